/*
 * Adapts an RxJava LambdaObserver to the Cancellable interface: the observer is stored as a
 * Disposable at construction, and each cancel call disposes it through DisposableKt.disposeSafely.
 */
package com.elvalia.imagefilterlib.data.preview;

import io.reactivex.functions.Cancellable;

import io.reactivex.internal.observers.LambdaObserver;

import app.ext.DisposableKt;

public final class ObserverCanceller implements Cancellable {

    public final io.reactivex.disposables.Disposable observer;

    public ObserverCanceller(LambdaObserver observer) {
        this.observer = observer;
    }

    @Override // io.reactivex.functions.Cancellable
    public final void cancel() {
        DisposableKt.disposeSafely(this.observer);
    }
}
