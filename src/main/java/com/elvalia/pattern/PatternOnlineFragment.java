/*
 * Shows the online pattern packs that have not yet been picked, and keeps that list in step with
 * the picked folder names held in the static PatternHolder.selectedFolderNames. patternUrls,
 * iconUrls and folderNames are parallel tables indexed by pack. buildItems walks them and drops
 * any pack whose zip URL contains a picked folder name. onCreateView builds the list, wires the
 * adapter and the back and delete buttons, and hands detailListener and deleteListener to any
 * detail or delete fragment already registered under its tag. Those listeners rebuild the list or
 * toggle the delete button and forward events to listener. onSaveInstanceState and onCreate carry
 * the picked names across recreation.
 */
package com.elvalia.pattern;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import online.OnlineFragmentHost;
import com.elvalia.imagestickerlib.BackClickListener;
import com.elvalia.imagestickerlib.DeleteClickListener;
import app.patterns.PatternInfo;

import java.util.ArrayList;

public class PatternOnlineFragment extends Fragment {
    /**
     * Outer receiver that both inner listeners forward to. It must be set before either of them
     * fires, since they call it without a null check.
     */
    public SelectionListener listener;

    /**
     * Each row pairs a preview image URL at index 0 with a zip URL at index 1. Row i must match
     * folderNames[i] and iconUrls[i], because buildItems reads all three with the same index.
     */
    public static final String[][] patternUrls = {
            {
                    "https://cdn.example/patterns/preview_denim.jpg",
                    "https://cdn.example/patterns/pattern_denim.zip",
            },
            {
                    "https://cdn.example/patterns/preview_doodle.jpg",
                    "https://cdn.example/patterns/pattern_doodle.zip",
            },



            {
                    "https://cdn.example/patterns/preview_fur.jpg",
                    "https://cdn.example/patterns/pattern_fur.zip",
            },


            {
                    "https://cdn.example/patterns/preview_leaf.jpg",
                    "https://cdn.example/patterns/pattern_leaf.zip",
            },
            {
                    "https://cdn.example/patterns/preview_metal.jpg",
                    "https://cdn.example/patterns/pattern_metal.zip",
            },

            {
                    "https://cdn.example/patterns/preview_wood.jpg",
                    "https://cdn.example/patterns/pattern_wood.zip",
            }

    };

    /**
     * One row of icon URLs per pack, in the same order as patternUrls. Rows differ in length, so
     * code must not assume a fixed icon count per pack.
     */
    public static final String[][] iconUrls = {
            // Denim
            {
                    "https://cdn.example/patterns/icons/pattern_143.jpg",
                    "https://cdn.example/patterns/icons/pattern_144.jpg",
                    "https://cdn.example/patterns/icons/pattern_145.jpg",
                    "https://cdn.example/patterns/icons/pattern_146.jpg",
                    "https://cdn.example/patterns/icons/pattern_147.jpg",
                    "https://cdn.example/patterns/icons/pattern_148.jpg",
                    "https://cdn.example/patterns/icons/pattern_149.jpg",
                    "https://cdn.example/patterns/icons/pattern_150.jpg",
                    "https://cdn.example/patterns/icons/pattern_151.jpg",
            },
            // Doodle
            {
                    "https://cdn.example/patterns/icons/pattern_152.jpg",
                    "https://cdn.example/patterns/icons/pattern_153.jpg",
                    "https://cdn.example/patterns/icons/pattern_154.jpg",
                    "https://cdn.example/patterns/icons/pattern_155.jpg",
                    "https://cdn.example/patterns/icons/pattern_156.jpg",
                    "https://cdn.example/patterns/icons/pattern_157.jpg",
                    "https://cdn.example/patterns/icons/pattern_158.jpg",
                    "https://cdn.example/patterns/icons/pattern_159.jpg",
                    "https://cdn.example/patterns/icons/pattern_160.jpg",
            },


            // Fur
            {
                    "https://cdn.example/patterns/icons/pattern_161.jpg",
                    "https://cdn.example/patterns/icons/pattern_162.jpg",
                    "https://cdn.example/patterns/icons/pattern_163.jpg",
                    "https://cdn.example/patterns/icons/pattern_164.jpg",
                    "https://cdn.example/patterns/icons/pattern_165.jpg",
                    "https://cdn.example/patterns/icons/pattern_166.jpg",
                    "https://cdn.example/patterns/icons/pattern_167.jpg",
                    "https://cdn.example/patterns/icons/pattern_168.jpg",
            },


            // Leaf
            {
                    "https://cdn.example/patterns/icons/pattern_169.jpg",
                    "https://cdn.example/patterns/icons/pattern_170.jpg",
                    "https://cdn.example/patterns/icons/pattern_171.jpg",
                    "https://cdn.example/patterns/icons/pattern_172.jpg",
                    "https://cdn.example/patterns/icons/pattern_173.jpg",
                    "https://cdn.example/patterns/icons/pattern_174.jpg",
                    "https://cdn.example/patterns/icons/pattern_175.jpg",
                    "https://cdn.example/patterns/icons/pattern_176.jpg",
                    "https://cdn.example/patterns/icons/pattern_177.jpg",
                    "https://cdn.example/patterns/icons/pattern_178.jpg",
                    "https://cdn.example/patterns/icons/pattern_179.jpg",
                    "https://cdn.example/patterns/icons/pattern_180.jpg",
                    "https://cdn.example/patterns/icons/pattern_181.jpg",
            },

            // Metal
            {
                    "https://cdn.example/patterns/icons/pattern_182.jpg",
                    "https://cdn.example/patterns/icons/pattern_183.jpg",
                    "https://cdn.example/patterns/icons/pattern_184.jpg",
                    "https://cdn.example/patterns/icons/pattern_185.jpg",
                    "https://cdn.example/patterns/icons/pattern_186.jpg",
                    "https://cdn.example/patterns/icons/pattern_187.jpg",
                    "https://cdn.example/patterns/icons/pattern_188.jpg",
                    "https://cdn.example/patterns/icons/pattern_189.jpg",
                    "https://cdn.example/patterns/icons/pattern_190.jpg",
            },


            // Wood
            {
                    "https://cdn.example/patterns/icons/pattern_191.jpg",
                    "https://cdn.example/patterns/icons/pattern_192.jpg",
                    "https://cdn.example/patterns/icons/pattern_193.jpg",
                    "https://cdn.example/patterns/icons/pattern_194.jpg",
                    "https://cdn.example/patterns/icons/pattern_195.jpg",
                    "https://cdn.example/patterns/icons/pattern_196.jpg",
                    "https://cdn.example/patterns/icons/pattern_197.jpg",
                    "https://cdn.example/patterns/icons/pattern_198.jpg",
                    "https://cdn.example/patterns/icons/pattern_199.jpg",
            }
    };

