/*
 * Decodes a GIF file frame by frame and composites each frame onto a full-image canvas. nextFrame
 * reads blocks in order, letting extensions set loop count, delay, disposal and transparency, and
 * returns the composited pixels at each image descriptor. At the trailer it reopens the file,
 * skips skipBytes and starts the next pass until loopCount passes are done; frameAt restarts the
 * same way and reads up to the requested frame. canvas, width, height, skipBytes,
 * hasGlobalColorTable and globalColorTable are read but never assigned here, and the first
 * nextFrame needs reading true and input open, as resetState and openStream leave them.
 */
package com.elvalia.gif;


import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

public final class GifDecoder {
    /**
     * Points at localColorTable or globalColorTable for the frame being decoded; decodeLzw indexes
     * it by root code.
     */
    public int[] activeColorTable;
    public final byte[] blockBuffer = new byte[257];
    public BufferedInputStream input;
    public int[] canvas;
    /**
     * Length in pixels of each code's string, indexed by code; the table stops growing at 4096
     * entries, so codes stay below that.
     */
    public final int[] codeLengths = new int[4097];
    public final byte[] colorBuffer = new byte[768];
    public final int[] globalColorTable = new int[256];
    /**
     * decodeLzw copies its first clearCode entries into codeLengths at the start of each frame.
     */
    public final int[] initialLengths = new int[4097];
    public int[] pixels;
    /**
     * Offset in pixels where each code's string was already written, so the decoder copies from
     * earlier output instead of following prefix chains.
     */
    public final int[] prefixes = new int[4097];
    public final int[] localColorTable = new int[256];
    public boolean trailerReached = false;
    /**
     * Only 0, 2 or 3 are kept; readExtension folds any other value to 0.
     */
    public int disposalMethod;
    public int frameX;
    public int frameY;
    public int frameWidth;
    public int frameHeight;
    public boolean interlaced;
    public boolean hasTransparency;
    public int frameDelay;
    public int transparentIndex;
    /**
     * Both exceptions are created once per decoder and rethrown, so their stack traces point at
     * construction rather than at the failing read.
     */
    public final IOException unexpectedEof = new IOException("Unexpected end of file");
    public final IOException formatError = new IOException("Incorrect file format");
    public final File file;
    public long skipBytes;
    public int width;
    public int height;
    public int frameCount;
    /**
     * 0 means loop forever; otherwise nextFrame stops after this many passes.
     */
    public int loopCount;
    public int frameIndex;
    public boolean hasGlobalColorTable;
    public boolean reading;
    public int[] restoreCanvas;

    public GifDecoder(final File file) {
        this.file = file;
    }

