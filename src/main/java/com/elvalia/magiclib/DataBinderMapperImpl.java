/*
 * Implements the data binding DataBinderMapper for four layouts. A layout resource id is first
 * turned into a local number from 1 to 4. The view's tag must then equal that layout's expected
 * tag string before the matching binding is built. getLayoutId does the reverse, from a tag to a
 * layout id, and returns 0 for unknown tags. The multi-view getDataBinder and convertBrIdToString
 * always return null.
 */
package com.elvalia.magiclib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.magiclib.databinding.FragmentMagicImageBinding;

import soldalin.MagicCardBinding;
import soldalin.MagicDownloadBinding;
import soldalin.MagicItemBinding;

/**
 * The magic screen's layouts and their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to its local number. SparseIntArray.get returns 0 for any id that
   * was not put here.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    layoutIds.put(R.layout.fragment_magic_image, 1);
    layoutIds.put(R.layout.item_none, 2);
    layoutIds.put(R.layout.item_magic, 3);
    layoutIds.put(R.layout.fragment_image_download_dialog, 4);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Zero means the layout is not one of these four, so the method skips to return null.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A bound layout's root carries a tag; a view without one cannot be matched, so the method
      // throws instead of returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        // Each layout accepts only its own _0 tag. Any other tag on a known layout throws
        // IllegalArgumentException rather than returning null.
        case 1:
          if ("layout/fragment_magic_image_0".equals(tag)) {
            return new FragmentMagicImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_magic_image is invalid. Received: " + tag);
        case 2:
          if ("layout/item_none_0".equals(tag)) {
            return new MagicCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_none is invalid. Received: " + tag);
        case 3:
          if ("layout/item_magic_0".equals(tag)) {
            return new MagicItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_magic is invalid. Received: " + tag);
        case 4:
          if ("layout/fragment_image_download_dialog_0".equals(tag)) {
            return new MagicDownloadBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_download_dialog is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Layouts whose root is several views are not mapped here, so this always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/fragment_magic_image_0".equals(tag)) {
      return R.layout.fragment_magic_image;
    }
    if ("layout/item_none_0".equals(tag)) {
      return R.layout.item_none;
    }
    if ("layout/item_magic_0".equals(tag)) {
      return R.layout.item_magic;
    }
    if ("layout/fragment_image_download_dialog_0".equals(tag)) {
      return R.layout.fragment_image_download_dialog;
    }
    // Returning 0 tells the caller that no layout here has this tag.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
