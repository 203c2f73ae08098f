/*
 * Tells data binding which binding class to build for the crop screen's layout. Lookups go through
 * getDataBinder or getLayoutId. A layout or tag this mapper does not know yields null or 0.
 * collectDependencies adds the base-adapters mapper, so other layouts can still be resolved.
 */
package com.elvalia.croppylib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.crop.CropLayoutBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The crop screen's layout and its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity one, as exactly one dependency mapper is added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.fragment_image_crop) {
      final Object tag = view.getTag();
      // The root view's tag must be the one data binding stamps on this layout; a view under this
      // id with any other tag fails loudly below instead of getting a wrong binding.
      if ("layout/fragment_image_crop_0".equals(tag)) {
        return new CropLayoutBinding(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for fragment_image_crop is invalid. Received: " + tag);
    }
    // Null for other layout ids lets the other mappers answer.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/fragment_image_crop_0".equals(tag)) {
      return R.layout.fragment_image_crop;
    }
    // 0 marks a tag this mapper does not know.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
