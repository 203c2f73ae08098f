package melsavel.res;

import com.elvalia.melsavel.R;

/**
 * Drawable ids of the melsavel screens.
 */
public final class DrawableIds {
    public static final int melsavel_notification_permission_icon = R.drawable.melsavel_notification_permission_icon;

    private DrawableIds() {
    }
}
