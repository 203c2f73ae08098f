/*
 * Re-exports view ids of the cartoon screens as static constants. Each constant is assigned from
 * the R.id field of the same name in the library's resource class, so code elsewhere can refer to
 * these ids through app.resources without importing that R. The class holds only these fields and
 * a private constructor, so it keeps no state and is never instantiated.
 */
package app.resources;

import com.elvalia.cartoonlib.R;

/**
 * View ids of the cartoon screens.
 */
public final class Ids {
    /**
     * Every constant here is assigned from the matching R.id field, so each name maps to exactly
     * one id and the two classes agree. Adding an id means adding its R.id reference under the
     * same name.
     */
    public static final int btnClose = R.id.btnClose;
    public static final int btnGotIt = R.id.btnGotIt;
    public static final int btnSave = R.id.btnSave;
    public static final int btnTryAgain = R.id.btnTryAgain;
    public static final int buttonCancel = R.id.buttonCancel;
    public static final int eraserView = R.id.eraserView;
    public static final int facesLayout = R.id.facesLayout;
    public static final int imgApply = R.id.imgApply;
    public static final int imgBack = R.id.imgBack;
    public static final int imgDiamond = R.id.imgDiamond;
    public static final int imgIcon = R.id.imgIcon;
    public static final int imgInfo = R.id.imgInfo;
    public static final int imgInfoGif = R.id.imgInfoGif;
    public static final int imgItemIcon = R.id.imgItemIcon;
    public static final int imgItemProIcon = R.id.imgItemProIcon;
    public static final int imgPreviewPhoto = R.id.imgPreviewPhoto;
    public static final int imgRedo = R.id.imgRedo;
    public static final int imgUndo = R.id.imgUndo;
    public static final int itemErrorIcon = R.id.itemErrorIcon;
    public static final int itemProgressBar = R.id.itemProgressBar;
    public static final int itemProgressBarHolder = R.id.itemProgressBarHolder;
    public static final int layoutRecyclerViews = R.id.layoutRecyclerViews;
    public static final int previewView = R.id.previewView;
    public static final int progressView = R.id.progressView;
    /**
     * Six row ids follow: rows One, Two and Three, each with a Back and a Front id.
     */
    public static final int recyclerViewRowOneBack = R.id.recyclerViewRowOneBack;
    public static final int recyclerViewRowOneFront = R.id.recyclerViewRowOneFront;
    public static final int recyclerViewRowThreeBack = R.id.recyclerViewRowThreeBack;
    public static final int recyclerViewRowThreeFront = R.id.recyclerViewRowThreeFront;
    public static final int recyclerViewRowTwoBack = R.id.recyclerViewRowTwoBack;
    public static final int recyclerViewRowTwoFront = R.id.recyclerViewRowTwoFront;
    public static final int recyclerViewSplit = R.id.recyclerViewSplit;
    public static final int recyclerViewSplitColor = R.id.recyclerViewSplitColor;
    public static final int seekBarThickness = R.id.seekBarThickness;
    public static final int tabLayoutCategories = R.id.tabLayoutCategories;
    public static final int textViewThickness = R.id.textViewThickness;
    public static final int tmp1 = R.id.tmp1;
    public static final int tmp2 = R.id.tmp2;
    public static final int toolbar = R.id.toolbar;
    public static final int tvGoToSettings = R.id.tvGoToSettings;
    public static final int tvHeader = R.id.tvHeader;
    public static final int tvInfo = R.id.tvInfo;
    public static final int tvInfo1 = R.id.tvInfo1;
    public static final int tvInfo2 = R.id.tvInfo2;
    public static final int tvTitle = R.id.tvTitle;
    public static final int undoRedoView = R.id.undoRedoView;
    public static final int verticalDivider = R.id.verticalDivider;
    public static final int viewColor = R.id.viewColor;
    public static final int viewMotion = R.id.viewMotion;
    public static final int viewPagerEdit = R.id.viewPagerEdit;
    /**
     * The inner and outside border ids are separate constants, each copied from its own R.id
     * field.
     */
    public static final int viewSelectedItemInnerBorder = R.id.viewSelectedItemInnerBorder;
    public static final int viewSelectedItemOutsideBorder = R.id.viewSelectedItemOutsideBorder;

    /**
     * The private constructor blocks instances, since the class only serves as a holder of
     * constants.
     */
    private Ids() {
    }
}
