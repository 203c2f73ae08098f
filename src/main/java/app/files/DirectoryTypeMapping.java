/*
 * Builds an int table, once at class load, indexed by DirectoryType ordinal: EXTERNAL maps to 1,
 * CACHE to 2, and every other constant to 0.
 */
package app.files;

import com.elvalia.filebox.core.DirectoryType;

// Ordinal lookup table used by switches over DirectoryType.
public final class DirectoryTypeMapping {
    public static final int[] $SwitchMap$com$elvalia$filebox$core$DirectoryType;

    static {
        // Sized from values() at load time, so every ordinal is a valid index.
        int[] mapping = new int[DirectoryType.values().length];
        // If a constant is absent at runtime, NoSuchFieldError is swallowed and its slot stays 0
        // instead of failing class loading.
        try {
            mapping[DirectoryType.EXTERNAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DirectoryType.CACHE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$elvalia$filebox$core$DirectoryType = mapping;
    }
}
