/*
 * Maps this module's four layout resource IDs and root-view tags to their generated binding
 * classes. getDataBinder turns a layout ID into an internal code through a SparseIntArray. It then
 * checks that the view's tag is "layout/<name>_0" before constructing the matching binding.
 * getLayoutId does the reverse, from tag to resource ID. collectDependencies returns four other
 * modules' mappers.
 */
package com.elvalia.imagefxlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.fxlist.FxCategoriesBindingImpl;
import app.ui.fxlist.FxItemBinding;
import app.ui.fxlist.NoneFxItemBinding;
import app.ui.fxlist.ImageFxEditorBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Codes start at 1 because SparseIntArray.get returns 0 for missing keys, so 0 means the
     * layout is not one of these.
     */
    private static final int LAYOUT_FRAGMENTLIGHTFX = 1;

    private static final int LAYOUT_ITEMFXIMAGE = 2;

    private static final int LAYOUT_ITEMFXNONE = 3;

    private static final int LAYOUT_LAYOUTFXSELECTION = 4;

    /**
     * Filled once in the static block. It holds exactly the four R.layout IDs this mapper knows.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_light_fx, LAYOUT_FRAGMENTLIGHTFX);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fx_image, LAYOUT_ITEMFXIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fx_none, LAYOUT_ITEMFXNONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_fx_selection, LAYOUT_LAYOUTFXSELECTION);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.android_core.DataBinderMapperImpl());
        result.add(new com.elvalia.melsavel.DataBinderMapperImpl());
        result.add(new com.elvalia.rewardedandplusuilib.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown layout ID yields 0, fails the check below and falls through to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag identifies which layout variant was inflated, so a binding cannot be chosen
            // without it.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case LAYOUT_FRAGMENTLIGHTFX: {
                    // For example, fragment_light_fx maps to code 1, and its root tag must equal
                    // "layout/fragment_light_fx_0" or an IllegalArgumentException is thrown.
                    if("layout/fragment_light_fx_0".equals(tag)) {
                        return new ImageFxEditorBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_light_fx is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMFXIMAGE: {
                    if("layout/item_fx_image_0".equals(tag)) {
                        return new FxItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_fx_image is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMFXNONE: {
                    if("layout/item_fx_none_0".equals(tag)) {
                        return new NoneFxItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_fx_none is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTFXSELECTION: {
                    if("layout/layout_fx_selection_0".equals(tag)) {
                        return new FxCategoriesBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_fx_selection is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout ID is not in the lookup table.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returning early on an empty array keeps views[0] below in bounds.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. Even with a tag and a known layout, this
            // method still returns null, because no case builds a binding from a view array.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A switch on a null String would throw NullPointerException, so null is mapped to 0
        // first.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/fragment_light_fx_0":
                return R.layout.fragment_light_fx;
            case "layout/item_fx_image_0":
                return R.layout.item_fx_image;
            case "layout/item_fx_none_0":
                return R.layout.item_fx_none;
            case "layout/layout_fx_selection_0":
                return R.layout.layout_fx_selection;
        }
        // Unknown tags give 0, the same not-found value used by the lookup table.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for every ID, since this mapper holds no BR name table.
        return null;
    }
}
