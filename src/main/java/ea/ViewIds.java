package ea;

import com.elvalia.aitemplate.R;

/**
 * View ids of the AI template error dialog.
 */
public final class ViewIds {
    public static final int expWE = R.id.expWE;
    public static final int headerWE = R.id.headerWE;
    public static final int image = R.id.image;
    public static final int negativebt = R.id.negativebt;
    public static final int positiveBt = R.id.positiveBt;

    private ViewIds() {
    }
}