    // Decodes the LZW image data of the current frame into pixels
    public final void decodeLzw() throws IOException {
        // Multiplying as long catches products that overflow int, such as 65535 by 65535, and
        // rejects them as a format error.
        long pixelArea = (long) frameWidth * frameHeight;
        if (pixelArea > Integer.MAX_VALUE) {
            throw formatError;
        }
        int pixelCount = (int) pixelArea;
        int[] current = pixels;
        if (current == null || current.length < pixelCount) {
            pixels = new int[pixelCount];
        }
        int[] output = pixels;
        int[] colorTable = activeColorTable;
        int dataSize = readByte();
        // The first byte is the minimum code size. With dataSize 2, clearCode is 4 and endCode 5,
        // and codes start 3 bits wide with mask 7; a size of 12 or more, or root codes beyond the
        // active table, are rejected.
        if (dataSize >= 12 || (1 << dataSize) > colorTable.length) {
            throw formatError;
        }
        int clearCode = 1 << dataSize;
        int endCode = clearCode + 1;
        int initialCodeSize = dataSize + 1;
        int initialCodeMask = (1 << initialCodeSize) - 1;
        int[] lengths = codeLengths;
        System.arraycopy(initialLengths, 0, lengths, 0, clearCode);
        int codeSize = initialCodeSize;
        int codeMask = initialCodeMask;
        int position = 0;
        int blockRemaining = 0;
        int bitCount = 0;
        int bitBuffer = 0;
        int blockIndex = 0;
        int previousCode = 0;
        int previousStart = 0;
        // nextCode starts at endCode, so the first code after a clear writes a throwaway entry
        // there and real entries begin at endCode + 1.
        int nextCode = endCode;
        decode:
        while (position < pixelCount) {
            while (true) {
                fill:
                {
                    // Bytes are loaded until at least codeSize bits are buffered, pulling the next
                    // sub-block when the current one is used up. GIF packs codes least significant
                    // bit first, so each byte goes above the bits already held.
                    if (bitCount < codeSize) {
                        if (blockRemaining == 0) {
                            blockRemaining = readBlock();
                            if (blockRemaining == 0) {
                                break fill;
                            }
                            blockIndex = 0;
                        }
                        bitBuffer |= (blockBuffer[blockIndex] & 0xff) << bitCount;
                        bitCount += 8;
                        blockIndex++;
                        blockRemaining--;
                        continue;
                    }
                }
                int code = bitBuffer & codeMask;
                bitBuffer >>= codeSize;
                bitCount -= codeSize;
                // known is false only for a code the encoder is defining at that moment, which
                // arrives before its table entry exists.
                boolean known = code < nextCode;
                int[] prefixTable = prefixes;
                int end;
                // Such a code decodes to the previous string plus that string's own first pixel.
                // An earlier table string is copied from its offset, and a root code is written as
                // its color twice; each copy is bounds-checked before it runs.
                if (!known) {
                    int writeIndex;
                    if (previousCode > clearCode) {
                        int start = prefixTable[previousCode];
                        int length = lengths[previousCode];
                        if (start + length > output.length || position + length >= output.length) {
                            throw formatError;
                        }
                        writeIndex = position;
                        int k = 0;
                        while (k < length) {
                            output[writeIndex] = output[start + k];
                            k++;
                            writeIndex++;
                        }
                    } else {
                        if (previousCode >= colorTable.length || position + 1 >= output.length) {
                            throw formatError;
                        }
                        writeIndex = position + 1;
                        output[position] = colorTable[previousCode];
                    }
                    end = writeIndex + 1;
                    output[writeIndex] = output[position];
                } else {
                    // For a known code, its pixels go at end, and position steps back to the start
                    // of the previous string, so the new entry spans that string plus the first
                    // pixel written right after it.
                    end = position;
                    position = previousStart;
                }
                // At 4096 entries the table is full: nothing more is recorded and the width stays
                // at 12 bits until a clear code.
                if (nextCode < 4096) {
                    prefixTable[nextCode] = position;
                    lengths[nextCode] = lengths[previousCode] + 1;
                }
                // Once nextCode passes the mask, the width grows: from mask 7, nextCode 8 gives
                // codeSize 4 and a mask of 7 | 8 = 15.
                if (++nextCode > codeMask && nextCode < 4096) {
                    codeSize++;
                    codeMask |= nextCode;
                }
                if (known) {
                    // A clear code outputs no pixels and restores the starting width and next free
                    // code, so the following code begins a fresh table.
                    if (code == clearCode) {
                        nextCode = endCode;
                        previousStart = position;
                        position = end;
                        codeSize = initialCodeSize;
                        codeMask = initialCodeMask;
                    } else {
                        if (code == endCode) {
                            position = end;
                            break;
                        }
                        // A table code copies its string from earlier output; a root code writes
                        // one color from the active table.
                        if (code > clearCode) {
                            int start = prefixTable[code];
                            int length = lengths[code];
                            if (start + length > output.length || end + length > output.length) {
                                throw formatError;
                            }
                            position = end;
                            int k = 0;
                            while (k < length) {
                                output[position] = output[start + k];
                                k++;
                                position++;
                            }
                            previousStart = end;
                        } else {
                            if (end >= output.length) {
                                throw formatError;
                            }
                            output[end] = colorTable[code];
                            position = end + 1;
                            previousStart = end;
                        }
                    }
                } else {
                    previousStart = position;
                    position = end;
                }
                previousCode = code;
                continue decode;
            }
            break;
        }
        // Pixels the stream never reached, such as after an early end code, are set to 0, which
        // compositing skips.
        for (; position < pixelCount; position++) {
            output[position] = 0;
        }
    }

    public final int readByte() throws IOException {
        int read = input.read();
        if (read == -1) {
            throw unexpectedEof;
        }
        return read;
    }

    /**
     * Reads a length byte, then that many bytes into blockBuffer, looping because read may return
     * fewer bytes than asked for; a return of 0 is the block terminator.
     */
    public final int readBlock() throws IOException {
        int blockSize = input.read();
        if (blockSize == -1) {
            throw unexpectedEof;
        }
        int i = 0;
        while (i < blockSize) {
            int count = input.read(blockBuffer, i, blockSize - i);
            if (count == -1) {
                throw unexpectedEof;
            }
            i += count;
        }
        return blockSize;
    }

