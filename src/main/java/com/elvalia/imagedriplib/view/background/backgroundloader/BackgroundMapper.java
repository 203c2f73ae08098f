/*
 * Adapts a UnaryFunction to the RxJava Function interface, so it can be handed to an operator such
 * as map.
 */
package com.elvalia.imagedriplib.view.background.backgroundloader;

import com.applovin.impl.v20;

import io.reactivex.functions.Function;

import lambdas.UnaryFunction;

public final class BackgroundMapper implements Function {
  public final UnaryFunction function;

  public BackgroundMapper(UnaryFunction function) {
    this.function = function;
  }

  @Override
  public final Object apply(Object obj) {
    // The call result is cast to Loaded; a null passes through, while any other type throws
    // ClassCastException.
    return (BackgroundLoadState.Loaded) v20.b(this.function, "$tmp0", obj, "p0", obj);
  }
}
