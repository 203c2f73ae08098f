package mirror;

import com.elvalia.imagemirrorlib.R;

/**
 * Where the mirror tool keeps the picture it works on: a folder of the app's cache (string
 * resource with the folder's path part).
 */
public final class MirrorFileConfig {
    public static final int directory = R.string.mirror_directory;

    private MirrorFileConfig() {
    }
}
