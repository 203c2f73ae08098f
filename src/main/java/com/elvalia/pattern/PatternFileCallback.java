/*
 * Keeps the holder's icon list in step with patterns added or removed on the online screen.
 * onSelected wraps the new path in a PatternItem and inserts it at index 3 unless a file item with
 * the same path is already listed. It then records the path's folder name and reloads the holder's
 * patterns. onRemoved drops the first file item whose path contains the removed path, then reloads
 * the same way. The item index and count given at construction are passed unchanged to every
 * reload.
 */
package com.elvalia.pattern;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import patterns.PatternItem;

public final class PatternFileCallback implements PatternOnlineFragment.SelectionListener
{
    public final PatternHolder fragment;
    public final FragmentActivity activity;
    public final int itemIndex;
    public final int itemCount;

    public PatternFileCallback(PatternHolder fragment, FragmentActivity activity, int itemIndex, int itemCount)
    {
        this.fragment = fragment;
        this.activity = activity;
        this.itemIndex = itemIndex;
        this.itemCount = itemCount;
    }

    @Override
    public final void onSelected(String newPath)
    {
        PatternItem item = null;

        // Without an icon adapter nothing is inserted, no folder name is recorded and no reload
        // happens.
        if (this.fragment.iconAdapter == null)
        {
            return;
        }

        item = new PatternItem(newPath);

        boolean isNewPatternAlreadyShown = false;

        // Only file items are checked for duplicates, so a non-file item is inserted every time.
        if (item.isFile)
        {
            for (int i = 0; i < this.fragment.iconAdapter.items.size(); ++i)
            {
                if (this.fragment.iconAdapter.items.get(i).isFile)
                {
                    if (newPath.compareTo(this.fragment.iconAdapter.items.get(i).filePath) == 0)
                    {
                        isNewPatternAlreadyShown = true;
                        break;
                    }
                }
            }
        }

        if (!isNewPatternAlreadyShown)
        {
            // Inserting at index 3 needs at least three items already in the list, or List.add
            // throws. The notify call keeps the RecyclerView in step with the insert.
            this.fragment.iconAdapter.items.add(3, item);
            this.fragment.iconAdapter.notifyItemInserted(3);
        }

        if (item.isFile)
        {
            PatternOnlineFragment.addFolderName(newPath, PatternHolder.folderNames);
        }

        this.fragment.reloadPatterns(this.activity, this.itemIndex, this.itemCount);
    }

    @Override
    public final void onRemoved(String oldPath)
    {
        Log.e("b", "item path= " + oldPath);
        for (int i = 0; i < this.fragment.iconAdapter.items.size(); i++)
        {
            if (this.fragment.iconAdapter.items.get(i).isFile)
            {
                Log.e("b", "patternItemArrayList path= " + this.fragment.iconAdapter.items.get(i).filePath);
                // This is a substring match, so an old path of /p/a also matches /p/a/icon.png.
                // The break removes only the first match and stops the loop before the shifted
                // indices are read.
                if (this.fragment.iconAdapter.items.get(i).filePath.contains(oldPath))
                {
                    Log.e("b", "item removeItem");
                    this.fragment.iconAdapter.items.remove(i);
                    this.fragment.iconAdapter.notifyItemRemoved(i);
                    break;
                }
            }
        }
        this.fragment.reloadPatterns(this.activity, this.itemIndex, this.itemCount);
    }
}
