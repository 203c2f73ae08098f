package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the filter catalog host (the remote copy of filter_v3.json) and the hosts of its
 * filter files: serves the remote catalog and the LUT it names through the file hosts
 * ({@link FileBoxFiles}), with the catalog's urlPrefix pointing at them. {@link #install()} sets
 * the system property {@code filterdatalib.catalogUrl} that FilterRepository reads (its own URL
 * stays the default) and returns the catalog URL.
 */
public final class FilterCatalogStandIn {

    public static final String CATALOG_NAME = "filter_v3.json";
    public static final String COOL_LUT_NAME = "lut_cool.png";

    private FilterCatalogStandIn() {
    }

    public static String install() {
        String lutUrl = FileBoxFiles.serve(COOL_LUT_NAME, resource("filterdata/" + COOL_LUT_NAME), "\"cool-1\"");
        String urlPrefix = lutUrl.substring(0, lutUrl.length() - COOL_LUT_NAME.length());
        String catalog = "{\"urlPrefix\": \"" + urlPrefix + "\",\n"
                + " \"filterList\": [\n"
                + "  {\"id\": \"cool\", \"dataType\": \"LookUpFilterModel\", \"name\": \"Cool\", \"pro\": \"free\","
                + " \"lutUrl\": \"" + COOL_LUT_NAME + "\", \"metadata\": {\"minValue\": 0.0, \"defaultValue\": 1.0,"
                + " \"maxValue\": 1.0, \"direction\": \"unidirectional\"}},\n"
                + "  {\"id\": \"warm\", \"dataType\": \"LookUpFilterModel\", \"name\": \"Warm\", \"pro\": \"free\","
                + " \"lutUrl\": \"lut_warm.png\", \"metadata\": {\"minValue\": 0.0, \"defaultValue\": 1.0,"
                + " \"maxValue\": 1.0, \"direction\": \"unidirectional\"}}\n"
                + " ],\n"
                + " \"glitchList\": [], \"overlayList\": [], \"adjustList\": []}\n";
        String catalogUrl = FileBoxFiles.serve(CATALOG_NAME, catalog.getBytes(StandardCharsets.UTF_8), "\"catalog-1\"");
        System.setProperty("filterdatalib.catalogUrl", catalogUrl);
        return catalogUrl;
    }

    private static byte[] resource(String name) {
        try (InputStream in = FilterCatalogStandIn.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("missing resource " + name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
