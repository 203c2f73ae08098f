package com.elvalia.enhancementlib;

/**
 * Ids of the default dialog's views, as DialogContentBinding looks them up.
 */
public final class DialogContentIds {
    public static final int btnDialogPrimary = R.id.btnDialogPrimary;
    public static final int btnDialogSecondary = R.id.btnDialogSecondary;
    public static final int imgIcon = R.id.imgIcon;
    public static final int rootDialogContent = R.id.rootDialogContent;
    public static final int tvDialogBody = R.id.tvDialogBody;
    public static final int tvDialogTitle = R.id.tvDialogTitle;

    private DialogContentIds() {
    }
}
