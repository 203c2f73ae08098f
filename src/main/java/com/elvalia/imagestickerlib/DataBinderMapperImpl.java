/*
 * Resolves the generated data-binding class for the single layout this module owns,
 * fragment_image_sticker, by first mapping the layout id to a local key and then checking the root
 * view's tag. Any other layout gives null here, and collectDependencies names the mappers of the
 * five modules this one builds on.
 */
package com.elvalia.imagestickerlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import zenvolin.StickerEditorBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    // SparseIntArray.get returns 0 for a missing key, so 0 means an unknown layout and the local
    // key starts at 1.
    layoutIds.put(TextLayoutUtil.fragment_image_sticker, 1);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.billinguilib.DataBinderMapperImpl());
    result.add(new net.elvalia.marketlibrary.DataBinderMapperImpl());
    result.add(new net.elvalia.stickerkeyboardlib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A missing tag and a tag other than layout/fragment_image_sticker_0 fail with different
      // exceptions instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case 1: {
          if ("layout/fragment_image_sticker_0".equals(tag)) {
            return new StickerEditorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_sticker is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // This form never builds a binding: it returns null for an empty array and otherwise only
    // rejects a null tag on the first view of a known layout.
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

  @Override
  public int getLayoutId(String tag) {
    // Inverse of the tag check in getDataBinder: the exact tag gives the layout id, and any other
    // string, including null, gives 0.
    return "layout/fragment_image_sticker_0".equals(tag) ? TextLayoutUtil.fragment_image_sticker : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
