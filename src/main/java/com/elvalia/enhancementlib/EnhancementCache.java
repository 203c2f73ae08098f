/*
 * Holds one EnhancementResultCacheData, created with the cache and never replaced because the
 * field is final.
 */
package com.elvalia.enhancementlib;

import org.jetbrains.annotations.NotNull;

public final class EnhancementCache {
    @NotNull
    public final EnhancementResultCacheData cacheData = new EnhancementResultCacheData();
}
