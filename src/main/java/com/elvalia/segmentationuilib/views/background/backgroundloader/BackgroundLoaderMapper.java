/*
 * RxJava Function that adapts a Function1: apply hands the wrapped function and the input, along
 * with two label strings, to v20.b. It casts the result to BackgroundResult.Success, so any other
 * result type throws ClassCastException.
 */
package com.elvalia.segmentationuilib.views.background.backgroundloader;

import com.applovin.impl.v20;

import io.reactivex.functions.Function;

import app.callback3.Function1;

public final class BackgroundLoaderMapper implements Function {
	public final Function1 function;

	public BackgroundLoaderMapper(Function1 function1) {
		this.function = function1;
	}

	@Override
	public final Object apply(Object obj) {
		return (BackgroundResult.Success) v20.b(this.function, "$tmp0", obj, "p0", obj);
	}
}
