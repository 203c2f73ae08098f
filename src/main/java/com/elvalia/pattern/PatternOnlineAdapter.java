/*
 * Shows the online pattern catalogue as thumbnails and opens a detail screen when one is tapped.
 * Binding loads each thumbnail with Picasso from the pattern's title parsed as a URI, showing a
 * placeholder until the image arrives. A tap copies the tapped PatternInfo's fields into a new
 * PatternDetailFragment, wires its selection listener to the online fragment's detailListener, and
 * adds it to the back stack. The click handler reaches the PatternOnlineFragment through listener,
 * so listener must be set to an OnlineFragmentHost before any row is tapped.
 */
package com.elvalia.pattern;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import online.OnlineFragmentHost;
import app.patterns.PatternDetailAdapter;
import app.patterns.PatternInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PatternOnlineAdapter extends RecyclerView.Adapter
{
    public final LayoutInflater inflater;
    public OnlineItemClickListener listener;
    /**
     * The constructor replaces this empty default with its list, kept by reference.
     */
    public List<PatternInfo> patterns = Collections.emptyList();

    public interface OnlineItemClickListener 
    {
    }

    public PatternOnlineAdapter(Context context, ArrayList<PatternInfo> patterns) 
    {
        inflater = LayoutInflater.from(context);
        this.patterns = patterns;
    }

    @Override
    public final int getItemCount()
    {
        return patterns.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        OnlineViewHolder patternOnlineViewHolder = (OnlineViewHolder) holder;

        Uri imageUri = Uri.parse(this.patterns.get(position).title);
        // Picasso cancels an earlier request into the same ImageView, so a recycled row does not
        // later receive the previous pattern's image.
        Picasso.get().load(imageUri).placeholder(R.drawable.pattern_place_holder).into(patternOnlineViewHolder.thumbnail);
    }

    @Override
    public final @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.pattern_online_row_layout, parent, false);
        return new OnlineViewHolder(view);
    }

    public final class OnlineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener 
    {
        public final ImageView thumbnail;

        public OnlineViewHolder(View itemView)
        {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.pattern_online_image_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v)
        {
            // NO_POSITION means the holder is not bound to a row, so the tap is dropped.
            int adapterPosition = getBindingAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION)
            {
                return;
            }
            PatternOnlineFragment m = (PatternOnlineFragment) ((OnlineFragmentHost) listener).fragment;

            // Reads from the fragment's patternAdapter, not from this instance, so both must hold
            // the same list for the position to point at the tapped row.
            PatternInfo patternInfo = m.patternAdapter.patterns.get(adapterPosition);
            PatternDetailFragment patternDetailFragment = new PatternDetailFragment();
            patternDetailFragment.imageUrls = patternInfo.subtitle;
            String[] patternItems = patternDetailFragment.patternItems = patternInfo.items;
            patternDetailFragment.patternKey = patternInfo.key;
            PatternDetailAdapter detailAdapter = patternDetailFragment.detailAdapter;
            // The detail adapter is updated only if the new fragment already has one. The items
            // are stored on the fragment itself in either case.
            if (detailAdapter != null)
            {
                detailAdapter.items = patternItems;
                detailAdapter.notifyDataSetChanged();
            }
            patternDetailFragment.patternName = patternInfo.title;

            patternDetailFragment.selectionListener = m.detailListener;
            patternDetailFragment.canShow = true;
            
            // The fragment is added over the container without replacing what is there, and Back
            // pops it. commitAllowingStateLoss lets the commit run after the activity has saved
            // its state, but the transaction can then be lost when that state is restored.
            m.getFragmentManager().beginTransaction().
                    add(R.id.pattern_fragment_container, patternDetailFragment, "PatternDetailFragment").//container
                    addToBackStack("PatternDetailFragment").commitAllowingStateLoss();
        }
    }
}
