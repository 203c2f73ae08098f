/*
 * Self-typed registry: registerEncoder returns the concrete type, so registration calls can be
 * chained.
 */
package app.encoding;

import androidx.annotation.NonNull;

import encoders.ValueEncoder;

public interface EncoderRegistry<T extends EncoderRegistry<T>> {
  @NonNull <U> T registerEncoder(@NonNull Class<U> type, @NonNull ValueEncoder<? super U> encoder);
}
