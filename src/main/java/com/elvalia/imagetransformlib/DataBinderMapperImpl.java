/*
 * Maps the layout fragment_transform to its generated binding class for this module: getDataBinder
 * looks the layout id up in layoutIds and, for a known id, requires the root view's tag to be
 * layout/fragment_transform_0 before creating TransformViewBindingImpl. Any other layout id
 * returns null, and collectDependencies lists the two mappers this module builds on.
 */
package com.elvalia.imagetransformlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import app.databinding3.TransformViewBindingImpl;


import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    // Local key 1 stands for fragment_transform; 0 is what SparseIntArray.get returns for unmapped
    // ids, so it cannot serve as a key.
    layoutIds.put(R.layout.fragment_transform, 1);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case 1: {
          if ("layout/fragment_transform_0".equals(tag)) {
            return new TransformViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transform is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A tag that differs in any way, or is null, gives 0.
    return "layout/fragment_transform_0".equals(tag) ? R.layout.fragment_transform : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returns null in every case; for a known layout it first throws if the first view has no tag.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
