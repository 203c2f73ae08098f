/*
 * Shows a fixed palette of two-color gradient swatches in a RecyclerView and reports the tapped
 * swatch's orientation and colors to a listener. The constructor fills the gradients list once.
 * onCreateViewHolder inflates a row and registers the adapter itself as its click handler, and
 * onBindViewHolder paints the swatch and picks the row background from selectedPosition. onClick
 * needs the RecyclerView captured in onAttachedToRecyclerView to turn the clicked view into a
 * position. It repaints the old and new rows directly, then records the new selection so later
 * rebinds keep the same highlight.
 */
package com.elvalia.pattern;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.patterns.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("InflateParams")
public final class GradientAdapter extends BaseRecyclerAdapter implements View.OnClickListener {
    /**
     * Receives onGradientSelected with the tapped item's orientation and colors. It must be
     * non-null before any row is clicked, since onClick calls it without a check.
     */
    public final PatternIconAdapter.IconClickListener listener;
    /**
     * Set only by onAttachedToRecyclerView. onClick dereferences it, so clicks can be handled only
     * after the adapter has been attached.
     */
    public RecyclerView recyclerView;
    public final int selectedColor;
    public final int unselectedColor;

    /**
     * Adapter position of the highlighted row, or -1 after reset(). Until reset() runs it holds
     * Java's default 0, so the first swatch binds with selectedColor.
     */
    public int selectedPosition;
    /**
     * Last row view painted with selectedColor by onClick. reset() clears it together with
     * selectedPosition.
     */
    public View selectedView;

    /**
     * Filled once by the constructor with 24 entries. getItemCount and every position lookup read
     * this list, so its order is the on-screen order.
     */
    public final ArrayList<GradientItem> gradients = new ArrayList<>();

    @Override
    public int getItemCount() {
        return gradients.size();
    }

    /**
     * Immutable description of one swatch. bind passes the two colors to a GradientDrawable in
     * start, end order, drawn along orientation. As a non-static inner class it can only be
     * created through an adapter instance.
     */
    public final class GradientItem {
        public final GradientDrawable.Orientation orientation;

        public final int startColor;

        public final int endColor;

