package com.elvalia.imagefilterlib.data.preview;

import functions.CancelAction;

import io.reactivex.internal.observers.LambdaObserver;

import app.ext.DisposableKt;

/**
 * Cancelling disposes the observer passed at construction; only its Disposable view is kept.
 */
public final class ObserverCanceller implements CancelAction {

    public final io.reactivex.disposables.Disposable observer;

    public ObserverCanceller(LambdaObserver observer) {
        this.observer = observer;
    }

    @Override // functions.CancelAction
    public final void cancel() {
        DisposableKt.dispose(this.observer);
    }
}
