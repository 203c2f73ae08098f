/*
 * An RxJava Function that hands each argument, along with the stored Invokable, to v20.b and casts
 * the result to one of four types chosen by the selector.
 */
package com.elvalia.imagefilterlib.ui.glitch;

import callback.Invokable;

import com.applovin.impl.v20;
import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundLoader;

import io.reactivex.functions.Function;

import app.data.resource.Resource;

import results.GlitchResult;

import status.Status;

public final class GlitchMapper implements Function {
    public final int selector;
    public final Invokable function;

    public GlitchMapper(int selector, Invokable function) {
        this.selector = selector;
        this.function = function;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(final Object obj) {
        Invokable function = this.function;
        // 0 gives a Resource, 1 a Status, 2 a BackgroundLoader.BackgroundState, and any other
        // value a GlitchResult; a result that is not of the chosen type throws ClassCastException.
        switch (this.selector) {
            case 0:
                return (Resource) v20.b(function, "$tmp0", obj, "p0", obj);
            case 1:
                return (Status) v20.b(function, "$tmp0", obj, "p0", obj);
            case 2:
                return (BackgroundLoader.BackgroundState) v20.b(function, "$tmp0", obj, "p0", obj);
            default:
                return (GlitchResult) v20.b(function, "$tmp0", obj, "p0", obj);
        }
    }
}
