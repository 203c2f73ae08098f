package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Stand-in for the duotone catalog host (the remote copy of duotone_remote_assets_v2.json) and the
 * host of its layer images: one remote item (a radial background, magenta-to-cyan duotone) whose
 * back layer is a 64x64 PNG of stripes and whose front layer is a transparent PNG with an opaque
 * white frame, both drawn here and served through the file hosts ({@link FileBoxFiles}).
 * {@link #install()} sets the system property {@code duotonelib.remoteItemsUrl} that
 * ItemsDataLoader reads (its own URL stays the default) and returns the catalog URL.
 */
public final class DuotoneCatalogStandIn {

    public static final String CATALOG_NAME = "duotone/duotone_remote_assets_v2.json";
    public static final String REMOTE_ITEM_ID = "duo_remote_magenta_cyan";

    private DuotoneCatalogStandIn() {
    }

    public static String install() {
        String back = FileBoxFiles.serve("duotone/remote_back.png", stripes(64), "\"duo-back-1\"");
        String front = FileBoxFiles.serve("duotone/remote_front.png", frame(64), "\"duo-front-1\"");
        String icon = FileBoxFiles.serve("duotone/remote_icon.png", stripes(8), "\"duo-icon-1\"");
        String catalog = "{\"items\": [\n"
                + " {\"id\": \"" + REMOTE_ITEM_ID + "\", \"iconUrl\": \"" + icon + "\",\n"
                + "  \"backgroundData\": {\"type\": \"GRADIENT_RADIAL\", \"colors\": [\"#FFFFFFFF\", \"#FF000000\"],"
                + " \"isRadiusEqualMinEdge\": true},\n"
                + "  \"duoColorData\": {\"lightColor\": \"#FF00FFFF\", \"darkColor\": \"#FFFF00FF\"},\n"
                + "  \"layerData\": {\"backLayerImageData\": \"" + back + "\", \"frontLayerImageData\": \"" + front + "\"}}\n"
                + "]}\n";
        String catalogUrl = FileBoxFiles.serve(CATALOG_NAME, catalog.getBytes(StandardCharsets.UTF_8), "\"duo-catalog-1\"");
        System.setProperty("duotonelib.remoteItemsUrl", catalogUrl);
        return catalogUrl;
    }

    /** Vertical black and white stripes, 4 px wide. */
    private static byte[] stripes(int size) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, (x / 4) % 2 == 0 ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return png(image);
    }

    /** Transparent, with an opaque white frame 4 px wide along the edges. */
    private static byte[] frame(int size) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                boolean edge = x < 4 || y < 4 || x >= size - 4 || y >= size - 4;
                image.setRGB(x, y, edge ? 0xFFFFFFFF : 0x00000000);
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
