package app.norbevel.tools;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import deform.DeformEvent;
import app.callback3.Function1;

/**
 * Contract for an editable overlay in the body editor. Movement always arrives as deltas, through
 * translate and through onMove alongside the touch event.
 */
public interface TouchLayer {
    int getIndex();

    @NotNull
    List<RectF> getRects();

    @NotNull
    String getName();

    void translate(float deltaX, float deltaY);

    void release();

    int hitTest(@NotNull MotionEvent event, @NotNull RectF roi);

    void onMove(MotionEvent event, float deltaX, float deltaY);

    void reset();

    void draw(@NotNull Canvas canvas);

    void setBounds(@NotNull RectF rectF);

    void performOnItem(int id, @NotNull Function1<? super DeformEvent, Unit> onEvent);

    boolean isActive();
}
