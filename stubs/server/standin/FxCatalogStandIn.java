package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Stand-in for the light-fx catalog host (the remote copy of remote_fx_v2.json) and the host of
 * its overlay images: serves a catalog of one category with a free and a pro overlay, each a PNG
 * of one colour drawn here, through the file hosts ({@link FileBoxFiles}), the catalog's
 * urlPrefix pointing at them. {@link #install()} sets the system property
 * {@code imagefxlib.remoteFxUrl} that FXDataLoader reads (its own URL stays the default) and
 * returns the catalog URL.
 */
public final class FxCatalogStandIn {

    public static final String CATALOG_NAME = "fx/remote_fx_v2.json";
    /** The free remote overlay: a 40x40 PNG of this colour (opaque blue). */
    public static final int REMOTE_FREE_COLOR = 0xFF0000FF;
    /** The pro remote overlay: a 40x40 PNG of this colour (opaque green). */
    public static final int REMOTE_PRO_COLOR = 0xFF00FF00;

    private FxCatalogStandIn() {
    }

    public static String install() {
        String freeUrl = FileBoxFiles.serve("fx/remote_blue.png", png(REMOTE_FREE_COLOR, 40), "\"blue-1\"");
        FileBoxFiles.serve("fx/remote_green.png", png(REMOTE_PRO_COLOR, 40), "\"green-1\"");
        FileBoxFiles.serve("fx/remote_icon.png", png(0xFF808080, 8), "\"icon-1\"");
        String urlPrefix = freeUrl.substring(0, freeUrl.length() - "remote_blue.png".length());
        String catalog = "{\"urlPrefix\": \"" + urlPrefix + "\",\n"
                + " \"categories\": [\n"
                + "  {\"id\": 2, \"name\": \"Remote\", \"translate\": [{\"name\": \"Uzak\", \"code\": \"tr\"}], \"fxs\": [\n"
                + "   {\"id\": \"remote_blue\", \"icon\": \"remote_icon.png\", \"url\": \"remote_blue.png\","
                + " \"pro\": false, \"scale\": \"FILL\", \"blend\": \"NORMAL\"},\n"
                + "   {\"id\": \"remote_green\", \"icon\": \"remote_icon.png\", \"url\": \"remote_green.png\","
                + " \"pro\": true, \"scale\": \"FILL\", \"blend\": \"NORMAL\"}\n"
                + "  ]}\n"
                + " ]}\n";
        String catalogUrl = FileBoxFiles.serve(CATALOG_NAME, catalog.getBytes(StandardCharsets.UTF_8), "\"fx-catalog-1\"");
        System.setProperty("imagefxlib.remoteFxUrl", catalogUrl);
        return catalogUrl;
    }

    private static byte[] png(int argb, int size) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, argb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
