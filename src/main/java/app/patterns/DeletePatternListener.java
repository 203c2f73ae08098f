/*
 * Runs when the confirming button of the delete dialog is pressed; the pack folder path and the
 * adapter row are fixed at construction. The steps go in a set order: disk first, then the static
 * PatternHolder name lists, then the delete adapter's row, and last the fragment's listener.
 */
package app.patterns;

import android.content.DialogInterface;

import com.elvalia.pattern.PatternDeleteFragment;
import com.elvalia.pattern.PatternHolder;

import java.io.File;

/**
 * Confirms the deletion of a downloaded pattern pack: its folder and files go, the pack leaves
 * the chosen folders and the delete list, and the listener is told.
 */
public final class DeletePatternListener implements DialogInterface.OnClickListener {
    public final PatternDeleteFragment fragment;
    public final String path;
    public final int position;

    public DeletePatternListener(PatternDeleteFragment fragment, String path, int position) {
        this.fragment = fragment;
        this.path = path;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File folder = new File(path);
        // listFiles gives null when the path is not a readable directory, and only direct children
        // are deleted here; if a subfolder remains, folder.delete fails and returns false, but the
        // lists are still updated.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        folder.delete();
        if (PatternHolder.selectedFolderNames != null) {
            PatternHolder.selectedFolderNames.remove(folder.getName());
        }
        PatternHolder.folderNames.remove(folder.getName());
        // A position outside the list is skipped. For example, with three paths, position 3
        // removes nothing and sends no notification.
        if (position >= 0 && position < fragment.deleteAdapter.paths.size()) {
            fragment.deleteAdapter.paths.remove(position);
            fragment.deleteAdapter.notifyItemRemoved(position);
        }
        if (fragment.listener != null) {
            fragment.listener.onRemoved(path);
        }
    }
}
