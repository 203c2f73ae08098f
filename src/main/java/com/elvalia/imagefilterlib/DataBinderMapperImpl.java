/*
 * Maps this module's layout resource ids to its generated data-binding classes. A static table
 * turns each resource id into a local index from 1 to 13. getDataBinder looks up that index,
 * checks the root view's tag against the expected "layout/<name>_0" string and builds the matching
 * binding. getLayoutId runs the other way, rebuilding each tag from layoutName, and
 * collectDependencies returns the mappers of the base adapters library and four other modules for
 * the data-binding framework to consult.
 */
package com.elvalia.imagefilterlib;

import android.util.SparseIntArray;
import android.view.View;

import app.filter.ui.AdjustListBinding;
import app.filter.ui.FilterListBinding;
import app.filter.ui.FilterTabsBindingImpl;
import app.filter.ui.GlitchItemBindingImpl;
import app.filter.ui.GlitchListBinding;
import app.filter.ui.ImageFilterBindingImpl;
import app.filter.ui.ItemAdjustListBinding;
import app.filter.ui.ItemBindingImpl;
import app.filter.ui.ItemFilterListBinding;
import app.filter.ui.ItemGlitchListBinding;
import app.filter.ui.ItemOverlayListBinding;
import app.filter.ui.OverlayBindingImpl;
import app.filter.ui.OverlayListBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

    /**
     * Keys are resource ids from ResourceIds, and values are the local indexes used by the
     * switches below. SparseIntArray.get returns 0 for a missing key, which is why 0 means "not
     * this module's layout" throughout.
     */
    public static final SparseIntArray layoutIds;

    static {
        // The capacity of 13 matches the entries put below. A new layout needs an entry here plus
        // a case with the same index in both getDataBinder and layoutName.
        SparseIntArray sparseIntArray = new SparseIntArray(13);
        layoutIds = sparseIntArray;
        sparseIntArray.put(ResourceIds.fragment_image_filter, 1);
        sparseIntArray.put(ResourceIds.item_adjust_list, 2);
        sparseIntArray.put(ResourceIds.item_filter_list, 3);
        sparseIntArray.put(ResourceIds.item_filter_list_none, 4);
        sparseIntArray.put(ResourceIds.item_glitch_list, 5);
        sparseIntArray.put(ResourceIds.item_glitch_list_none, 6);
        sparseIntArray.put(ResourceIds.item_overlay_list, 7);
        sparseIntArray.put(ResourceIds.item_overlay_list_none, 8);
        sparseIntArray.put(ResourceIds.view_adjust_list, 9);
        sparseIntArray.put(ResourceIds.view_filter_controller, 10);
        sparseIntArray.put(ResourceIds.view_filter_list, 11);
        sparseIntArray.put(ResourceIds.view_glitch_list, 12);
        sparseIntArray.put(ResourceIds.view_overlay_list, 13);
    }

    @Override
    public final List<androidx.databinding.DataBinderMapper> collectDependencies() {
        // The capacity of 5 matches the five mappers added below.
        ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.android_core.DataBinderMapperImpl());
        result.add(new com.elvalia.melsavel.DataBinderMapperImpl());
        result.add(new com.elvalia.filterdatalib.DataBinderMapperImpl());
        result.add(new com.elvalia.rewardedandplusuilib.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        int id = layoutId;
        // An id that is not in the table yields 0, so the method skips the switch and returns
        // null.
        int localizedLayoutId = layoutIds.get(id);
        if (localizedLayoutId > 0) {
            // A layout from this table is expected to carry a tag naming it. A missing tag throws
            // RuntimeException instead of returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the exact tag, including the "_0" suffix. For example, index
            // 2 with tag "layout/item_adjust_list_0" builds ItemAdjustListBinding, and any other
            // tag throws IllegalArgumentException naming the layout.
            switch(localizedLayoutId) {
                case  1: {
                    if ("layout/fragment_image_filter_0".equals(tag)) {
                        return new ImageFilterBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_image_filter is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/item_adjust_list_0".equals(tag)) {
                        return new ItemAdjustListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_adjust_list is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/item_filter_list_0".equals(tag)) {
                        return new ItemFilterListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_filter_list is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/item_filter_list_none_0".equals(tag)) {
                        // Binding class names do not always mirror layout names; here
                        // item_filter_list_none builds ItemBindingImpl. The pairing is fixed per
                        // case, so renaming a binding class means editing its case.
                        return new ItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_filter_list_none is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/item_glitch_list_0".equals(tag)) {
                        return new ItemGlitchListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_glitch_list is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/item_glitch_list_none_0".equals(tag)) {
                        return new GlitchItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_glitch_list_none is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/item_overlay_list_0".equals(tag)) {
                        return new ItemOverlayListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_overlay_list is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/item_overlay_list_none_0".equals(tag)) {
                        return new OverlayBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_overlay_list_none is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/view_adjust_list_0".equals(tag)) {
                        return new AdjustListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_adjust_list is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/view_filter_controller_0".equals(tag)) {
                        return new FilterTabsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_filter_controller is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/view_filter_list_0".equals(tag)) {
                        return new FilterListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_filter_list is invalid. Received: " + tag);
                }
                case  12: {
                    if ("layout/view_glitch_list_0".equals(tag)) {
                        return new GlitchListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_glitch_list is invalid. Received: " + tag);
                }
                case  13: {
                    if ("layout/view_overlay_list_0".equals(tag)) {
                        return new OverlayListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_overlay_list is invalid. Received: " + tag);
                }
            }
        }
        // Every index from 1 to 13 has a case, so only ids missing from the table reach this line.
        return null;
    }

    @Override
    public final androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // An empty root array returns null before any lookup.
        if (view.length == 0) {
            return null;
        }
        int id = layoutId;
        int localizedLayoutId = layoutIds.get(id);
        // For a known id, only the first root's tag is checked and a missing tag throws. When the
        // tag is present, this overload still returns null for every id.
        if (localizedLayoutId > 0) {
            final Object tag = view[0].getTag();
            if (tag == null) throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A linear scan over the table that rebuilds each expected tag. For example,
        // "layout/view_filter_list_0" matches the key whose index is 11, and that resource id is
        // returned.
        for (int index = 0; index < layoutIds.size(); index++) {
            int layoutId = layoutIds.keyAt(index);
            if (("layout/" + layoutName(layoutId) + "_0").equals(tag)) {
                return layoutId;
            }
        }
        // 0 signals an unknown tag, and a null tag also ends here, since equals against null is
        // false.
        return 0;
    }

    private static String layoutName(int layoutId) {
        // The resource id is resolved to its local index first and then to a name. These names
        // must stay in step with the tag strings checked in getDataBinder.
        switch (layoutIds.get(layoutId)) {
            case 1: return "fragment_image_filter";
            case 2: return "item_adjust_list";
            case 3: return "item_filter_list";
            case 4: return "item_filter_list_none";
            case 5: return "item_glitch_list";
            case 6: return "item_glitch_list_none";
            case 7: return "item_overlay_list";
            case 8: return "item_overlay_list_none";
            case 9: return "view_adjust_list";
            case 10: return "view_filter_controller";
            case 11: return "view_filter_list";
            case 12: return "view_glitch_list";
            case 13: return "view_overlay_list";
            // getLayoutId passes only keys from the table, so it never reaches this branch.
            default: return null;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Every BR id maps to null; this mapper supplies no variable names.
        return null;
    }
}
