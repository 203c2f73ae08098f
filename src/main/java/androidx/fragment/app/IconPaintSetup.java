package androidx.fragment.app;

import android.graphics.Paint;

/**
 * Paint set-up shared by the generated icon classes.
 */
public final class IconPaintSetup {
    private IconPaintSetup() {
    }

    /**
     * Copies {@code fill} into {@code stroke}, then sets anti-aliasing on {@code fill} and
     * {@code stroke} as given. Called right after {@code fill} is reset, so both paints start
     * from the defaults.
     */
    public static void apply(Paint stroke, Paint fill, boolean fillAntiAlias, boolean strokeAntiAlias) {
        stroke.set(fill);
        fill.setAntiAlias(fillAntiAlias);
        stroke.setAntiAlias(strokeAntiAlias);
    }
}
