package com.elvalia.gif

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.elvalia.filebox.recorder.client.GifFrameMapper
import com.elvalia.sticker.StickerFrameLayout
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import net.elvalia.stickerkeyboardlib.util.StickerViewCreator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.w3c.dom.Node
import java.awt.image.BufferedImage
import java.io.File
import java.io.IOException
import java.time.Duration
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import javax.imageio.ImageTypeSpecifier
import javax.imageio.metadata.IIOMetadataNode
import javax.imageio.stream.FileImageOutputStream

/**
 * GIF stickers: a picked sticker whose file is a GIF plays on the sticker layer frame after frame
 * (GifImageView, its player and the project's decoder), and the decoder reads a GIF's frames with
 * their delays, composing a smaller frame over the one before it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GifStickerTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** One frame: a colour over [width]x[height] at ([left], [top]) of the picture, shown [delayMs]. */
    private class Frame(val rgb: Int, val delayMs: Int, val width: Int, val height: Int, val left: Int = 0, val top: Int = 0)

    /** A GIF of [frames], the first one giving the picture's size (the writer's logical screen). */
    private fun writeGif(name: String, frames: List<Frame>): File {
        val file = File(app.cacheDir, name)
        val writer = ImageIO.getImageWritersByFormatName("gif").next()
        FileImageOutputStream(file).use { output ->
            writer.output = output
            writer.prepareWriteSequence(null)
            frames.forEach { frame ->
                val image = BufferedImage(frame.width, frame.height, BufferedImage.TYPE_INT_RGB)
                for (x in 0 until frame.width) for (y in 0 until frame.height) image.setRGB(x, y, frame.rgb)
                val param = writer.defaultWriteParam
                val metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), param)
                val format = metadata.nativeMetadataFormatName
                val root = metadata.getAsTree(format) as IIOMetadataNode
                child(root, "GraphicControlExtension").apply {
                    setAttribute("disposalMethod", "none")
                    setAttribute("userInputFlag", "FALSE")
                    setAttribute("transparentColorFlag", "FALSE")
                    setAttribute("transparentColorIndex", "0")
                    setAttribute("delayTime", (frame.delayMs / 10).toString())
                }
                child(root, "ImageDescriptor").apply {
                    setAttribute("imageLeftPosition", frame.left.toString())
                    setAttribute("imageTopPosition", frame.top.toString())
                }
                metadata.setFromTree(format, root)
                writer.writeToSequence(IIOImage(image, null, metadata), param)
            }
            writer.endWriteSequence()
        }
        writer.dispose()
        return file
    }

    private fun child(root: IIOMetadataNode, name: String): IIOMetadataNode {
        var node: Node? = root.firstChild
        while (node != null) {
            if (node.nodeName == name) return node as IIOMetadataNode
            node = node.nextSibling
        }
        return IIOMetadataNode(name).also { root.appendChild(it) }
    }

    private fun <T> awaitMain(what: String, read: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    /** The decoder's pixel for an RGB colour: red in the low byte, as the frame bitmap's memory holds it. */
    private fun decoded(rgb: Int) = (0xFF shl 24) or ((rgb and 0xFF) shl 16) or (rgb and 0xFF00) or ((rgb shr 16) and 0xFF)

    @Test
    fun pickedGifStickerPlaysItsFramesOnTheStickerLayer() {
        // Colours with equal red and blue: the frame bitmap is filled from the decoder's pixels
        // as raw memory, and Robolectric's native bitmaps keep the host's byte order.
        val green = 0x00FF00
        val magenta = 0xFF00FF
        val white = 0xFFFFFF
        val gif = writeGif("party.gif", listOf(Frame(green, 100, 6, 4), Frame(magenta, 100, 6, 4), Frame(white, 100, 6, 4)))
        val layer = StickerFrameLayout(app)
        layer.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        layer.layout(0, 0, 400, 300)

        // The keyboard hands the picked, downloaded sticker to the creator.
        StickerViewCreator(app).addSticker(LocalSticker("https://cdn.example/party.gif", gif.absolutePath), layer)
        val view = awaitMain("the GIF sticker") { layer.getChildAt(0) as? GifImageView }
        try {
            assertEquals(gif, view.file)
            assertEquals(197f, view.stickerData.xPos)
            assertEquals(148f, view.stickerData.yPos)

            // Playback starts 300 ms after the file is set; each frame shows for its 100 ms. On a
            // device those 300 ms give the player's streams, subscribed on the computation
            // scheduler, time to be observed; here the clock jumps, so that is waited for.
            val player = view.controller
            awaitMain("the player's streams observed") { true.takeIf { player.positions.hasObservers() && player.frames.hasObservers() } }
            // The frames are the player's: its own bitmap in place of the sticker's decoded first frame.
            val decodedSticker = view.stickerBitmap
            val main = shadowOf(Looper.getMainLooper())
            main.idleFor(Duration.ofMillis(300))
            val colours = mutableListOf<Int>()
            for (step in 0 until 4) {
                val expected = listOf(green, magenta, white, green)[step] or (0xFF shl 24)
                awaitMain("frame $step") { view.stickerBitmap.takeIf { it !== decodedSticker && it.getPixel(3, 2) == expected } }
                colours += view.stickerBitmap.getPixel(3, 2)
                main.idleFor(Duration.ofMillis(100))
            }
            // After the last frame it starts over.
            assertEquals(listOf(green, magenta, white, green).map { it or (0xFF shl 24) }, colours)
            assertEquals(6, view.stickerBitmap.width)
            assertEquals(4, view.stickerBitmap.height)
            assertEquals(300L, view.controller.timing.duration)
        } finally {
            view.controller.subscription.dispose()
        }
    }

    @Test
    fun decoderReadsFramesWithTheirDelaysAndComposesSmallerFrames() {
        val red = 0xFF0000
        val blue = 0x0000FF
        val white = 0xFFFFFF
        // The second frame covers only a 2x2 square of the 4x4 picture (the writer interlaces
        // every frame: rows in four passes, some of them empty in frames this small).
        val gif = writeGif("steps.gif", listOf(Frame(red, 50, 4, 4), Frame(blue, 120, 2, 2, 1, 1), Frame(white, 300, 4, 4)))
        val player = GifPlayer()
        player.decoder = GifDecoder(gif)

        // The player's first position makes the mapper read the header and time the frames.
        GifFrameMapper(player, 1).apply(0L)
        assertEquals(3, player.timing.frameCount)
        assertEquals(470L, player.timing.duration)
        assertEquals(4, player.decoder.width)
        assertEquals(4, player.decoder.height)

        val decoder = player.decoder
        val first = decoder.frameAt(0).copyOf()
        assertEquals(50, decoder.frameDelay)
        assertTrue(first.all { it == decoded(red) })

        val second = decoder.frameAt(1).copyOf()
        assertEquals(120, decoder.frameDelay)
        for (y in 0 until 4) for (x in 0 until 4) {
            val inside = x in 1..2 && y in 1..2
            assertEquals("pixel $x,$y", decoded(if (inside) blue else red), second[y * 4 + x])
        }

        val third = decoder.frameAt(2).copyOf()
        assertEquals(300, decoder.frameDelay)
        assertTrue(third.all { it == decoded(white) })

        // The player shows the frame that the looped position falls in, the frames spread evenly
        // over the GIF's whole duration.
        val shown = mutableListOf<Pair<FrameState, Int?>>()
        val subscription = player.frames.subscribe { shown += it.type to it.pixels?.get(5) }
        try {
            GifPlayer.updateFrame(player, 0L)
            // Still the first of three frames (the first third of 470 ms): nothing new to show.
            GifPlayer.updateFrame(player, 100L)
            GifPlayer.updateFrame(player, 160L)
            GifPlayer.updateFrame(player, 320L)
            // Past the end the position loops: 570 ms is 100 ms into the next loop.
            GifPlayer.updateFrame(player, 570L)
        } finally {
            subscription.dispose()
        }
        assertEquals(
            listOf(
                FrameState.INITIALIZE to null,
                FrameState.UPDATE to decoded(red),
                FrameState.UPDATE to decoded(blue),
                FrameState.UPDATE to decoded(white),
                FrameState.UPDATE to decoded(red)
            ),
            shown
        )
    }

    @Test
    fun fileThatIsNotAGifIsRefused() {
        val file = File(app.cacheDir, "not-a.gif").apply { writeText("PNG? no, plain text") }
        val player = GifPlayer()
        player.decoder = GifDecoder(file)
        try {
            GifFrameMapper(player, 1).apply(0L)
            fail("A file without the GIF signature was read")
        } catch (e: IOException) {
            assertEquals("Incorrect file format", e.message)
        }
        // The header is not read again for later positions, and nothing is timed.
        assertEquals(5L, GifFrameMapper(player, 1).apply(5L))
        assertEquals(null, player.timing)
    }
}
