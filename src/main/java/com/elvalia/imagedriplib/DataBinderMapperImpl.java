/*
 * Data binding mapper for the drip library's layouts. It turns a layout resource id into a small
 * local index through a lookup table, then checks the root view's tag before building the matching
 * binding class. getLayoutId runs the other way, from a tag string back to a layout resource id.
 * collectDependencies lists the mappers of other modules so that their layouts resolve as well.
 */
package com.elvalia.imagedriplib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding4.BackgroundItemBindingImpl;
import app.binding4.BackgroundListBinding;
import app.binding4.BackgroundSelectionItemBindingImpl;
import app.binding4.ColorSelectionBindingImpl;
import app.binding4.ContainerBindingImpl;
import app.binding4.DripColorBinding;
import app.binding4.DripColorMirroredBinding;
import app.binding4.DripColorStartBinding;
import app.binding4.DripFragmentBinding;
import app.binding4.DripItemBinding;
import app.binding4.DripRecyclerBindingImpl;
import app.binding4.DripSelectionItemBindingImpl;
import app.binding4.EditorTabsBindingImpl;
import app.binding4.ItemBackgroundSelectionBinding;
import app.binding4.ItemSelectionBinding;
import app.binding4.SelectionItemAltBinding;
import app.binding4.SelectionItemBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper
{
    /**
     * Local indices for each of the seventeen layouts run from 1 upward, leaving 0 free, because
     * SparseIntArray returns 0 for a key it does not hold.
     */
    private static final int LAYOUT_DRIPITEMBACKGROUNDIMAGECENTER = 1;
    private static final int LAYOUT_DRIPITEMBACKGROUNDIMAGEEND = 2;
    private static final int LAYOUT_DRIPITEMBACKGROUNDIMAGESTART = 3;
    private static final int LAYOUT_DRIPITEMBACKGROUNDNONE = 4;
    private static final int LAYOUT_DRIPLAYOUTBACKGROUNDSELECTION = 5;
    private static final int LAYOUT_FRAGMENTDRIP = 6;
    private static final int LAYOUT_FRAGMENTDRIPEDIT = 7;
    private static final int LAYOUT_ITEMCOLORPICKERCENTER = 8;
    private static final int LAYOUT_ITEMCOLORPICKEREND = 9;
    private static final int LAYOUT_ITEMCOLORPICKERSTART = 10;
    private static final int LAYOUT_ITEMDRIPIMAGECENTER = 11;
    private static final int LAYOUT_ITEMDRIPIMAGEEND = 12;
    private static final int LAYOUT_ITEMDRIPIMAGESTART = 13;
    private static final int LAYOUT_ITEMDRIPNONE = 14;
    private static final int LAYOUT_LAYOUTCOLORSELECTION = 15;
    private static final int LAYOUT_LAYOUTDRIPSELECTION = 16;
    private static final int LAYOUT_VIEWDRIPCONTROLLER = 17;
    // Maps layout resource ids to the LAYOUT_* constants above
    public static final SparseIntArray layoutIds = new SparseIntArray(17);

    static {
        // Each put pairs a layout resource with the constant of the same name. The literal numbers
        // here must stay in step with those constants, or getDataBinder will switch to the wrong
        // case.
        layoutIds.put(R.layout.drip_item_background_image_center, 1);
        layoutIds.put(R.layout.drip_item_background_image_end, 2);
        layoutIds.put(R.layout.drip_item_background_image_start, 3);
        layoutIds.put(R.layout.drip_item_background_none, 4);
        layoutIds.put(R.layout.drip_layout_background_selection, 5);
        layoutIds.put(R.layout.fragment_drip, 6);
        layoutIds.put(R.layout.fragment_drip_edit, 7);
        layoutIds.put(R.layout.item_color_picker_center, 8);
        layoutIds.put(R.layout.item_color_picker_end, 9);
        layoutIds.put(R.layout.item_color_picker_start, 10);
        layoutIds.put(R.layout.item_drip_image_center, 11);
        layoutIds.put(R.layout.item_drip_image_end, 12);
        layoutIds.put(R.layout.item_drip_image_start, 13);
        layoutIds.put(R.layout.item_drip_none, 14);
        layoutIds.put(R.layout.layout_color_selection, 15);
        layoutIds.put(R.layout.layout_drip_selection, 16);
        layoutIds.put(R.layout.view_drip_controller, 17);

    }

    /**
     * Returns a fresh list of five mappers from the base adapters and other library modules, so
     * that bindings for layouts not mapped here can be looked up through them.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.android_core.DataBinderMapperImpl());
        result.add(new com.elvalia.melsavel.DataBinderMapperImpl());
        result.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
        result.add(new com.elvalia.rewardedandplusuilib.DataBinderMapperImpl());
        return result;
    }

    /**
     * Resolves one inflated root view into its binding. It returns null for a layout this mapper
     * does not know, and throws when a known layout's view has a missing or unexpected tag.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View view,
                             int layoutId) {
        // An unmapped layout id yields 0, skipping the whole block and reaching the null return at
        // the end.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Every known layout needs a tag on its root view, so a null tag fails with a
            // RuntimeException before any case is tried.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // With fragment_drip, for example, the table gives 6, LAYOUT_FRAGMENTDRIP is chosen,
            // and a tag of exactly "layout/fragment_drip_0" produces a ContainerBindingImpl.
            switch(localizedLayoutId) {
                case  LAYOUT_DRIPITEMBACKGROUNDIMAGECENTER: {
                    // The tag must match exactly; a tag for another layout, or any other string,
                    // falls through to the throw below.
                    if("layout/drip_item_background_image_center_0".equals(tag)) {
                        return new BackgroundSelectionItemBindingImpl(mapper, view);
                    }
                    // The message carries the tag actually received, which shows which layout the
                    // view really came from.
                    throw new IllegalArgumentException("The tag for drip_item_background_image_center is invalid. Received: " + tag);
                }
                case  LAYOUT_DRIPITEMBACKGROUNDIMAGEEND: {
                    if("layout/drip_item_background_image_end_0".equals(tag)) {
                        return new ItemSelectionBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for drip_item_background_image_end is invalid. Received: " + tag);
                }
                case  LAYOUT_DRIPITEMBACKGROUNDIMAGESTART: {
                    if("layout/drip_item_background_image_start_0".equals(tag)) {
                        return new ItemBackgroundSelectionBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for drip_item_background_image_start is invalid. Received: " + tag);
                }
                case  LAYOUT_DRIPITEMBACKGROUNDNONE: {
                    if("layout/drip_item_background_none_0".equals(tag)) {
                        return new BackgroundItemBindingImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for drip_item_background_none is invalid. Received: " + tag);
                }
                case  LAYOUT_DRIPLAYOUTBACKGROUNDSELECTION: {
                    if("layout/drip_layout_background_selection_0".equals(tag)) {
                        return new BackgroundListBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for drip_layout_background_selection is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDRIP: {
                    if("layout/fragment_drip_0".equals(tag)) {
                        return new ContainerBindingImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_drip is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDRIPEDIT: {
                    if("layout/fragment_drip_edit_0".equals(tag)) {
                        return new DripFragmentBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_drip_edit is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCOLORPICKERCENTER: {
                    if("layout/item_color_picker_center_0".equals(tag)) {
                        return new DripColorBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for item_color_picker_center is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCOLORPICKEREND: {
                    if("layout/item_color_picker_end_0".equals(tag)) {
                        return new DripColorStartBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for item_color_picker_end is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCOLORPICKERSTART: {
                    if("layout/item_color_picker_start_0".equals(tag)) {
                        return new DripColorMirroredBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for item_color_picker_start is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDRIPIMAGECENTER: {
                    if("layout/item_drip_image_center_0".equals(tag)) {
                        return new DripItemBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for item_drip_image_center is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDRIPIMAGEEND: {
                    if("layout/item_drip_image_end_0".equals(tag)) {
                        return new SelectionItemBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for item_drip_image_end is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDRIPIMAGESTART: {
                    if("layout/item_drip_image_start_0".equals(tag)) {
                        return new SelectionItemAltBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for item_drip_image_start is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMDRIPNONE: {
                    if("layout/item_drip_none_0".equals(tag)) {
                        return new DripSelectionItemBindingImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for item_drip_none is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTCOLORSELECTION: {
                    if("layout/layout_color_selection_0".equals(tag)) {
                        return new ColorSelectionBindingImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_color_selection is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTDRIPSELECTION: {
                    if("layout/layout_drip_selection_0".equals(tag)) {
                        return new DripRecyclerBindingImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_drip_selection is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWDRIPCONTROLLER: {
                    if("layout/view_drip_controller_0".equals(tag)) {
                        return new EditorTabsBindingImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for view_drip_controller is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id has no entry in the table, since every mapped case
        // either returns or throws.
        return null;
    }

    /**
     * Array variant for several root views. It only checks that the first view of a known layout
     * has a tag, and matches no layout, so it returns null whenever it does not throw.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views,
                             int layoutId) {
        // An empty array returns null at once, before views[0] is read.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is read; any later views in the array are not looked at.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Returns null for every id, so this mapper supplies no names for binding ids.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    /**
     * Reverse lookup from a root tag to its layout resource id, so that
     * getLayoutId("layout/item_drip_none_0") returns R.layout.item_drip_none.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before the switch, since switching on a null string would throw a
        // NullPointerException.
        if (tag == null) {
            return 0;
        }
        // The string cases are the same tags that getDataBinder checks, so the two methods must be
        // changed together.
        switch (tag) {
            case "layout/drip_item_background_image_center_0":
                return R.layout.drip_item_background_image_center;
            case "layout/drip_item_background_image_end_0":
                return R.layout.drip_item_background_image_end;
            case "layout/drip_item_background_image_start_0":
                return R.layout.drip_item_background_image_start;
            case "layout/drip_item_background_none_0":
                return R.layout.drip_item_background_none;
            case "layout/drip_layout_background_selection_0":
                return R.layout.drip_layout_background_selection;
            case "layout/fragment_drip_0":
                return R.layout.fragment_drip;
            case "layout/fragment_drip_edit_0":
                return R.layout.fragment_drip_edit;
            case "layout/item_color_picker_center_0":
                return R.layout.item_color_picker_center;
            case "layout/item_color_picker_end_0":
                return R.layout.item_color_picker_end;
            case "layout/item_color_picker_start_0":
                return R.layout.item_color_picker_start;
            case "layout/item_drip_image_center_0":
                return R.layout.item_drip_image_center;
            case "layout/item_drip_image_end_0":
                return R.layout.item_drip_image_end;
            case "layout/item_drip_image_start_0":
                return R.layout.item_drip_image_start;
            case "layout/item_drip_none_0":
                return R.layout.item_drip_none;
            case "layout/layout_color_selection_0":
                return R.layout.layout_color_selection;
            case "layout/layout_drip_selection_0":
                return R.layout.layout_drip_selection;
            case "layout/view_drip_controller_0":
                return R.layout.view_drip_controller;
        }
        // Any tag not listed here returns 0, meaning this mapper does not own that layout.
        return 0;
    }
}
