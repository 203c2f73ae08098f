/*
 * Lists pattern thumbnails in a RecyclerView, loading each from a file path or a resource id, and
 * reports taps through IconClickListener. Like GradientAdapter, it uses itself as every row's
 * click handler. It needs the RecyclerView captured in onAttachedToRecyclerView, and keeps the
 * highlighted row in selectedPosition so binds and clicks agree. The centerCrop flag set at
 * construction decides both how thumbnails are scaled and which listener callback a tap triggers.
 */
package com.elvalia.pattern;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.patterns.BaseRecyclerAdapter;
import patterns.PatternItem;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public final class PatternIconAdapter extends BaseRecyclerAdapter implements View.OnClickListener {
    public final IconClickListener listener;
    public final int selectedColor;
    public final int unselectedColor;
    /**
     * Stored by reference, so changes made to the list elsewhere show up once the adapter is
     * notified.
     */
    public ArrayList<PatternItem> items;
    public boolean centerCrop = false;

    /**
     * If pattern clicking background color of pattern changing
     */
    public boolean highlightSelection = true;

    /**
     * -1 after reset(). Before reset() it holds Java's default 0, so the first item binds with
     * selectedColor.
     */
    public int selectedPosition;
    /**
     * Set only in onAttachedToRecyclerView and read by onClick, so clicks need the adapter to be
     * attached first.
     */
    public RecyclerView recyclerView;
    public View selectedView;


    public PatternIconAdapter(ArrayList<PatternItem> items, IconClickListener listener,
                              int unselectedColor, int selectedColor, boolean centerCrop,
                              boolean highlightSelection) {
        this.items = items;
        this.listener = listener;
        this.unselectedColor = unselectedColor;
        this.selectedColor = selectedColor;
        this.centerCrop = centerCrop;
        this.highlightSelection = highlightSelection;
    }

    @Override
    public final void reset() {
        selectedPosition = -1;
        selectedView = null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewTypes) {
        final View inflate = LayoutInflater.from(parent.getContext()).inflate(res.Layout.recycler_view_item, null);
        final IconViewHolder iconViewHolder = new IconViewHolder(inflate, centerCrop);
        inflate.setOnClickListener(this);
        return iconViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IconViewHolder viewHolder = (IconViewHolder) holder;
        final PatternItem iconItem = items.get(position);

        viewHolder.bind(iconItem);

        if (selectedPosition == position) {
            viewHolder.itemView.setBackgroundColor(selectedColor);
        } else {
            viewHolder.itemView.setBackgroundColor(unselectedColor);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View v) {
        final int position = recyclerView.getChildAdapterPosition(v);
        // The old row is repainted unselected even when highlightSelection is false. In that case
        // selectedPosition is left as it was.
        final RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(selectedPosition);
        if (viewHolder != null) {
            viewHolder.itemView.setBackgroundColor(unselectedColor);
        }
        // When centerCrop is true, the listener gets the PatternItem at the tapped position; when
        // it is false, it gets only the position index.
        if (centerCrop) {
            listener.onItemSelected(items.get(position));
        } else {
            listener.onPositionSelected(position);
        }
        if (highlightSelection) {
            selectedPosition = position;
            v.setBackgroundColor(selectedColor);
            selectedView = v;
        }
    }

    /**
     * This adapter never calls onGradientSelected; GradientAdapter calls it through its listener
     * field of this type.
     */
    public interface IconClickListener {
        void onPositionSelected(int position);

        void onGradientSelected(GradientDrawable.Orientation orientation, int startColor, int endColor);

        void onItemSelected(PatternItem iconItem);
    }

    public static final class IconViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;

        /**
         * CENTER_CROP is applied only when requested; otherwise the ImageView keeps the scale type
         * set in the layout.
         */
        public IconViewHolder(View view, boolean centerCrop) {
            super(view);

            iconView = view.findViewById(res.Id.image_view_collage_icon);
            if (centerCrop) {
                iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        void bind(PatternItem iconItem) {
            // Decoding runs on the calling thread during binding. BitmapFactory.decodeFile returns
            // null when the file cannot be decoded, which leaves the ImageView empty.
            if (iconItem.isFile) {
                final Bitmap bitmap = BitmapFactory.decodeFile(iconItem.filePath);
                iconView.setImageBitmap(bitmap);
            } else {
                iconView.setImageResource(iconItem.resourceId);
            }
        }
    }
}
