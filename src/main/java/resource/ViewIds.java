/*
 * Copies the card's view ids from the aitemplate R class into a single holder.
 */
package resource;

import com.elvalia.aitemplate.R;

/**
 * View ids of the AI template "Category is" card.
 */
public final class ViewIds {
    /**
     * displayedImageView, textViewAppName, textViewSubTitle and titleTextView read the same R
     * fields as their namesakes in resourceids.ViewIds.
     */
    public static final int displayedImageView = R.id.displayedImageView;
    public static final int layoutSubtitle = R.id.layoutSubtitle;
    public static final int textViewAppName = R.id.textViewAppName;
    public static final int textViewDescriptionOne = R.id.textViewDescriptionOne;
    public static final int textViewDescriptionTwo = R.id.textViewDescriptionTwo;
    public static final int textViewDescriptionThree = R.id.textViewDescriptionThree;
    public static final int textViewSubTitle = R.id.textViewSubTitle;
    public static final int titleTextView = R.id.titleTextView;

    private ViewIds() {
    }
}
