package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;

/**
 * Stand-in for the drip catalog host (the remote drip_mask_shadow_v3.json) and the host of its
 * drip files: one remote drip whose drip PNG (48x64) is opaque white over its upper half and whose
 * shadow PNG is half-transparent black over the same rows and four more, both drawn here and
 * served through the file hosts ({@link FileBoxFiles}). {@link #install()} sets the system
 * property {@code imagedriplib.dripRemoteUrl} that DripDataLoader reads (its own URL stays the
 * default) and returns the catalog URL; it also serves the drip background catalog under
 * {@code imagedriplib.backgroundRemoteUrl}, which BackgroundDataLoader reads: two remote backgrounds
 * (solid 48x64 PNGs) in the bundled background's category, so that the list's rows after the
 * bundled one are a middle and a last one.
 */
public final class DripCatalogStandIn {

    public static final String CATALOG_NAME = "drip/drip_mask_shadow_v3.json";
    public static final String REMOTE_DRIP_ID = "drip_remote_half";
    public static final String BACKGROUND_CATALOG_NAME = "drip/drip_backgrounds_v4.json";

    private DripCatalogStandIn() {
    }

    public static String install() {
        String drip = FileBoxFiles.serve("drip/remote_drip.png", rows(48, 64, 32, 0xFFFFFFFF), "\"drip-1\"");
        FileBoxFiles.serve("drip/remote_shadow.png", rows(48, 64, 36, 0x80000000), "\"drip-shadow-1\"");
        FileBoxFiles.serve("drip/remote_icon.png", rows(8, 8, 8, 0xFFC8C8FF), "\"drip-icon-1\"");
        String prefix = drip.substring(0, drip.length() - "remote_drip.png".length());
        String catalog = "{\"urlPrefix\": \"" + prefix + "\",\n"
                + " \"drips\": [{\"id\": \"" + REMOTE_DRIP_ID + "\", \"icon\": \"remote_icon.png\","
                + " \"drip\": \"remote_drip.png\", \"shadow\": \"remote_shadow.png\", \"pro\": false}]}\n";
        String catalogUrl = FileBoxFiles.serve(CATALOG_NAME, catalog.getBytes(StandardCharsets.UTF_8), "\"drip-catalog-1\"");
        System.setProperty("imagedriplib.dripRemoteUrl", catalogUrl);
        // The background catalog host: category 1 (the bundled background's) gets two remote ones.
        FileBoxFiles.serve("drip/remote_bg_2.png", rows(48, 64, 64, 0xFF2F6FD0), "\"drip-bg-2\"");
        FileBoxFiles.serve("drip/remote_bg_3.png", rows(48, 64, 64, 0xFF2FB060), "\"drip-bg-3\"");
        String backgrounds = "{\"urlPrefix\": \"" + prefix + "\", \"categories\": [{\"id\": 1, \"backgrounds\": ["
                + "{\"id\": \"bg_remote_2\", \"icon\": \"remote_icon.png\", \"bg\": \"remote_bg_2.png\", \"pro\": false},"
                + " {\"id\": \"bg_remote_3\", \"icon\": \"remote_icon.png\", \"bg\": \"remote_bg_3.png\", \"pro\": false}]}]}\n";
        System.setProperty("imagedriplib.backgroundRemoteUrl", FileBoxFiles.serve(BACKGROUND_CATALOG_NAME,
                backgrounds.getBytes(StandardCharsets.UTF_8), "\"drip-backgrounds-1\""));
        return catalogUrl;
    }

    /** Transparent, with the given colour over the first {@code filledRows} rows. */
    private static byte[] rows(int width, int height, int filledRows, int argb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, y < filledRows ? argb : 0x00000000);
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
