package com.elvalia.pattern;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;

import app.patterns.PatternDetailAdapter;
import app.patterns.PatternHosts;

import java.io.File;
import java.util.Locale;

/**
 * One online pattern pack: its icons and a download button. The pack's zip is downloaded into
 * the pack's own folder (its lower-case name) under PatternHolder.patternDirectory and unzipped
 * there by PatternDownloadHandler.
 */
public class PatternDetailFragment extends Fragment {
    /** The zip url of the pack. */
    public String imageUrls;
    public String[] patternItems;
    public String patternKey;
    public String patternName;
    public PatternDetailAdapter detailAdapter;
    public PatternOnlineFragment.SelectionListener selectionListener;
    /** True while a download may be started. */
    public boolean canShow = true;

    public View downloadButton;
    public View progressContainer;
    public ProgressBar progressBar;
    public TextView progressText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pattern_detail, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.pattern_detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false));
        detailAdapter = new PatternDetailAdapter(patternItems);
        recyclerView.setAdapter(detailAdapter);
        downloadButton = root.findViewById(R.id.button_pattern_download);
        progressContainer = root.findViewById(R.id.pattern_progress_container);
        progressBar = root.findViewById(R.id.pattern_progress_bar);
        progressText = root.findViewById(R.id.pattern_progress_text);
        downloadButton.setOnClickListener(v -> download());
        return root;
    }

    /** Starts downloading the pack, unless a download runs or the pack is already there. */
    public void download() {
        if (!canShow || imageUrls == null || patternKey == null) {
            return;
        }
        canShow = false;
        File folder = new File(PatternHolder.patternDirectory(requireContext()), patternKey.toLowerCase(Locale.ROOT));
        folder.mkdirs();
        String zipName = imageUrls.substring(imageUrls.lastIndexOf('/') + 1);
        downloadButton.setVisibility(View.INVISIBLE);
        progressContainer.setVisibility(View.VISIBLE);
        new AsyncHttpClient().get(PatternHosts.resolve(imageUrls), new PatternDownloadHandler(this, new File(folder, zipName), zipName));
    }
}
