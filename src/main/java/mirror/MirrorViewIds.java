/*
 * Copies the mirror screen's R.id values into Java constants of the same names, two of them for
 * the 2D and 3D preset lists.
 */
package mirror;

import com.elvalia.imagemirrorlib.R;

/**
 * View ids of the mirror screen's layout (fragment_image_mirror) that its binding and pager read.
 */
public final class MirrorViewIds {
    /**
     * Each line follows one id of the layout; removing that id from the layout breaks the build
     * here.
     */
    public static final int appBarLayout = R.id.appBarLayout;
    public static final int layoutAppBarActions = R.id.layoutAppBarActions;
    public static final int imageViewBack = R.id.imageViewBack;
    public static final int toolbarTitle = R.id.toolbarTitle;
    public static final int layoutApply = R.id.layoutApply;
    public static final int layoutImages = R.id.layoutImages;
    public static final int layoutBottom = R.id.layoutBottom;
    public static final int viewPager = R.id.viewPager;
    public static final int mirrorListView2D = R.id.mirrorListView2D;
    public static final int mirrorListView3D = R.id.mirrorListView3D;

    private MirrorViewIds() {
    }
}
