package container

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Holds the latest container state; a late collector gets the newest one.
 */
class ContainerStateLoader {
    val mutableState = MutableSharedFlow<ContainerState>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val state: SharedFlow<ContainerState> = mutableState
}
