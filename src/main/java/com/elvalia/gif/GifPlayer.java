/*
 * Turns a playback position into GIF frame results. updateFrame loops the position over the
 * timing's duration, picks a frame index, and publishes it on frames only when the index changes.
 * The first publish is preceded by an INITIALIZE result with a blank bitmap sized to the decoder.
 */
package com.elvalia.gif;

import android.graphics.Bitmap;

import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import io.reactivex.disposables.Disposable;

public final class GifPlayer {

  public final PublishSubject<Long> positions = PublishSubject.create();
  public final PublishSubject<FrameResult> frames = PublishSubject.create();

  public GifDecoder decoder;
  public PlaybackTiming timing;
  public Disposable subscription;
  public boolean active = false;
  public int currentFrame = -1;

  public static void updateFrame(GifPlayer player, Long position) {
    if (player.timing == null) {
      return;
    }
    // Zero skips the modulo. With 10 frames over duration 1000, position 2350 gives offset 350 and
    // then frame 3.
    final long offset = position == 0 ? position : position % player.timing.duration;
    // Map the looped playback position onto a frame index.
    final int frame =
        (int) ((float) player.timing.frameCount * offset / player.timing.duration);
    if (frame == player.currentFrame) {
      return;
    }
    final PublishSubject<FrameResult> frames = player.frames;
    if (player.currentFrame == -1) {
      Bitmap bitmap = Bitmap.createBitmap(
          player.decoder.width, player.decoder.height, Bitmap.Config.ARGB_8888);
      frames.onNext(new FrameResult(FrameState.INITIALIZE, bitmap, null));
    }
    try {
      int[] pixels = player.decoder.frameAt(frame);
      frames.onNext(new FrameResult(FrameState.UPDATE, null, pixels));
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Set even when decoding threw, so the same frame is not retried.
    player.currentFrame = frame;
  }

}
