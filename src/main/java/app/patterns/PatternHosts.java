package app.patterns;

/**
 * Where the online pattern packs are fetched from. The packs' urls name the pattern CDN; the
 * system property {@code patternlib.baseUrl}, when set, takes the place of the CDN's base
 * ({@code https://cdn.example/patterns/}).
 */
public final class PatternHosts {
    public static final String CDN_BASE_URL = "https://cdn.example/patterns/";

    private PatternHosts() {
    }

    public static String resolve(String url) {
        String baseUrl = System.getProperty("patternlib.baseUrl");
        if (baseUrl == null || url == null || !url.startsWith(CDN_BASE_URL)) {
            return url;
        }
        return baseUrl + url.substring(CDN_BASE_URL.length());
    }
}
