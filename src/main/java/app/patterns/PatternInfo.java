package app.patterns;

/**
 * An online pattern pack: its preview image url (title), its zip url (subtitle), its name (key)
 * and the urls of its icons (items).
 */
public final class PatternInfo {
    public final String title;
    public final String subtitle;
    public final String key;
    public final String[] items;

    public PatternInfo(String title, String subtitle, String key, String[] items) {
        this.title = title;
        this.subtitle = subtitle;
        this.key = key;
        this.items = items;
    }
}
