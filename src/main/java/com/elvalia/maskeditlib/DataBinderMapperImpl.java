/*
 * Works the same way as the other DataBinderMapper implementations, but for a single layout. The
 * layout id must map to LAYOUT_FRAGMENTMASKEDIT, and the view's tag must be present and equal to
 * layout/fragment_mask_edit_0. Only then is a MaskEditToolbarBinding built for the view.
 */
package com.elvalia.maskeditlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ixlaren.MaskEditToolbarBinding;

/**
 * Maps this library's one bound layout, fragment_mask_edit, to its binding class. Ids it does not
 * know return null, so other mappers can answer.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_FRAGMENTMASKEDIT = 1;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mask_edit, LAYOUT_FRAGMENTMASKEDIT);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown id reads back 0 from the lookup, which is not 1, so the method returns null.
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) != LAYOUT_FRAGMENTMASKEDIT) {
            return null;
        }
        Object viewTag = view.getTag();
        if (viewTag == null) {
            // The layout id was one this mapper owns, so a missing tag throws rather than
            // returning null.
            throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_mask_edit_0".equals(viewTag)) {
            return new MaskEditToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mask_edit is invalid. Received: " + viewTag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Any other tag, including null, yields 0, because equals on the constant string is then
        // false.
        return "layout/fragment_mask_edit_0".equals(tag) ? R.layout.fragment_mask_edit : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
