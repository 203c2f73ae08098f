/*
 * Maps the crop-rect layout to its data binding class, CropPanelLayoutBinding. Data binding asks
 * getDataBinder with a layout id or getLayoutId with a tag. Anything other than fragment_crop_rect
 * gets null or 0, and collectDependencies chains in the base-adapters mapper for the rest.
 */
package com.elvalia.croprectlib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.crop.CropPanelLayoutBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The crop-rect screen's layout and its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapters mapper is the single dependency, matching the list's initial capacity.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId == R.layout.fragment_crop_rect) {
      final Object tag = view.getTag();
      // The tag must be the one data binding set on this layout's root; any other tag under this
      // id throws instead of binding the wrong views.
      if ("layout/fragment_crop_rect_0".equals(tag)) {
        return new CropPanelLayoutBinding(bindingComponent, view);
      }
      throw new IllegalArgumentException("The tag for fragment_crop_rect is invalid. Received: " + tag);
    }
    // Other layout ids return null so another mapper can build their binding.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Layouts with several root views get no binding from this mapper.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/fragment_crop_rect_0".equals(tag)) {
      return R.layout.fragment_crop_rect;
    }
    // 0 marks a tag this mapper does not know.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
