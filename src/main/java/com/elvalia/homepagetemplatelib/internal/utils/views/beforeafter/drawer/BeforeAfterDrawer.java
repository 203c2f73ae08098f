/*
 * Contract for an object that draws onto a canvas. It is given a view, a bounding rectangle, a
 * view state and a callback through attach. Detach and reset round out the lifecycle, and the
 * interface itself places no order on these calls.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import app.callback3.ActionCallback;

import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.ViewState;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface BeforeAfterDrawer
{
    void draw(@NotNull
                final Canvas canvas);

    void detach();

    void attach(@NotNull
                final View view, @NotNull
                final RectF rect, @NotNull
                final ViewState viewState, @NotNull
                final ActionCallback<Unit> actionCallback);

    void reset();
}
