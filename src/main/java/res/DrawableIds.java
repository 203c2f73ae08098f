/*
 * Each constant copies a drawable id from the melsavel R class, so callers can read all of them
 * through this single class.
 */
package res;

/**
 * Drawable ids of the melsavel rate dialog.
 */
public final class DrawableIds {
    /**
     * The empty-star and filled-star drawables.
     */
    public static final int melsavel_ic_empty_star = com.elvalia.melsavel.R.drawable.melsavel_ic_empty_star;
    public static final int melsavel_ic_filled_star = com.elvalia.melsavel.R.drawable.melsavel_ic_filled_star;
    /**
     * A default emoji, followed by one emoji per rating from 1 to 5 stars.
     */
    public static final int melsavel_rate_default_emoji = com.elvalia.melsavel.R.drawable.melsavel_rate_default_emoji;
    public static final int melsavel_rate_1_star_emoji = com.elvalia.melsavel.R.drawable.melsavel_rate_1_star_emoji;
    public static final int melsavel_rate_2_star_emoji = com.elvalia.melsavel.R.drawable.melsavel_rate_2_star_emoji;
    public static final int melsavel_rate_3_star_emoji = com.elvalia.melsavel.R.drawable.melsavel_rate_3_star_emoji;
    public static final int melsavel_rate_4_star_emoji = com.elvalia.melsavel.R.drawable.melsavel_rate_4_star_emoji;
    public static final int melsavel_rate_5_star_emoji = com.elvalia.melsavel.R.drawable.melsavel_rate_5_star_emoji;

    /**
     * Private, so the class cannot be instantiated from outside.
     */
    private DrawableIds() {
    }
}
