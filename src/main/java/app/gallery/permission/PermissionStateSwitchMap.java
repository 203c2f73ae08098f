/*
 * Builds, once at class load, a table indexed by StoragePermissionState ordinal holding 1 for
 * FULL_ACCESS, 2 for PARTIALLY_GRANTED and 3 for DENIED, with every other slot left at 0.
 */
package app.gallery.permission;

import com.elvalia.gallerylib.ui.common.data.StoragePermissionState;

public final class PermissionStateSwitchMap {
    // Maps each StoragePermissionState ordinal to its switch case index
    public static final int[] $SwitchMap$com$elvalia$gallerylib$ui$common$data$StoragePermissionState;

    static {
        int[] map = new int[StoragePermissionState.values().length];
        // Each entry is guarded on its own, so a constant missing from the enum at run time leaves
        // only its slot at 0.
        try {
            map[StoragePermissionState.FULL_ACCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[StoragePermissionState.PARTIALLY_GRANTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[StoragePermissionState.DENIED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$elvalia$gallerylib$ui$common$data$StoragePermissionState = map;
    }
}
