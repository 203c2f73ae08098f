package mirror;

import com.elvalia.imagemirrorlib.R;

/**
 * Colours of the mirror screen: the default accent and icon tint, and the unselected title.
 */
public final class MirrorColors {
    public static final int blue = R.color.blue;
    public static final int blueLight = R.color.blueLight;
    public static final int whiteAlpha = R.color.mirror_white_alpha;

    private MirrorColors() {
    }
}
