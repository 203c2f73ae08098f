/*
 * Holds the view ids of two card layouts side by side, all copied from the aitemplate R class.
 */
package resourceids;

import com.elvalia.aitemplate.R;

/**
 * View ids of the AI template colour-analysis and roast result cards.
 */
public final class ViewIds {
    public static final int byElvaLia = R.id.byElvaLia;
    /**
     * classicPalette with classicTextView and toxiquePalette with toxiqueTextView form two
     * matching pairs.
     */
    public static final int classicPalette = R.id.classicPalette;
    public static final int classicTextView = R.id.classicTextView;
    public static final int descriptionTextView = R.id.descriptionTextView;
    public static final int displayedImageView = R.id.displayedImageView;
    public static final int orTextView = R.id.orTextView;
    public static final int templateViewGroup = R.id.templateViewGroup;
    public static final int titleTextView = R.id.titleTextView;
    public static final int toxiquePalette = R.id.toxiquePalette;
    public static final int toxiqueTextView = R.id.toxiqueTextView;
    /**
     * The left and right bubble layouts each pair with the message text view on the same side.
     */
    public static final int layoutBubbleLeft = R.id.layoutBubbleLeft;
    public static final int layoutBubbleRight = R.id.layoutBubbleRight;
    public static final int textViewAppName = R.id.textViewAppName;
    public static final int textViewBubbleMessageLeft = R.id.textViewBubbleMessageLeft;
    public static final int textViewBubbleMessageRight = R.id.textViewBubbleMessageRight;
    public static final int textViewSubTitle = R.id.textViewSubTitle;

    /**
     * Private, so the class cannot be instantiated from outside.
     */
    private ViewIds() {
    }
}
