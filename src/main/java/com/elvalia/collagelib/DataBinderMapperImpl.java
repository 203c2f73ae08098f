/*
 * Maps data-binding layout ids and tags to binding classes for this module. Only activity_collage,
 * whose root view must carry the tag "layout/activity_collage_0", yields an
 * ActivityCollageBinding; every other layout gets null. collectDependencies adds the base-adapters
 * mapper, so that mapper is consulted as well.
 */
package com.elvalia.collagelib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import databinding.ActivityCollageBinding;

/**
 * The collage module's data-binding mapper: binds activity_collage.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId != R.layout.activity_collage) {
            return null;
        }
        // A matching layout id whose view has any other tag throws instead of returning null.
        if (!"layout/activity_collage_0".equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for activity_collage is invalid. Received: " + view.getTag());
        }
        return new ActivityCollageBinding(bindingComponent, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No multi-root binding exists for this layout.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Turns the tag back into its layout id, or 0 for an unknown tag.
        return "layout/activity_collage_0".equals(tag) ? R.layout.activity_collage : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // This module maps no BR ids to names.
        return null;
    }
}
