/*
 * Creates the data binding objects for this module's nine layouts. getDataBinder first turns a
 * layout id into a small index through layoutIds. It then checks that the root view's tag matches
 * the tag expected for that layout before it builds the matching binding. getLayoutId works the
 * other way, from tag to layout id. collectDependencies lists the mappers of the other modules
 * this one depends on.
 */
package net.elvalia.stickerkeyboardlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.evnorix.databinding.CollectionHeaderBindingImpl;
import app.evnorix.databinding.CollectionItemBindingImpl;
import app.evnorix.databinding.DownloadingCollectionBindingImpl;
import app.evnorix.databinding.FragmentStickerCollectionBinding;
import app.evnorix.databinding.FragmentEvnoRixBinding;
import app.evnorix.databinding.ItemCollectionFetchingBinding;
import app.evnorix.databinding.ItemCollectionLoadingBinding;
import app.evnorix.databinding.ItemStickerCollectionBinding;
import app.evnorix.databinding.ViewKeyboardTabItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps layout resource ids to the binding index used in getDataBinder.
  public static final SparseIntArray layoutIds = new SparseIntArray(9);

  static {
    // Indices start at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder
    // reads 0 as a layout it does not handle.
    layoutIds.put(R.layout.fragment_sticker_collection, 1);
    layoutIds.put(R.layout.fragment_sticker_keyboard, 2);
    layoutIds.put(R.layout.item_collection_downloading, 3);
    layoutIds.put(R.layout.item_collection_fetching, 4);
    layoutIds.put(R.layout.item_collection_header, 5);
    layoutIds.put(R.layout.item_collection_loading, 6);
    layoutIds.put(R.layout.item_collection_not_downloaded, 7);
    layoutIds.put(R.layout.item_sticker_collection, 8);
    layoutIds.put(R.layout.view_keyboard_tab_item, 9);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Builds a fresh list on each call, holding the four other modules' mappers.
    List<DataBinderMapper> list = new ArrayList<>(4);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    list.add(new com.elvalia.android_core.DataBinderMapperImpl());
    list.add(new com.elvalia.billinguilib.DataBinderMapperImpl());
    list.add(new net.elvalia.marketlibrary.DataBinderMapperImpl());
    return list;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_collection_header gives 5, while any layout outside the table
    // gives 0, which makes the method return null.
    int bindingIndex = layoutIds.get(layoutId);
    if (bindingIndex <= 0) {
      return null;
    }
    // A known layout whose root view has no tag is an error rather than a miss, so the method
    // throws instead of returning null.
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Each case accepts only the one tag string ending in _0 for its layout; any other tag throws
    // IllegalArgumentException naming the layout and the tag received.
    switch (bindingIndex) {
      case 1:
        if ("layout/fragment_sticker_collection_0".equals(tag)) {
          return new FragmentStickerCollectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sticker_collection is invalid. Received: " + tag);
      case 2:
        // The fragment_sticker_keyboard layout is bound by FragmentEvnoRixBinding, whose name
        // differs from the layout's name.
        if ("layout/fragment_sticker_keyboard_0".equals(tag)) {
          return new FragmentEvnoRixBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sticker_keyboard is invalid. Received: " + tag);
      case 3:
        if ("layout/item_collection_downloading_0".equals(tag)) {
          return new DownloadingCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_collection_downloading is invalid. Received: " + tag);
      case 4:
        if ("layout/item_collection_fetching_0".equals(tag)) {
          return new ItemCollectionFetchingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_collection_fetching is invalid. Received: " + tag);
      case 5:
        if ("layout/item_collection_header_0".equals(tag)) {
          return new CollectionHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_collection_header is invalid. Received: " + tag);
      case 6:
        if ("layout/item_collection_loading_0".equals(tag)) {
          return new ItemCollectionLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_collection_loading is invalid. Received: " + tag);
      case 7:
        if ("layout/item_collection_not_downloaded_0".equals(tag)) {
          return new CollectionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_collection_not_downloaded is invalid. Received: " + tag);
      case 8:
        if ("layout/item_sticker_collection_0".equals(tag)) {
          return new ItemStickerCollectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sticker_collection is invalid. Received: " + tag);
      case 9:
        if ("layout/view_keyboard_tab_item_0".equals(tag)) {
          return new ViewKeyboardTabItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_keyboard_tab_item is invalid. Received: " + tag);
      // This is reached only for an index outside 1 to 9, which the static block never stores.
      default:
        return null;
    }
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array or an unknown layout returns null before any view is touched.
    if (views.length == 0 || layoutIds.get(layoutId) <= 0) {
      return null;
    }
    // Only the first view's tag is checked; it must be non-null, and the method then returns null
    // for any layout.
    Object tag = views[0].getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverses the mapping in getDataBinder, from expected tag back to layout id; a null or
    // unlisted tag gives 0.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/fragment_sticker_collection_0":
        return R.layout.fragment_sticker_collection;
      case "layout/fragment_sticker_keyboard_0":
        return R.layout.fragment_sticker_keyboard;
      case "layout/item_collection_downloading_0":
        return R.layout.item_collection_downloading;
      case "layout/item_collection_fetching_0":
        return R.layout.item_collection_fetching;
      case "layout/item_collection_header_0":
        return R.layout.item_collection_header;
      case "layout/item_collection_loading_0":
        return R.layout.item_collection_loading;
      case "layout/item_collection_not_downloaded_0":
        return R.layout.item_collection_not_downloaded;
      case "layout/item_sticker_collection_0":
        return R.layout.item_sticker_collection;
      case "layout/view_keyboard_tab_item_0":
        return R.layout.view_keyboard_tab_item;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
