package com.elvalia.facecroplib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.facecrop.binding.FaceCropOverlayBinding;
import app.facecrop.binding.TiledProgressBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The face crop screen's layouts and their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.fragment_face_crop, 1);
    layoutIds.put(R.layout.fragment_processing_bottom_sheet, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case 1:
          if ("layout/fragment_face_crop_0".equals(tag)) {
            return new FaceCropOverlayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_face_crop is invalid. Received: " + tag);
        case 2:
          if ("layout/fragment_processing_bottom_sheet_0".equals(tag)) {
            return new TiledProgressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_processing_bottom_sheet is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/fragment_face_crop_0":
        return R.layout.fragment_face_crop;
      case "layout/fragment_processing_bottom_sheet_0":
        return R.layout.fragment_processing_bottom_sheet;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