    /**
     * A single read must return all numEntries * 3 bytes, or formatError is thrown. Each entry
     * packs opaque alpha with blue, green and red, red in the lowest byte: r 0x12, g 0x34, b 0x56
     * gives 0xFF563412.
     */
    public final void readColorTable(final int numEntries, final int[] colorTable) throws IOException {
        final int byteCount = numEntries * 3;
        final byte[] colorBuffer = this.colorBuffer;
        if (input.read(colorBuffer, 0, byteCount) < byteCount) {
            throw formatError;
        }
        int bufferIndex = 0;
        for (int i = 0; i < numEntries; i++) {
            int r = colorBuffer[bufferIndex++] & 255;
            int g = colorBuffer[bufferIndex++] & 255;
            int b = colorBuffer[bufferIndex++] & 255;
            colorTable[i] = (255 << 24) | (b << 16) | (g << 8) | r;
        }
    }

    public final void readExtension() throws IOException {
        // Plain text (0x01), comment (0xFE) and unrecognised labels are skipped sub-block by
        // sub-block up to the terminator; only graphic control (0xF9) and application (0xFF)
        // extensions change state.
        final int extensionType = readByte();
        if (extensionType != 0x01) {
            if (extensionType != 0xF9) {
                if (extensionType != 0xFE) {
                    if (extensionType == 0xFF) {
                        readBlock();
                        String identifier = "";
                        for (int i = 0; i < 11; i++) {
                            identifier = new StringBuilder(identifier).append((char) blockBuffer[i]).toString();
                        }
                        if (identifier.equals("NETSCAPE2.0")) {
                            while (readBlock() > 0) {
                                // A NETSCAPE2.0 sub-block with id 1 holds a little-endian 16-bit
                                // loop count: bytes 44 and 1 give 300.
                                if (blockBuffer[0] == 0x01) {
                                    int b1 = blockBuffer[1] & 0xff;
                                    int b2 = blockBuffer[2] & 0xff;
                                    loopCount = (b2 << 8) | b1;
                                }
                            }
                            return;
                        }
                        while (readBlock() > 0)
                            ;
                        return;
                    }
                    while (readBlock() > 0)
                        ;
                } else {
                    while (readBlock() > 0)
                        ;
                }
            } else {
                // Graphic control extension
                readByte();
                // The byte skipped before this is the block size; the packed byte carries disposal
                // in bits 2 to 4 and the transparency flag in bit 0.
                int packed = readByte();
                int disposal = (packed & 0x1C) >> 2;
                disposalMethod = disposal;
                if (disposal != 2 && disposal != 3) {
                    disposalMethod = 0;
                }
                hasTransparency = (packed & 1) != 0;
                // The delay arrives in hundredths of a second and is kept in milliseconds: 5 gives
                // 50 ms, while anything below 20 ms, including 0 and 1, becomes 100 ms.
                frameDelay = readShort() * 10;
                if (frameDelay < 20) {
                    frameDelay = 100;
                }
                transparentIndex = readByte();
                readByte();
            }
        } else {
            while (readBlock() > 0)
                ;
        }
    }

    public final int[] nextFrame() throws IOException {
        // Graphic control settings persist until the next such extension, so they apply to the
        // image descriptors that follow; a stray 0 byte is skipped.
        while (reading) {
            int blockType = readByte();
            if (blockType != 0) {
                if (blockType != 0x21) {
                    if (blockType != 0x2C) {
                        if (blockType != 0x3B) {
                            throw formatError;
                        }
                        trailerReached = true;
                        reading = false;
                        continue;
                    }
                    return readFrame();
                }
                readExtension();
            }
        }
        if (frameCount == 0) {
            throw new IOException("No GIF frames in file");
        }
        // With loopCount 3, the third trailer makes frameIndex 3 and returns null; a loopCount of
        // 0 never stops.
        int playCount = ++frameIndex;
        if (loopCount != 0 && playCount >= loopCount) {
            return null;
        }
        // Start over from the first frame for the next loop
        resetState();
        openStream();
        input.skip(skipBytes);
        return nextFrame();
    }

    public final int[] frameAt(int index) throws IOException {
        // Every earlier frame is decoded again because each one composites onto the canvas the
        // next frame draws over, so the cost grows with the index.
        resetState();
        openStream();
        input.skip(skipBytes);
        int current = 0;
        while (reading) {
            int blockType = readByte();
            if (blockType != 0) {
                if (blockType != 0x21) {
                    if (blockType != 0x2C) {
                        if (blockType != 0x3B) {
                            throw formatError;
                        }
                        trailerReached = true;
                        reading = false;
                        continue;
                    }
                    if (current == index) {
                        return readFrame();
                    }
                    readFrame();
                    current++;
                    continue;
                }
                readExtension();
            }
        }
        throw new IllegalStateException("Frame index not found: " + index);
    }

