package res;

/**
 * View ids of the melsavel rate dialog that are bound by id only.
 */
public final class ViewIds {
    public static final int imgStarCorner = com.elvalia.melsavel.R.id.imgStarCorner;
    public static final int spaceBottom = com.elvalia.melsavel.R.id.spaceBottom;

    private ViewIds() {
    }
}
