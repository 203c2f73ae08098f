package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Stand-in for the segmentation screens' catalog host: the remote backgrounds_v4.json (one remote
 * background, a solid green picture, in the asset copy's category 1) and the remote spiral_v4.json
 * (one shape, a green ring behind the person), with their pictures drawn here and served through the
 * file hosts ({@link FileBoxFiles}). {@link #install()} sets the system properties
 * {@code segmentationuilib.backgroundsUrl} and {@code segmentationuilib.spiralsUrl} that
 * BackgroundDataLoader and ShapesDataLoader read (their own URLs stay the defaults).
 */
public final class SegmentationCatalogStandIn {

    public static final String REMOTE_BACKGROUND_ID = "bg_remote_forest";
    public static final int FOREST = 0xFF208040;
    public static final String REMOTE_SHAPE_ID = "spiral_remote_ring";

    private SegmentationCatalogStandIn() {
    }

    public static void install() {
        String background = FileBoxFiles.serve("segmentation_background/forest.png", solid(48, FOREST), "\"seg-bg-1\"");
        String icon = FileBoxFiles.serve("segmentation_background/forest_icon.png", solid(8, FOREST), "\"seg-bg-icon-1\"");
        String backgrounds = "{\"version\": 4, \"urlPrefix\": \"\", \"categories\": [\n"
                + " {\"id\": 1, \"name\": \"Basic\", \"pro\": false, \"hideAdj\": false, \"backgrounds\": [\n"
                + "  {\"bgId\": \"" + REMOTE_BACKGROUND_ID + "\", \"iconUrl\": \"" + icon + "\", \"bgUrl\": \"" + background + "\", \"pro\": false}\n"
                + " ]}\n]}\n";
        System.setProperty("segmentationuilib.backgroundsUrl",
                FileBoxFiles.serve("segmentation_background/backgrounds_v4.json", backgrounds.getBytes(StandardCharsets.UTF_8), "\"seg-bgs-1\""));

        String ring = FileBoxFiles.serve("spiral/remote_ring.png", ring(64, FOREST), "\"seg-ring-1\"");
        String ringIcon = FileBoxFiles.serve("spiral/remote_ring_icon.png", solid(8, FOREST), "\"seg-ring-icon-1\"");
        String spirals = "{\"version\": 4, \"prefixUrl\": \"\", \"categories\": [\n"
                + " {\"id\": 2, \"name\": \"Rings\", \"pro\": false, \"shapes\": [\n"
                + "  {\"id\": \"" + REMOTE_SHAPE_ID + "\", \"iconUrl\": \"" + ringIcon + "\", \"pro\": false, \"scaleType\": \"1\",\n"
                + "   \"layers\": [{\"index\": -1, \"url\": \"" + ring + "\"}]}\n"
                + " ]}\n]}\n";
        System.setProperty("segmentationuilib.spiralsUrl",
                FileBoxFiles.serve("spiral/spiral_v4.json", spirals.getBytes(StandardCharsets.UTF_8), "\"seg-spirals-1\""));
    }

    private static byte[] solid(int size, int argb) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, argb);
            }
        }
        return png(image);
    }

    /** Transparent, with a ring between 20/64 and 28/64 of the size from the centre. */
    private static byte[] ring(int size, int argb) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        double c = size / 2.0;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                double d = Math.hypot(x - c, y - c) * 64.0 / size;
                image.setRGB(x, y, d >= 20 && d <= 28 ? argb : 0x00000000);
            }
        }
        return png(image);
    }

    private static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
