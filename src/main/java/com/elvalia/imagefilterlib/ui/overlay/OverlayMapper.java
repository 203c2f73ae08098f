/*
 * An RxJava Function that hands each argument, along with the stored Invokable, to v20.b and casts
 * the result to Resource when the selector is 0 and to PreviewResult otherwise.
 */
package com.elvalia.imagefilterlib.ui.overlay;

import callback.Invokable;

import com.applovin.impl.v20;

import io.reactivex.functions.Function;

import app.data.resource.Resource;

import results.PreviewResult;

public final class OverlayMapper implements Function {
    public final int selector;
    public final Invokable function;

    public OverlayMapper(int selector, Invokable function) {
        this.selector = selector;
        this.function = function;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(final Object obj) {
        int selector = this.selector;
        Invokable function = this.function;
        // Any selector other than 0, negatives included, takes the PreviewResult branch; a
        // mismatched result type throws ClassCastException.
        switch (selector) {
            case 0:
                return (Resource) v20.b(function, "$tmp0", obj, "p0", obj);
            default:
                return (PreviewResult) v20.b(function, "$tmp0", obj, "p0", obj);
        }
    }
}
