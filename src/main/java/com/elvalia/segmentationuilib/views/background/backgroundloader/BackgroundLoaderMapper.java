package com.elvalia.segmentationuilib.views.background.backgroundloader;

import com.applovin.impl.v20;

import io.reactivex.functions.Function;

import app.callback3.l_2;

public final class BackgroundLoaderMapper implements Function {
	public final l_2 function;

	public BackgroundLoaderMapper(l_2 function1) {
		this.function = function1;
	}

	@Override
	public final Object apply(Object obj) {
		return (BackgroundResult.Success) v20.b(this.function, "$tmp0", obj, "p0", obj);
	}
}
