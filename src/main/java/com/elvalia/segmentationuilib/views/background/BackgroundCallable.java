/*
 * Wraps a url so that call() later returns BitmapUtils.decodeSampledBitmap(1200, url) as an
 * Object, letting the decode run wherever the Callable is submitted.
 */
package com.elvalia.segmentationuilib.views.background;

import app.bitmap.util.BitmapUtils;

import java.util.concurrent.Callable;

public final class BackgroundCallable implements Callable<Object> {
	public final String url;

	public BackgroundCallable(String url) {
		this.url = url;
	}

	@Override // java.util.concurrent.Callable
	public final Object call() {
		return BitmapUtils.decodeSampledBitmap(1200, this.url);
	}
}
