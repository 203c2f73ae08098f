/*
 * Exposes the library's 3D mirror overlay drawable IDs as int constants. Each field copies one
 * R.drawable value, so there is no lookup or logic here, and the IDs are resolved when the class
 * is initialized.
 */
package constants;

import com.elvalia.imagemirrorlib.R;

/**
 * Overlay drawables of the 3D mirror presets.
 */
public final class Mirror3dConstants {
    /**
     * The suffixes are not contiguous: 2, 5 and 12 are skipped. Code that builds a list from these
     * fields must not assume that a suffix number equals a position.
     */
    public static final int mirror_3d_1 = R.drawable.mirror_3d_1;
    public static final int mirror_3d_3 = R.drawable.mirror_3d_3;
    public static final int mirror_3d_4 = R.drawable.mirror_3d_4;
    public static final int mirror_3d_6 = R.drawable.mirror_3d_6;
    public static final int mirror_3d_7 = R.drawable.mirror_3d_7;
    public static final int mirror_3d_8 = R.drawable.mirror_3d_8;
    public static final int mirror_3d_9 = R.drawable.mirror_3d_9;
    public static final int mirror_3d_10 = R.drawable.mirror_3d_10;
    public static final int mirror_3d_11 = R.drawable.mirror_3d_11;
    public static final int mirror_3d_13 = R.drawable.mirror_3d_13;
    public static final int mirror_3d_14 = R.drawable.mirror_3d_14;
    public static final int mirror_3d_15 = R.drawable.mirror_3d_15;
    public static final int mirror_3d_16 = R.drawable.mirror_3d_16;

    /**
     * The constructor is private because the class only holds constants and is never instantiated.
     */
    private Mirror3dConstants() {
    }
}
