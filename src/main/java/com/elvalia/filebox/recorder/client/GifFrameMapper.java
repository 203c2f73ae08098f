/*
 * RxJava Function with two modes. With type 0, the target is a Function1 that is passed with the
 * item to v20.b, and that result is returned. With any other type, the target is a GifPlayer. The
 * first item starts a one-time scan that checks the signature and reads the screen size and any
 * global color table. It then steps through the frames and stores their count and summed delay in
 * the player's timing. Every item, the first included, is returned unchanged.
 */
package com.elvalia.filebox.recorder.client;

import app.callback3.Function1;

import com.applovin.impl.v20;

import com.elvalia.gif.GifDecoder;
import com.elvalia.gif.GifPlayer;
import com.elvalia.gif.PlaybackTiming;

import java.io.IOException;

import io.reactivex.functions.Function;

public final class GifFrameMapper implements Function {
    public final int type;
    public final Object target;

    /**
     * The target comes first and the type second. The target must be a Function1 for type 0 and a
     * GifPlayer for any other type, or the cast in apply throws.
     */
    public GifFrameMapper(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) throws IOException {
        int frameCount;
        switch (this.type) {
            case 0:
                return v20.b((Function1) this.target, "$tmp0", obj, "p0", obj);
            default:
                final GifPlayer gifPlayer = (GifPlayer) this.target;
                Long l = (Long) obj;
                // On first use, read the GIF header and measure frame count and total duration.
                if (!gifPlayer.active) {
                    // active is set before parsing starts, so the scan runs at most once per
                    // player even if a later step throws.
                    gifPlayer.active = true;
                    final GifDecoder gifDecoder = gifPlayer.decoder;
                    gifDecoder.openStream();
                    String str = "";
                    // The six signature bytes are read as characters, but only the "GIF" prefix is
                    // checked; the three version characters are not.
                    for (int i = 0; i < 6; i++) {
                        StringBuilder builder = new StringBuilder(str);
                        builder.append((char) gifDecoder.readByte());
                        str = builder.toString();
                    }
                    if (!str.startsWith("GIF")) {
                        throw gifDecoder.formatError;
                    } else {
                        gifDecoder.width = gifDecoder.readShort();
                        gifDecoder.height = gifDecoder.readShort();
                        int packed = gifDecoder.readByte();
                        // Bit 0x80 of the packed byte flags a global color table. With n as the
                        // low three bits, the table has 2 << n entries, so 0 gives 2 and 7 gives
                        // 256.
                        gifDecoder.hasGlobalColorTable = (packed & 128) != 0;
                        int colorTableSize = 2 << (packed & 7);
                        // These two bytes, the background color index and the pixel aspect ratio
                        // in the GIF screen descriptor, are read and discarded.
                        gifDecoder.readByte();
                        gifDecoder.readByte();
                        // 13 counts the 6 signature bytes and the 7 screen descriptor bytes. A
                        // 256-entry table adds 768, giving 781.
                        gifDecoder.skipBytes = 13L;
                        if (gifDecoder.hasGlobalColorTable) {
                            gifDecoder.readColorTable(colorTableSize, gifDecoder.globalColorTable);
                            gifDecoder.skipBytes = (colorTableSize * 3) + gifDecoder.skipBytes;
                        }
                        // Holds one int per pixel, so a 100 x 50 GIF gives 5000 entries.
                        gifDecoder.canvas = new int[gifDecoder.width * gifDecoder.height];
                        int i = 0;
                        while (true) {
                            int[] lengths = gifDecoder.initialLengths;
                            if (i >= lengths.length) {
                                break;
                            }
                            lengths[i] = 1;
                            i++;
                        }
                        // With loopCount 1, the loop below continues only while frameIndex is
                        // below 1. A loopCount of 0 would drop that check.
                        gifDecoder.loopCount = 1;
                        gifDecoder.frameIndex = 0;
                        gifDecoder.resetState();
                        long totalDelay = 0;
                        // Each pass reads one frame and adds its delay. The loop stops when
                        // reading ends, the trailer is reached, or the loop count is met; the
                        // pass that reaches the trailer reads no frame of this loop, so adds no delay.
                        for (frameCount = 0; gifDecoder.reading && ((gifDecoder.loopCount == 0 || gifDecoder.frameIndex < gifDecoder.loopCount) && !gifDecoder.trailerReached); frameCount++) {
                            gifDecoder.nextFrame();
                            if (!gifDecoder.trailerReached) {
                                totalDelay += gifDecoder.frameDelay;
                            }
                        }
                        // Records one less than the pass count: 5 passes (4 frames, then the trailer) give 4.
                        gifPlayer.timing = new PlaybackTiming(frameCount - 1, totalDelay);
                    }
                }
                // Whether or not the scan ran, the incoming Long passes through unchanged.
                return l;
        }
    }
}
