/*
 * Resolves data-binding objects for the eight portrait layouts of this module. The static
 * layoutIds table converts a layout resource id to a local index from 1 to 8. The root view's tag
 * is compared with the matching "layout/<name>_0" string, and on a match that layout's binding
 * class is constructed on the view. getLayoutId converts a tag back into a resource id, and
 * collectDependencies returns the mappers of the modules this one builds on. The table is written
 * only in the static initializer, so later calls read state that no longer changes.
 */
package com.elvalia.portraitlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import app.portrait.FragmentPortraitBinding;
import app.portrait.ItemPortraitImageBinding;
import app.portrait.ItemPortraitNoneBinding;
import app.portrait.LayoutPortraitColorSelectionBinding;
import app.portrait.LayoutPortraitSelectionBinding;
import app.portrait.PortraitColorBinding;
import app.portrait.PortraitOverlayBinding;
import app.portrait.ViewPortraitControllerBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Indexes begin at 1 so they never collide with the 0 that SparseIntArray.get returns for an
     * unknown key. They only need to be distinct from one another.
     */
    private static final int LAYOUT_FRAGMENTPORTRAIT = 1;
    private static final int LAYOUT_FRAGMENTPORTRAITEDIT = 2;
    private static final int LAYOUT_ITEMPORTRAITCOLORPICKER = 3;
    private static final int LAYOUT_ITEMPORTRAITIMAGE = 4;
    private static final int LAYOUT_ITEMPORTRAITNONE = 5;
    private static final int LAYOUT_LAYOUTPORTRAITCOLORSELECTION = 6;
    private static final int LAYOUT_LAYOUTPORTRAITSELECTION = 7;
    private static final int LAYOUT_VIEWPORTRAITCONTROLLER = 8;

    // Maps layout resource ids to the binding indexes handled by this module.
    public static final SparseIntArray layoutIds = new SparseIntArray(8);

    static {
        // Eight entries match the initial capacity given above. For example,
        // R.layout.item_portrait_none is stored under 5.
        layoutIds.put(R.layout.fragment_portrait, LAYOUT_FRAGMENTPORTRAIT);
        layoutIds.put(R.layout.fragment_portrait_edit, LAYOUT_FRAGMENTPORTRAITEDIT);
        layoutIds.put(R.layout.item_portrait_color_picker, LAYOUT_ITEMPORTRAITCOLORPICKER);
        layoutIds.put(R.layout.item_portrait_image, LAYOUT_ITEMPORTRAITIMAGE);
        layoutIds.put(R.layout.item_portrait_none, LAYOUT_ITEMPORTRAITNONE);
        layoutIds.put(R.layout.layout_portrait_color_selection, LAYOUT_LAYOUTPORTRAITCOLORSELECTION);
        layoutIds.put(R.layout.layout_portrait_selection, LAYOUT_LAYOUTPORTRAITSELECTION);
        layoutIds.put(R.layout.view_portrait_controller, LAYOUT_VIEWPORTRAITCONTROLLER);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A result of 0 means layoutId belongs to another module, so the method returns null
        // without touching the view.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The root tag names the inflated layout, so a view without one cannot be checked and
            // a RuntimeException is thrown instead of guessing a binding.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag string and otherwise throws
            // IllegalArgumentException that includes the received tag. Example: index 7 requires
            // "layout/layout_portrait_selection_0" and yields a LayoutPortraitSelectionBinding.
            switch (localizedLayoutId) {
                case LAYOUT_FRAGMENTPORTRAIT: {
                    if ("layout/fragment_portrait_0".equals(tag)) {
                        return new FragmentPortraitBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_portrait is invalid. Received: " + tag);
                }
                // Binding class names do not all follow the layout names: fragment_portrait_edit
                // builds PortraitOverlayBinding, and item_portrait_color_picker builds
                // PortraitColorBinding.
                case LAYOUT_FRAGMENTPORTRAITEDIT: {
                    if ("layout/fragment_portrait_edit_0".equals(tag)) {
                        return new PortraitOverlayBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_portrait_edit is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMPORTRAITCOLORPICKER: {
                    if ("layout/item_portrait_color_picker_0".equals(tag)) {
                        return new PortraitColorBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_portrait_color_picker is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMPORTRAITIMAGE: {
                    if ("layout/item_portrait_image_0".equals(tag)) {
                        return new ItemPortraitImageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_portrait_image is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMPORTRAITNONE: {
                    if ("layout/item_portrait_none_0".equals(tag)) {
                        return new ItemPortraitNoneBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_portrait_none is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTPORTRAITCOLORSELECTION: {
                    if ("layout/layout_portrait_color_selection_0".equals(tag)) {
                        return new LayoutPortraitColorSelectionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_portrait_color_selection is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTPORTRAITSELECTION: {
                    if ("layout/layout_portrait_selection_0".equals(tag)) {
                        return new LayoutPortraitSelectionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_portrait_selection is invalid. Received: " + tag);
                }
                case LAYOUT_VIEWPORTRAITCONTROLLER: {
                    if ("layout/view_portrait_controller_0".equals(tag)) {
                        return new ViewPortraitControllerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_portrait_controller is invalid. Received: " + tag);
                }
            }
        }
        // Only a layoutId missing from layoutIds reaches this line, since every matched case
        // either returns or throws.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returns null for an empty array before reading views[0], which would otherwise throw
        // ArrayIndexOutOfBoundsException.
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is examined. For this module's layouts a missing tag
            // throws, and every other path ends in null.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity leaves room for the four mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        // The library's base-adapters mapper comes first, followed by three module mappers.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.android_core.DataBinderMapperImpl());
        result.add(new com.elvalia.croprectlib.DataBinderMapperImpl());
        result.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
        return result;
    }

    /**
     * No BR id is translated, so every localId yields null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A switch on a null String would throw NullPointerException, so a null tag returns 0
        // before the switch.
        if (tag == null) {
            return 0;
        }
        // Reverses the tag checks in getDataBinder. For example, "layout/item_portrait_image_0"
        // gives R.layout.item_portrait_image.
        switch (tag) {
            case "layout/fragment_portrait_0":
                return R.layout.fragment_portrait;
            case "layout/fragment_portrait_edit_0":
                return R.layout.fragment_portrait_edit;
            case "layout/item_portrait_color_picker_0":
                return R.layout.item_portrait_color_picker;
            case "layout/item_portrait_image_0":
                return R.layout.item_portrait_image;
            case "layout/item_portrait_none_0":
                return R.layout.item_portrait_none;
            case "layout/layout_portrait_color_selection_0":
                return R.layout.layout_portrait_color_selection;
            case "layout/layout_portrait_selection_0":
                return R.layout.layout_portrait_selection;
            case "layout/view_portrait_controller_0":
                return R.layout.view_portrait_controller;
        }
        // Any tag not listed, including those of other modules, gives 0.
        return 0;
    }
}
