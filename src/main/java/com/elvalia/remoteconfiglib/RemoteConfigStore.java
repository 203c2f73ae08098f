package com.elvalia.remoteconfiglib;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

/**
 * The app's remote config: typed values plus the state of the sync that fills them.
 */
public interface RemoteConfigStore extends RemoteConfigProvider {
    @NotNull
    Flow<SyncStatus> getSyncStatus();
}
