/*
 * Collects view ids from two R classes into one holder. The first two come from melsavel and all
 * the rest from aitemplate.
 */
package res;

/**
 * View ids of the melsavel rate dialog that are bound by id only.
 */
public final class ViewIds {
    /**
     * imgStarCorner and spaceBottom are the only ids here that are read from the melsavel R class.
     */
    public static final int imgStarCorner = com.elvalia.melsavel.R.id.imgStarCorner;
    public static final int spaceBottom = com.elvalia.melsavel.R.id.spaceBottom;
    // AI template "this or that" card
    public static final int imageViewFailedCardImage = com.elvalia.aitemplate.R.id.imageViewFailedCardImage;
    /**
     * Most of these ids come in Failed and Success pairs: card image, image layout, text layout,
     * description title, description subtitle and image title. textViewAppName, titleTextView and
     * viewStrokeSuccess have no pair.
     */
    public static final int imageViewSuccessCardImage = com.elvalia.aitemplate.R.id.imageViewSuccessCardImage;
    public static final int layoutImageCardFailed = com.elvalia.aitemplate.R.id.layoutImageCardFailed;
    public static final int layoutImageCardSuccess = com.elvalia.aitemplate.R.id.layoutImageCardSuccess;
    public static final int layoutTextCardFailed = com.elvalia.aitemplate.R.id.layoutTextCardFailed;
    public static final int layoutTextCardSuccess = com.elvalia.aitemplate.R.id.layoutTextCardSuccess;
    public static final int textViewAppName = com.elvalia.aitemplate.R.id.textViewAppName;
    public static final int textViewFailedCardDescriptionSubtitle = com.elvalia.aitemplate.R.id.textViewFailedCardDescriptionSubtitle;
    public static final int textViewFailedCardDescriptionTitle = com.elvalia.aitemplate.R.id.textViewFailedCardDescriptionTitle;
    public static final int textViewFailedCardImageTitle = com.elvalia.aitemplate.R.id.textViewFailedCardImageTitle;
    public static final int textViewSuccessCardDescriptionSubtitle = com.elvalia.aitemplate.R.id.textViewSuccessCardDescriptionSubtitle;
    public static final int textViewSuccessCardDescriptionTitle = com.elvalia.aitemplate.R.id.textViewSuccessCardDescriptionTitle;
    public static final int textViewSuccessCardImageTitle = com.elvalia.aitemplate.R.id.textViewSuccessCardImageTitle;
    /**
     * textViewAppName and titleTextView read the same aitemplate R fields as their namesakes in
     * resource.ViewIds and resourceids.ViewIds, so they hold the same ids.
     */
    public static final int titleTextView = com.elvalia.aitemplate.R.id.titleTextView;
    public static final int viewStrokeSuccess = com.elvalia.aitemplate.R.id.viewStrokeSuccess;

    /**
     * Private, so the class cannot be instantiated from outside.
     */
    private ViewIds() {
    }
}
