/*
 * RxJava Function that adapts a Function1: apply passes the wrapped function and the input to
 * v20.b and casts the result to Integer. A non-Integer result therefore throws ClassCastException.
 */
package com.elvalia.segmentationuilib.views.main.segmentation;

import com.applovin.impl.v20;

import io.reactivex.functions.Function;

import app.callback3.Function1;

public final class SegmentationIndexMapper implements Function {
	public final Function1 function;

	public SegmentationIndexMapper(Function1 function1) {
		this.function = function1;
	}

	@Override
	public final Object apply(Object obj) {
		return (Integer) v20.b(this.function, "$tmp0", obj, "p0", obj);
	}
}
