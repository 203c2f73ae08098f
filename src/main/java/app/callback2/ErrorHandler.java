/*
 * Holds a Kotlin callback that accepts a Throwable in one public final field, set once at
 * construction.
 */
package app.callback2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ErrorHandler {
    public final Function1<Throwable, Unit> onError;

    public ErrorHandler(Function1<? super Throwable, Unit> onError) {
        this.onError = (Function1<Throwable, Unit>)onError;
    }
}
