/*
 * Builds, for each image request, an RxJava Single emitting its ImageResponse.
 */
package app.download;

import io.reactivex.internal.operators.single.SingleCreate;

import org.jetbrains.annotations.NotNull;

public interface SingleProvider {
   @NotNull
   SingleCreate<ImageResponse> createSingle(@NotNull ImageRequest request);
}
