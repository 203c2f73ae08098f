/*
 * Adapts a Function1 to the RxJava Predicate interface, so it can be handed to filter.
 */
package com.elvalia.imagedriplib.view.drip;

import com.applovin.impl.v20;

import io.reactivex.functions.Predicate;

import app.callback3.Function1;

public final class DripPredicate implements Predicate {
  public final Function1 function;

  public DripPredicate(Function1 function) {
    this.function = function;
  }

  @Override
  public final boolean test(Object obj) {
    // Unboxing throws NullPointerException when the call returns null, and ClassCastException when
    // it returns a non-Boolean.
    return (Boolean) v20.b(this.function, "$tmp0", obj, "p0", obj);
  }
}
