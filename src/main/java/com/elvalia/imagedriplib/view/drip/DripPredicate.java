package com.elvalia.imagedriplib.view.drip;

import com.applovin.impl.v20;

import functions.ReactivePredicate;

import lambdas.UnaryFunction;

public final class DripPredicate implements ReactivePredicate {
  public final UnaryFunction function;

  public DripPredicate(UnaryFunction function) {
    this.function = function;
  }

  @Override
  public final boolean test(Object p0) {
    Object object = v20.b(this.function, "$tmp0", p0, "p0", p0);
    // Unboxing throws NullPointerException on a null result and ClassCastException on any
    // non-Boolean.
    return ((Boolean) object).booleanValue();
  }
}
