package com.elvalia.pattern;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.patterns.BaseRecyclerAdapter;
import app.patterns.PatternList;
import patterns.PatternItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The background chooser's state: a tab strip (iconAdapter: white, colours, gradients, then one
 * tab per downloaded pack and per built-in group) and, for each tab after the first, the list it
 * shows in recyclerView (adapters). Choices go to listener.
 */
public final class PatternHolder {

    /** Folder names of the packs the user downloaded (the online list leaves them out). */
    public static ArrayList<String> selectedFolderNames = new ArrayList<>();
    /** Folder names of the packs shown as tabs. */
    public static ArrayList<String> folderNames = new ArrayList<>();

    /** Tab strip position where downloaded packs are inserted. */
    public static final int FIRST_PACK_TAB = 3;

    public static final int[] colors = {
            Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA
    };

    public interface PatternListener {
        void onPatternSelected(Bitmap bitmap, int color);

        void onColorSelected(int position);

        void onGradientSelected(GradientDrawable.Orientation orientation, int startColor, int endColor);

        void onTabChanged();

        void clearSelection();
    }

    public PatternListener listener;
    public PatternIconAdapter iconAdapter;
    public final ArrayList<BaseRecyclerAdapter> adapters = new ArrayList<>();
    public RecyclerView recyclerView;
    public View listContainer;
    public PatternItem selectedItem;
    public Bitmap patternBitmap;

    public final int unselectedColor;
    public final int selectedColor;

    public PatternHolder(int unselectedColor, int selectedColor) {
        this.unselectedColor = unselectedColor;
        this.selectedColor = selectedColor;
    }

    /** Where the packs are unzipped: one folder a pack. */
    public static File patternDirectory(Context context) {
        File directory = new File(context.getFilesDir(), "patterns");
        directory.mkdirs();
        return directory;
    }

    /** Builds the tab strip: white, colours, gradients, the downloaded packs, the built-in groups. */
    public void createTabs(FragmentActivity activity) {
        ArrayList<PatternItem> tabs = new ArrayList<>();
        tabs.add(new PatternItem(R.drawable.pattern_tab_white));
        tabs.add(new PatternItem(R.drawable.pattern_tab_color));
        tabs.add(new PatternItem(R.drawable.pattern_tab_gradient));
        File[] packs = patternDirectory(activity).listFiles();
        if (packs != null) {
            Arrays.sort(packs);
            for (File pack : packs) {
                String icon = iconOf(pack);
                if (icon != null) {
                    tabs.add(new PatternItem(icon));
                    PatternOnlineFragment.addFolderName(icon, folderNames);
                    PatternOnlineFragment.addFolderName(icon, selectedFolderNames);
                }
            }
        }
        for (int[] group : PatternList.patternGroups) {
            tabs.add(new PatternItem(group[0]));
        }
        iconAdapter = new PatternIconAdapter(tabs, new PatternTabListener(this), unselectedColor, selectedColor, false, true);
        reloadPatterns(activity, FIRST_PACK_TAB, colors.length);
    }

    /**
     * Makes the list of every tab after the first again from the tab strip: colours (itemCount
     * swatches), gradients, each pack's images and each built-in group. itemIndex is the tab
     * strip position of the first pack.
     */
    public void reloadPatterns(FragmentActivity activity, int itemIndex, int itemCount) {
        adapters.clear();
        ArrayList<PatternItem> swatches = new ArrayList<>();
        for (int i = 0; i < itemCount && i < colors.length; i++) {
            swatches.add(new PatternItem(R.drawable.pattern_tab_color));
        }
        adapters.add(new PatternIconAdapter(swatches, new PatternScrollListener(this), unselectedColor, selectedColor, false, true));
        adapters.add(new GradientAdapter(new PatternGradientListener(this), unselectedColor, selectedColor));
        int groupIndex = 0;
        for (int i = itemIndex; i < iconAdapter.items.size(); i++) {
            PatternItem tab = iconAdapter.items.get(i);
            ArrayList<PatternItem> items = new ArrayList<>();
            if (tab.isFile) {
                File[] files = new File(tab.filePath).getParentFile().listFiles();
                if (files != null) {
                    Arrays.sort(files);
                    for (File file : files) {
                        String name = file.getName();
                        if (file.isFile() && !name.contains("icon") && !name.contains("preview") && !name.endsWith(".zip")) {
                            items.add(new PatternItem(file.getAbsolutePath()));
                        }
                    }
                }
                adapters.add(new PatternIconAdapter(items, new PatternBitmapLoadListener(this, activity), unselectedColor, selectedColor, true, true));
            } else if (groupIndex < PatternList.patternGroups.length) {
                for (int resourceId : PatternList.patternGroups[groupIndex++]) {
                    items.add(new PatternItem(resourceId));
                }
                adapters.add(new PatternIconAdapter(items, new PatternBitmapDecodeListener(this, activity), unselectedColor, selectedColor, true, true));
            }
        }
        if (recyclerView != null && recyclerView.getAdapter() instanceof BaseRecyclerAdapter
                && !adapters.contains(recyclerView.getAdapter())) {
            recyclerView.setAdapter(null);
        }
    }

    private static String iconOf(File pack) {
        File[] files = pack.listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.getName().contains("icon")) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }
}
