/*
 * Exposes the outline text view's styleable array, along with the indexes of its two attributes in
 * that array.
 */
package resourceids;

import com.elvalia.aitemplate.R;

/**
 * Styleable of the AI template outlined text view.
 */
public final class StyleableIds {
    public static final int[] AiTemplateLibOutlineTextView = R.styleable.AiTemplateLibOutlineTextView;
    /**
     * These are indexes into the array above, for TypedArray getters after obtainStyledAttributes.
     */
    public static final int AiTemplateLibOutlineTextView_strokeColor = R.styleable.AiTemplateLibOutlineTextView_strokeColor;
    public static final int AiTemplateLibOutlineTextView_strokeWidth = R.styleable.AiTemplateLibOutlineTextView_strokeWidth;

    private StyleableIds() {
    }
}
