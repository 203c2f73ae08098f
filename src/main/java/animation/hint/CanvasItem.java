package animation.hint;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.jetbrains.annotations.NotNull;

/**
 * An item that is given bounds, drawn onto a canvas, and can be started and stopped.
 */
public abstract class CanvasItem {

    /**
     * Gives the item the area it draws into. Whether the passed RectF is copied or kept by
     * reference is left to each subclass.
     */
    public abstract void setBounds(@NotNull RectF rectF);

    /**
     * Called when item should be drawn. Each Item should be drawn into the provided Canvas.
     *
     * @param canvas The canvas this item should draw itself onto.
     */
    public abstract void draw(@NotNull Canvas canvas);

    /**
     * Called when the item should start playing.
     */
    public abstract void start();

    /**
     * Called when the item should stop playing.
     */
    public abstract void stop();
}
