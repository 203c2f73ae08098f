/*
 * Abstract contract for something drawn onto a Canvas within a rectangle that can be shown or
 * hidden; subclasses supply all four operations.
 */
package app.animation;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.jetbrains.annotations.NotNull;

public abstract class OverlayRenderer {

    public abstract void draw(@NotNull Canvas canvas);

    public abstract void updateBounds(@NotNull RectF rectF);

    public abstract void show();

    public abstract void hide();
}
