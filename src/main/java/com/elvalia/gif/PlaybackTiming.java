/*
 * Holds a GIF's frame count and total duration, used to map positions to frames.
 */
package com.elvalia.gif;

public final class PlaybackTiming {

  public final int frameCount;
  public final long duration;

  public PlaybackTiming(int frameCount, long duration) {
    this.frameCount = frameCount;
    this.duration = duration;
  }
}