        public GradientItem(GradientDrawable.Orientation orientation, int startColor, int endColor) {
            this.startColor = startColor;
            this.endColor = endColor;
            this.orientation = orientation;
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse, so any change
     * to these literals must keep them valid.
     */
    public GradientAdapter(PatternGradientListener listener, int unselectedColor, int selectedColor) {
        final GradientItem gradientItem1 = new GradientItem(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#e5f7a3"), Color.parseColor("#7bf7f7"));
        final GradientItem gradientItem2 = new GradientItem(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#87b8d9"), Color.parseColor("#f0cbed"));
        final GradientItem gradientItem3 = new GradientItem(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#6bead5"), Color.parseColor("#8d89e7"));
        final GradientItem gradientItem4 = new GradientItem(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#ffd2ff"), Color.parseColor("#f1cfcd"));
        final GradientItem gradientItem5 = new GradientItem(GradientDrawable.Orientation.LEFT_RIGHT, Color.parseColor("#9df3f0"), Color.parseColor("#4bcec6"));
        final GradientItem gradientItem6 = new GradientItem(GradientDrawable.Orientation.TL_BR, Color.parseColor("#feb982"), Color.parseColor("#fe6de6"));
        final GradientItem gradientItem7 = new GradientItem(GradientDrawable.Orientation.TL_BR, Color.parseColor("#ceffbd"), Color.parseColor("#ffaebd"));
        final GradientItem gradientItem8 = new GradientItem(GradientDrawable.Orientation.LEFT_RIGHT, Color.parseColor("#ff7694"), Color.parseColor("#ff9a8c"));
        final GradientItem gradientItem9 = new GradientItem(GradientDrawable.Orientation.LEFT_RIGHT, Color.parseColor("#fe7194"), Color.parseColor("#ffd241"));
        final GradientItem gradientItem10 = new GradientItem(GradientDrawable.Orientation.TL_BR, Color.parseColor("#16b3bc"), Color.parseColor("#cef284"));
        final GradientItem gradientItem11 = new GradientItem(GradientDrawable.Orientation.TL_BR, Color.parseColor("#1ac7e7"), Color.parseColor("#3949d2"));
        final GradientItem gradientItem12 = new GradientItem(GradientDrawable.Orientation.TL_BR, Color.parseColor("#ffa242"), Color.parseColor("#ff4c83"));
        final GradientItem gradientItem13 = new GradientItem(GradientDrawable.Orientation.TL_BR, Color.parseColor("#fec311"), Color.parseColor("#ff18c0"));
        final GradientItem gradientItem14 = new GradientItem(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#31dbff"), Color.parseColor("#ff6153"));
        final GradientItem gradientItem15 = new GradientItem(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#42c24b"), Color.parseColor("#003d8d"));
        final GradientItem gradientItem16 = new GradientItem(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#0049bc"), Color.parseColor("#f85d63"));
        final GradientItem gradientItem17 = new GradientItem(GradientDrawable.Orientation.TR_BL, Color.parseColor("#4a23f8"), Color.parseColor("#9cefe7"));
        final GradientItem gradientItem18 = new GradientItem(GradientDrawable.Orientation.TR_BL, Color.parseColor("#6c86ff"), Color.parseColor("#d699d2"));
        final GradientItem gradientItem19 = new GradientItem(GradientDrawable.Orientation.TR_BL, Color.parseColor("#de3def"), Color.parseColor("#d2b8d3"));
        final GradientItem gradientItem20 = new GradientItem(GradientDrawable.Orientation.TL_BR, Color.parseColor("#4cd28d"), Color.parseColor("#ff56d0"));
        final GradientItem gradientItem21 = new GradientItem(GradientDrawable.Orientation.TL_BR, Color.parseColor("#4ad18c"), Color.parseColor("#c973b0"));
        final GradientItem gradientItem22 = new GradientItem(GradientDrawable.Orientation.TL_BR, Color.parseColor("#8a78ee"), Color.parseColor("#f4f6b4"));
        final GradientItem gradientItem23 = new GradientItem(GradientDrawable.Orientation.TL_BR, Color.parseColor("#6350f9"), Color.parseColor("#91d5c8"));
        final GradientItem gradientItem24 = new GradientItem(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#6bced4"), Color.parseColor("#ffaa69"));

        this.listener = listener;
        this.unselectedColor = unselectedColor;
        this.selectedColor = selectedColor;

        // Arrays.asList keeps argument order, so gradientItem1 lands at position 0 and
        // gradientItem24 at position 23.
        gradients.addAll(Arrays.asList(gradientItem1, gradientItem2, gradientItem3, gradientItem4, gradientItem5, gradientItem6, gradientItem7, gradientItem8, gradientItem9, gradientItem10, gradientItem11, gradientItem12,
                gradientItem13, gradientItem14, gradientItem15, gradientItem16, gradientItem17, gradientItem18, gradientItem19, gradientItem20, gradientItem21, gradientItem22, gradientItem23, gradientItem24));
    }

    /**
     * Clears the selection without redrawing. Rows already on screen keep their background until
     * they are rebound, for example after notifyDataSetChanged.
     */
    @Override
    public final void reset() {
        selectedPosition = -1;
        selectedView = null;
    }

    @NonNull
    @Override
    public GradientViewHolder onCreateViewHolder(ViewGroup parent, int viewTypes) {
        // Inflated with a null parent, so layout parameters declared on the item's root in XML are
        // not applied. The lint warning for this is suppressed on the class.
        final View inflate = LayoutInflater.from(parent.getContext()).inflate(res.Layout.gradient_recycler_view_item, null);
        final GradientViewHolder gradientViewHolder = new GradientViewHolder(inflate);
        // The adapter is the one click listener for all rows. onClick works out which row was
        // tapped from the view itself, so no per-holder state is needed.
        inflate.setOnClickListener(this);
        return gradientViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GradientViewHolder viewHolder = (GradientViewHolder) holder;
        final GradientItem gradientItem = gradients.get(position);

        viewHolder.bind(gradientItem);

        // Both branches set the background on every bind, because a recycled view may still carry
        // the selected color from the row it showed before.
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
        // The position comes from the clicked view, so it stays correct after that view has been
        // recycled for another item.
        final int position = recyclerView.getChildAdapterPosition(v);
        // Looks up the previously selected row by position. The lookup is null when that row is
        // not laid out or selectedPosition is -1. That row then gets unselectedColor from
        // onBindViewHolder when it is next bound.
        final RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(selectedPosition);
        if (viewHolder != null) {
            viewHolder.itemView.setBackgroundColor(unselectedColor);
        }
        final GradientDrawable.Orientation orientation = gradients.get(position).orientation;
        final int startColor = gradients.get(position).startColor;
        final int endColor = gradients.get(position).endColor;
        // The listener is notified before the selection fields change, so during the callback
        // selectedPosition still names the old row.
        listener.onGradientSelected(orientation, startColor, endColor);
        selectedPosition = position;
        // The tapped view is painted directly, because this click does not rebind it.
        v.setBackgroundColor(selectedColor);
        selectedView = v;
    }

    /**
     * Holds the swatch view found by res.Id.color_picker_view in the inflated row.
     */
    public static final class GradientViewHolder extends RecyclerView.ViewHolder {
        public final View colorView;

        public GradientViewHolder(View view) {
            super(view);

            colorView = view.findViewById(res.Id.color_picker_view);
        }

        /**
         * A new GradientDrawable is created on every bind, so no drawable is shared between rows.
         * Example: a TL_BR item draws startColor at the top-left corner and fades to endColor at
         * the bottom-right.
         */
        void bind(GradientItem gradientItem) {
            final int[] colors = {gradientItem.startColor, gradientItem.endColor};
            final GradientDrawable gradientDrawable = new GradientDrawable(gradientItem.orientation, colors);
            colorView.setBackground(gradientDrawable);
        }
    }
}