    /**
     * Last list built by buildItems; the same list object is handed to the adapter.
     */
    public ArrayList<PatternInfo> patternItems;
    /**
     * Created in onCreateView. Both inner listeners dereference it, so they must not fire before
     * the view has been created.
     */
    public PatternOnlineAdapter patternAdapter;
    /**
     * Display names, one per row of patternUrls and in the same order.
     */
    public static final String[] folderNames = {
            "Denim",
            "Doodle",
            "Fur",
            "Leaf",
            "Metal",
            "Wood",
    };

    // Adds the parent folder name of the url to the list unless it is already there
    public static void addFolderName(String url, ArrayList<String> selectedFolderNames) {
        // Worked example: for a/b/c.zip, endIndex points at the last slash and start at the one
        // before it, so folderName is b. With a single slash, start is -1 and the name is
        // everything before that slash. With no slash, substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        int endIndex = url.lastIndexOf("/");
        String substring = url.substring(0, endIndex);
        int start = substring.lastIndexOf("/");
        String folderName = url.substring(start + 1, endIndex);
        boolean duplicate = false;
        // compareTo returning 0 means an exact, case-sensitive match, so names that differ only in
        // case are both kept.
        for (int i = 0; i < selectedFolderNames.size(); i++) {
            if (selectedFolderNames.get(i).compareTo(folderName) == 0) {
                duplicate = true;
                break;
            }
        }

        if (!duplicate) {
            selectedFolderNames.add(folderName);
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The shared static list is saved under sdList, and onCreate reads it back under the same
        // key.
        outState.putStringArrayList("sdList", PatternHolder.selectedFolderNames);
    }

    public final PatternOnlineFragment self = this;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restoring replaces the shared list outright. A missing entry becomes an empty list,
            // so later size checks see zero rather than null.
            PatternHolder.selectedFolderNames = savedInstanceState.getStringArrayList("sdList");
            if (PatternHolder.selectedFolderNames == null) {
                PatternHolder.selectedFolderNames = new ArrayList<>();
            }
        }
    }

    /**
     * Used by the detail fragment. A pick records its folder, rebuilds the list so the picked pack
     * disappears, forwards the event and shows the delete button.
     */
    public final SelectionListener detailListener = new SelectionListener() {
        @Override
        public void onSelected(String urlZip) {
            addFolderName(urlZip, PatternHolder.selectedFolderNames);
            // buildItems also assigns patternItems itself. The adapter gets the new list, and
            // notifyDataSetChanged redraws all rows.
            patternItems = buildItems();
            patternAdapter.patterns = patternItems;
            patternAdapter.notifyDataSetChanged();
            listener.onSelected(urlZip);
            // getView() is null when the fragment has no view; only the button update is skipped
            // then, since the list and listener work above has already run.
            if (getView() != null) {
                final View deleteButton = getView().findViewById(res.Id.button_pattern_delete);
                if (deleteButton != null) {
                    deleteButton.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onRemoved(String urlZip) {
            // onRemoved here leaves the list alone. It shows the delete button while any picked
            // folder remains and hides it once none remain.
            if (PatternHolder.selectedFolderNames != null && PatternHolder.selectedFolderNames.size() > 0 && getView() != null) {
                final View deleteButton = getView().findViewById(res.Id.button_pattern_delete);
                if (deleteButton != null) {
                    deleteButton.setVisibility(View.VISIBLE);
                }
            }
            if (PatternHolder.selectedFolderNames != null && PatternHolder.selectedFolderNames.size() == 0 && getView() != null) {
                final View deleteButton = getView().findViewById(res.Id.button_pattern_delete);
                if (deleteButton != null) {
                    deleteButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * Used by the delete fragment, which only reports removals.
     */
    public final SelectionListener deleteListener = new SelectionListener() {
        @Override
        public void onSelected(String urlZip) {
            //Not used
        }

        @Override
        public void onRemoved(String urlZip) {
            // Nothing is removed from the shared names here. The rebuilt list only changes if the
            // name was taken out of PatternHolder.selectedFolderNames before this call.
            patternItems = buildItems();
            patternAdapter.patterns = patternItems;
            patternAdapter.notifyDataSetChanged();
            listener.onRemoved(urlZip);
            // Only hides the button when no picked names remain; this listener never shows it.
            if (PatternHolder.selectedFolderNames != null && PatternHolder.selectedFolderNames.size() == 0 && getView() != null) {
                final View deleteButton = getView().findViewById(res.Id.button_pattern_delete);
                if (deleteButton != null) {
                    deleteButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    // Lists the online patterns whose folder is not already among the selected ones
    public final ArrayList<PatternInfo> buildItems() {
        // Replaces the field with a fresh list on every call, so a list already handed to the
        // adapter is not modified.
        patternItems = new ArrayList<>();

        for (int i = 0; i < patternUrls.length; i++) {
            boolean removed = false;
            String patternUrl = patternUrls[i][1];
            // Matching is by substring on the zip URL, so a picked name removes every pack whose
            // zip URL contains it anywhere, not only where it equals the pack's display name.
            if (PatternHolder.selectedFolderNames != null && !PatternHolder.selectedFolderNames.isEmpty()) {
                for (String selectedFolderName : PatternHolder.selectedFolderNames) {
                    if (patternUrl.contains(selectedFolderName)) {
                        removed = true;
                        break;
                    }
                }
            }

            if (!removed) {
                // Index i ties the preview URL, zip URL, display name and icon row together.
                PatternInfo item = new PatternInfo(patternUrls[i][0], patternUrls[i][1], folderNames[i], iconUrls[i]);
                patternItems.add(item);
            }
        }

        return patternItems;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(res.Layout.fragment_pattern_online, container, false);
        Context context = root.getContext();
        RecyclerView recyclerView = root.findViewById(res.Id.my_recycler_view);
        // setHasFixedSize tells RecyclerView that changes to the adapter's content do not change
        // the RecyclerView's own size.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        patternItems = buildItems();
        patternAdapter = new PatternOnlineAdapter(context, patternItems);
        // self is this fragment, and OnlineFragmentHost receives it as the adapter's listener.
        patternAdapter.listener = new OnlineFragmentHost(self);
        recyclerView.setAdapter(patternAdapter);

        final View backButton = root.findViewById(res.Id.button_pattern_online_back);
        backButton.setOnClickListener(new BackClickListener(this, 1));

        final View deleteButton = root.findViewById(res.Id.button_pattern_delete);
        deleteButton.setOnClickListener(new DeleteClickListener(this, 1));

        // The button is shown at creation only when picked names exist; otherwise it keeps the
        // visibility set in the layout.
        if (PatternHolder.selectedFolderNames != null && PatternHolder.selectedFolderNames.size() > 0) {
            deleteButton.setVisibility(View.VISIBLE);
        }

        // A fragment already under this tag is pointed at this instance's deleteListener. The cast
        // assumes the fragment with that tag is a PatternDeleteFragment.
        PatternDeleteFragment finder = (PatternDeleteFragment) getFragmentManager().findFragmentByTag("PatternDeleteFragment");
        if (finder != null) {
            finder.listener = deleteListener;
        }

        // The same is done for the detail fragment, which is given detailListener.
        PatternDetailFragment detailFinder = (PatternDetailFragment) getFragmentManager().findFragmentByTag("PatternDetailFragment");
        if (detailFinder != null) {
            detailFinder.selectionListener = detailListener;
        }

        return root;
    }

    /**
     * In every call shown here, key carries the zip URL.
     */
    public interface SelectionListener {
        void onSelected(String key);

        void onRemoved(String key);
    }
}
