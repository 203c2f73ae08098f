/*
 * Maps the three layouts of this module to their data binding classes. A static table turns each
 * layout resource id into a local code from 1 to 3. getDataBinder checks the root view's tag
 * against the string expected for that code and builds the matching binding. getLayoutId runs the
 * reverse lookup from tag to layout id, and collectDependencies names five mappers from other
 * modules alongside this one.
 */
package com.elvalia.duotonelib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ui.DuoToneBindingImpl;
import app.databinding.ui.ItemSelectionBindingImpl;
import app.databinding.ui.RecyclerBindingImpl;


import java.util.ArrayList;
import java.util.List;


public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values are the local codes below; an id not in the table
     * reads back as 0, which getDataBinder treats as not handled.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;
    private static final int LAYOUT_FRAGMENTDUOTONE = 1;

    private static final int LAYOUT_ITEMFILTERDUO = 2;

    private static final int LAYOUT_LAYOUTITEMSELECTION = 3;

    static {
        // A capacity of 3 matches the three entries put here.
        SparseIntArray sparseIntArray = new SparseIntArray(3);
        INTERNAL_LAYOUT_ID_LOOKUP = sparseIntArray;
        sparseIntArray.put(R.layout.fragment_duo_tone, LAYOUT_FRAGMENTDUOTONE);
        sparseIntArray.put(R.layout.item_filter_duo, LAYOUT_ITEMFILTERDUO);
        sparseIntArray.put(R.layout.layout_item_selection, LAYOUT_LAYOUTITEMSELECTION);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an unknown id, so a layout from another module skips
        // the block and ends in null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag check comes before the switch, so a known layout whose root view carries no
            // tag throws instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case LAYOUT_FRAGMENTDUOTONE: {
                    // Example: passing R.layout.fragment_duo_tone gives code 1, and only the tag
                    // "layout/fragment_duo_tone_0" builds DuoToneBindingImpl; any other tag throws
                    // IllegalArgumentException naming the layout.
                    if ("layout/fragment_duo_tone_0".equals(tag)) {
                        return new DuoToneBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_duo_tone is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMFILTERDUO: {
                    if ("layout/item_filter_duo_0".equals(tag)) {
                        // item_filter_duo is paired with ItemSelectionBindingImpl and
                        // layout_item_selection with RecyclerBindingImpl; keep these pairs in step
                        // with the tag strings and getLayoutId when layouts change.
                        return new ItemSelectionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_filter_duo is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTITEMSELECTION: {
                    if ("layout/layout_item_selection_0".equals(tag)) {
                        return new RecyclerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_item_selection is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                                                        int layoutId) {
        // An empty array returns null before any lookup, so views[0] is never read out of range.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // For a known layout only the first view's tag is checked and a missing tag throws;
            // otherwise every path returns null, because no case builds a binding from several
            // views.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Five entries are added, so the initial capacity of 5 holds them all; a new list is built
        // on every call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.android_core.DataBinderMapperImpl());
        result.add(new com.elvalia.melsavel.DataBinderMapperImpl());
        result.add(new com.elvalia.imagesharelib.DataBinderMapperImpl());
        result.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
        return result;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0 rather than throwing, and so does any string that is not among the
        // three tags below.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/fragment_duo_tone_0":
                return R.layout.fragment_duo_tone;
            case "layout/item_filter_duo_0":
                return R.layout.item_filter_duo;
            case "layout/layout_item_selection_0":
                return R.layout.layout_item_selection;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for every id; no binding variable names are resolved here.
        return null;
    }
}
