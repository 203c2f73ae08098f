package mirror;

import com.elvalia.imagemirrorlib.R;

/**
 * Sizes of a mirror list item's selection frame.
 */
public final class MirrorDimens {
    public static final int radiusMirrorItem = R.dimen.mirror_item_radius;
    public static final int strokeMirrorItem = R.dimen.mirror_item_stroke;

    private MirrorDimens() {
    }
}
