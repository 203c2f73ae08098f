/*
 * Adapts a Function1 to a Consumer: each accepted item is passed, together with the stored
 * handler, to FileBoxImpl$get$2.accept.
 */
package com.elvalia.filebox.core;

import app.callback3.Function1;

import reactive.Consumer;

public final class ConsumerAdapter implements Consumer {
    public final Function1 handler;

    public ConsumerAdapter(Function1 function1) {
        this.handler = function1;
    }

    @Override
    public final void accept(Object obj) {
        FileBoxImpl$get$2.accept(this.handler, obj);
    }
}
