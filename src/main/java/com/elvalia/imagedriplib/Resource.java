/*
 * Bundles a status, an optional result and an optional error into one holder whose fields cannot
 * be reassigned; the constructor stores the arguments unchecked.
 */
package com.elvalia.imagedriplib;

import org.jetbrains.annotations.NotNull;

public final class Resource<T> {
  @NotNull
  public final Status status;

  public final T data;

  public final Throwable throwable;

  public Resource(Status inputStatus, T inputData, Throwable inputError) {
    status = inputStatus;
    data = inputData;
    throwable = inputError;
  }
}
