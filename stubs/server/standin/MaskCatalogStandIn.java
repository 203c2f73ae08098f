package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Stand-in for the double exposure mask catalog host (the remote copy of masks_v3.json) and the
 * host of its mask pictures: one remote category holding one free mask whose picture is a 64x64
 * PNG of horizontal red and white stripes, drawn here, with its icon, both served through the file
 * hosts ({@link FileBoxFiles}). {@link #install()} sets the system property
 * {@code doubleexposurelib.masksUrl} that MaskDataLoader reads (its own URL stays the default) and
 * returns the catalog URL.
 */
public final class MaskCatalogStandIn {

    public static final String CATALOG_NAME = "double_exposure/masks_v3.json";
    public static final String REMOTE_MASK_ID = "remote_stripes";

    private MaskCatalogStandIn() {
    }

    public static String install() {
        String mask = FileBoxFiles.serve("double_exposure/remote_stripes.png", stripes(64), "\"dexp-mask-1\"");
        String icon = FileBoxFiles.serve("double_exposure/remote_stripes_icon.png", stripes(8), "\"dexp-icon-1\"");
        // The catalog's URLs are whole, so its prefix is empty.
        String catalog = "{\"urlPrefix\": \"\", \"categories\": [\n"
                + " {\"id\": 2, \"name\": \"Lines\", \"masks\": [\n"
                + "  {\"id\": \"" + REMOTE_MASK_ID + "\", \"url\": \"" + mask + "\", \"iconUrl\": \"" + icon + "\", \"pro\": false}\n"
                + " ]}\n"
                + "]}\n";
        String catalogUrl = FileBoxFiles.serve(CATALOG_NAME, catalog.getBytes(StandardCharsets.UTF_8), "\"dexp-catalog-1\"");
        System.setProperty("doubleexposurelib.masksUrl", catalogUrl);
        return catalogUrl;
    }

    /** Horizontal red and white stripes, 8 px high. */
    private static byte[] stripes(int size) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, (y / 8) % 2 == 0 ? 0xFFFF0000 : 0xFFFFFFFF);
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
