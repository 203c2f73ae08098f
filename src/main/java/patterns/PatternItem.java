package patterns;

/**
 * One background pattern: a downloaded image file (isFile, filePath) or a built-in drawable
 * (resourceId).
 */
public class PatternItem {
    public final boolean isFile;
    public final String filePath;
    public final int resourceId;

    public PatternItem(String filePath) {
        this.isFile = true;
        this.filePath = filePath;
        this.resourceId = 0;
    }

    public PatternItem(int resourceId) {
        this.isFile = false;
        this.filePath = null;
        this.resourceId = resourceId;
    }
}
