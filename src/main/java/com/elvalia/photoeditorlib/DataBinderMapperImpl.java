/*
 * Maps the photo editor's layout resources to binding classes for the data binding runtime.
 * getDataBinder turns a layout id into a local number from 1 to 4, checks that the root view's tag
 * is "layout/<name>_0" and builds the matching binding. getLayoutId goes the other way, from tag
 * to layout id. collectDependencies adds the base adapters mapper to the lookup.
 */
package com.elvalia.photoeditorlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.CropEffectBindingImpl;
import app.binding.LayoutActionsBindingImpl;
import app.binding.PhotoEditorMainBindingImpl;
import app.binding.ThreeLinearLayoutBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo editor's layouts and their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so local numbers start at 1 and 0 means that
   * this mapper does not know the layout.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    layoutIds.put(R.layout.fragment_photo_editor, 1);
    layoutIds.put(R.layout.view_main_bottom, 2);
    layoutIds.put(R.layout.view_crop_controller, 3);
    layoutIds.put(R.layout.view_effect_controller, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Returned as a dependency, so the runtime also asks the base adapters mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.view_crop_controller maps to 3; an unlisted layout maps to 0 and reaches
    // the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is an error, not a miss, so it throws instead of
      // returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case 1:
          // The tag must match exactly, including the _0 suffix. Any other tag throws with the
          // received value in the message.
          if ("layout/fragment_photo_editor_0".equals(tag)) {
            return new PhotoEditorMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_editor is invalid. Received: " + tag);
        case 2:
          if ("layout/view_main_bottom_0".equals(tag)) {
            return new CropEffectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_main_bottom is invalid. Received: " + tag);
        case 3:
          if ("layout/view_crop_controller_0".equals(tag)) {
            return new LayoutActionsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_crop_controller is invalid. Received: " + tag);
        case 4:
          if ("layout/view_effect_controller_0".equals(tag)) {
            return new ThreeLinearLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_effect_controller is invalid. Received: " + tag);
      }
    }
    // Null for layouts not listed above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Layouts with several root views are not handled; this always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, as an unknown tag does.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/fragment_photo_editor_0":
        return R.layout.fragment_photo_editor;
      case "layout/view_main_bottom_0":
        return R.layout.view_main_bottom;
      case "layout/view_crop_controller_0":
        return R.layout.view_crop_controller;
      case "layout/view_effect_controller_0":
        return R.layout.view_effect_controller;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR id is named here; every id gives null.
    return null;
  }
}