    public final int[] readFrame() throws IOException {
        frameX = readShort();
        frameY = readShort();
        frameWidth = readShort();
        frameHeight = readShort();

        int packed = readByte();
        boolean hasLocalTable;
        if ((packed & 0x80) != 0) {
            hasLocalTable = true;
        } else {
            hasLocalTable = false;
        }
        // The low three bits n give 2^(n+1) entries: 0 gives 2 and 7 gives 256, which fits
        // colorBuffer.
        int tableEntries = 2 << (packed & 7);
        interlaced = (packed & 0x40) != 0;

        if (hasLocalTable) {
            readColorTable(tableEntries, localColorTable);
            activeColorTable = localColorTable;
        } else if (hasGlobalColorTable) {
            activeColorTable = globalColorTable;
        } else {
            throw formatError;
        }

        // The transparent slot is zeroed only while decoding, so its pixels come out as 0 and
        // compositing skips them; the saved color goes back so a shared global table stays
        // unchanged for later frames.
        if (hasTransparency) {
            int savedColor = activeColorTable[transparentIndex];
            activeColorTable[transparentIndex] = 0;
            decodeLzw();
            activeColorTable[transparentIndex] = savedColor;
        } else {
            decodeLzw();
        }

        while (readBlock() > 0) {
            // skip remaining data sub-blocks
        }

        int[] target;
        // Disposal 0 draws onto canvas, where frames accumulate; disposal 2 or 3 draws onto a
        // copy, leaving canvas as it was before this frame for the next one.
        if (disposalMethod == 0) {
            target = canvas;
        } else {
            if (restoreCanvas == null) {
                restoreCanvas = new int[width * height];
            }
            System.arraycopy(canvas, 0, restoreCanvas, 0, canvas.length);
            target = restoreCanvas;
        }

        // A non-interlaced frame at the origin that covers the whole image matches the canvas
        // index for index and is copied in one pass; disposal 2 is excluded because its frame area
        // must also be cleared from canvas.
        boolean fullyOpaque = !interlaced
                && disposalMethod != 2
                && frameX == 0
                && frameY == 0
                && frameWidth == width
                && frameHeight == height;

        if (fullyOpaque) {
            for (int i = 0; i < target.length; i++) {
                int pixel = pixels[i];
                if (pixel != 0) {
                    target[i] = pixel;
                }
            }
        } else {
            int step = 8;
            int row = 0;
            int line = 0;
            int pass = 1;
            while (row < frameHeight) {
                int nextLine;
                if (interlaced) {
                    // A frame of fewer than five rows has no row in the second pass (nor, below
                    // three, in the third): go on to the next pass that has one.
                    while (line >= frameHeight) {
                        pass++;
                        switch (pass) {
                            case 2:
                                line = 4;
                                break;
                            case 3:
                                line = 2;
                                step = 4;
                                break;
                            case 4:
                                line = 1;
                                step = 2;
                                break;
                        }
                    }
                    nextLine = line + step;
                } else {
                    nextLine = line;
                    line = row;
                }

                int destY = line + frameY;
                // Rows below the image are skipped, and endX is clipped to the end of the row, so
                // a frame overhanging the right edge does not wrap into the next line.
                if (destY < height) {
                    int rowStart = destY * width;
                    int startX = rowStart + frameX;
                    int endX = startX + frameWidth;
                    int maxEnd = rowStart + width;
                    if (maxEnd < endX) {
                        endX = maxEnd;
                    }
                    // fi restarts at each decoded row, so pixels clipped from the end of one row
                    // do not shift into the next.
                    int fi = frameWidth * row;
                    int x = startX;
                    while (x < endX) {
                        int pixel = pixels[fi++];
                        if (pixel != 0) {
                            target[x] = pixel;
                        }
                        // Disposal 2 clears the frame's area on canvas, so the next frame starts
                        // with that area empty while this one is shown from restoreCanvas.
                        if (disposalMethod == 2) {
                            canvas[x] = 0;
                        }
                        x++;
                    }
                }
                row++;
                line = nextLine;
            }
        }

        frameCount++;
        return target;
    }

    public final int readShort() throws IOException {
        int low = input.read();
        if (low == -1) {
            throw unexpectedEof;
        }
        int high = input.read();
        if (high == -1) {
            throw unexpectedEof;
        }
        return low | (high << 8);
    }

    public final void openStream() throws IOException {
        // The old stream is closed first, so repeated passes and frameAt calls do not leave files
        // open; reads go through a 32 KB buffer.
        if (input != null) {
            input.close();
        }
        input = new BufferedInputStream(new FileInputStream(file), 32768);
    }

    public final void resetState() {
        // frameIndex and loopCount are left alone, so loop counting carries across restarts;
        // canvas must already exist or the fill throws.
        reading = true;
        frameCount = 0;
        disposalMethod = 0;
        hasTransparency = false;
        frameDelay = 100;
        transparentIndex = 0;
        Arrays.fill(canvas, 0);
    }
}
