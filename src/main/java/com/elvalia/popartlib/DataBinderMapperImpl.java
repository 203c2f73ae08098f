/*
 * Builds the data-binding object for each of this module's three layouts. The static layoutIds
 * table turns a layout resource id into a small local index, and the root view's tag is checked
 * against the expected "layout/<name>_0" string before the matching binding class is built.
 * getLayoutId goes the other way, from tag to resource id. collectDependencies returns the mappers
 * of the modules this one depends on.
 */
package com.elvalia.popartlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import app.filter.binding.FilterItemBindingImpl;
import app.filter.binding.MaskListBindingImpl;
import app.filter.binding.CysaTixBindingImpl;


import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Indexes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
     * mean the layout is not handled here.
     */
    private static final int LAYOUT_FRAGMENTPOPART = 1;
    private static final int LAYOUT_ITEMFILTER = 2;
    private static final int LAYOUT_LAYOUTFILTERSELECTION = 3;

    // Maps layout resource ids to the binding indexes handled by this module.
    public static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(R.layout.fragment_pop_art, LAYOUT_FRAGMENTPOPART);
        layoutIds.put(R.layout.item_filter, LAYOUT_ITEMFILTER);
        layoutIds.put(R.layout.layout_filter_selection, LAYOUT_LAYOUTFILTERSELECTION);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layout from another module is absent from the table and gives 0, so the method skips
        // straight to the null return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag names the inflated layout, so a root view without one cannot be matched and
            // throws instead of returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Worked case: R.layout.item_filter gives index 2, the tag must equal
            // "layout/item_filter_0", and a FilterItemBindingImpl is built on the view. Any other
            // tag throws IllegalArgumentException.
            switch (localizedLayoutId) {
                case LAYOUT_FRAGMENTPOPART: {
                    if ("layout/fragment_pop_art_0".equals(tag)) {
                        return new CysaTixBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_pop_art is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMFILTER: {
                    if ("layout/item_filter_0".equals(tag)) {
                        return new FilterItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_filter is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTFILTERSELECTION: {
                    if ("layout/layout_filter_selection_0".equals(tag)) {
                        return new MaskListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_filter_selection is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // An empty array has no first view to read a tag from, so it returns null before any
        // lookup.
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Sized for exactly the five mappers added below.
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
        // Switching on a null String throws NullPointerException, so a null tag returns 0 first.
        // Unknown tags also give 0.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/fragment_pop_art_0":
                return R.layout.fragment_pop_art;
            case "layout/item_filter_0":
                return R.layout.item_filter;
            case "layout/layout_filter_selection_0":
                return R.layout.layout_filter_selection;
        }
        return 0;
    }

    /**
     * No BR id is translated, so every id yields null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
