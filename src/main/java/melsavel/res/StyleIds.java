package melsavel.res;

import com.elvalia.melsavel.R;

/**
 * Style ids of the melsavel screens.
 */
public final class StyleIds {
    public static final int WideDialog = R.style.WideDialog;
    public static final int LyrebirdBottomDialogTheme = R.style.LyrebirdBottomDialogTheme;

    private StyleIds() {
    }
}
