package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Stand-in for the fit screen's texture catalog host (the remote copy of remote_texture.json) and
 * the host of its texture images: serves a catalog of one category with a free and a premium
 * texture, each a PNG of two colours in stripes drawn here, through the file hosts
 * ({@link FileBoxFiles}). {@link #install()} sets the system property
 * {@code imagefitlib.remoteTextureUrl} that TextureDataLoader reads (its own URL stays the
 * default) and returns the catalog URL.
 */
public final class TextureCatalogStandIn {

    public static final String CATALOG_NAME = "textures/remote_texture.json";
    /** The free remote texture's stripes: this colour, then white. */
    public static final int REMOTE_STRIPE_COLOR = 0xFF008000;

    private TextureCatalogStandIn() {
    }

    public static String install() {
        String textureUrl = FileBoxFiles.serve("textures/remote_stripes.png", stripes(REMOTE_STRIPE_COLOR, 32), "\"stripes-1\"");
        String premiumUrl = FileBoxFiles.serve("textures/remote_premium.png", stripes(0xFF800080, 32), "\"premium-1\"");
        String iconUrl = FileBoxFiles.serve("textures/remote_icon.png", stripes(0xFF808080, 8), "\"icon-1\"");
        String catalog = "{\"version\": 1, \"categories\": [\n"
                + " {\"id\": 2, \"name\": \"Stripes\", \"promoted\": false,"
                + " \"translate\": [{\"name\": \"Çizgiler\", \"code\": \"tr\"}], \"textures\": [\n"
                + "  {\"textureId\": \"remote_stripes\", \"iconPath\": \"" + iconUrl + "\", \"active\": true,"
                + " \"textureUrl\": \"" + textureUrl + "\", \"isPremium\": false, \"repeatCount\": 2},\n"
                + "  {\"textureId\": \"remote_premium\", \"iconPath\": \"" + iconUrl + "\", \"active\": true,"
                + " \"textureUrl\": \"" + premiumUrl + "\", \"isPremium\": true, \"repeatCount\": 2}\n"
                + " ]}\n"
                + "]}\n";
        String catalogUrl = FileBoxFiles.serve(CATALOG_NAME, catalog.getBytes(StandardCharsets.UTF_8), "\"texture-catalog-1\"");
        System.setProperty("imagefitlib.remoteTextureUrl", catalogUrl);
        return catalogUrl;
    }

    /** A square PNG of vertical stripes, two pixels wide: the colour, then white. */
    private static byte[] stripes(int argb, int size) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                image.setRGB(x, y, (x / 2) % 2 == 0 ? argb : 0xFFFFFFFF);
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
