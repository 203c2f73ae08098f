/*
 * Bundles a Status, a data value of type T and a Throwable in three public final fields that only
 * the constructor sets.
 */
package com.elvalia.segmentationuilib;

import org.jetbrains.annotations.NotNull;

public final class Resource<T> {
	@NotNull
	public final Status status;
	public final T data;
	public final Throwable error;

	public Resource(Status status, T t, Throwable th) {
		this.status = status;
		this.data = t;
		this.error = th;
	}
}
