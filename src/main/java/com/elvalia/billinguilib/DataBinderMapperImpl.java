/*
 * Maps the fragment_purchase and fragment_subscription layouts to their binding classes through
 * small local ids, and maps layout tags back to resource ids. getDataBinder turns a resource id
 * into a local id through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before it
 * builds a binding.
 */
package com.elvalia.billinguilib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.databinding2.FrameLayoutBindingImpl;
import app.ui.databinding2.PurchaseFragmentBindingImpl;


import java.util.ArrayList;
import java.util.List;


public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is free to
   * mean a layout this mapper does not own.
   */
  private static final int LAYOUT_FRAGMENTPURCHASE = 1;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTION = 2;

  /**
   * Filled once in the static block below; its capacity of 2 matches the two layouts.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_purchase, LAYOUT_FRAGMENTPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscription, LAYOUT_FRAGMENTSUBSCRIPTION);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Mappers for the base adapters and android_core modules, whose layouts this class does not
    // resolve itself.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id reads as 0 here, so the method skips to return null.
    if(localizedLayoutId > 0) {
      // A missing tag throws RuntimeException; a known layout whose tag is not the exact "_0"
      // string throws IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTPURCHASE: {
          if("layout/fragment_purchase_0".equals(tag)) {
            return new PurchaseFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBSCRIPTION: {
          if("layout/fragment_subscription_0".equals(tag)) {
            return new FrameLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // An empty array returns null before views[0] is read.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/fragment_purchase_0":
        return R.layout.fragment_purchase;
      case "layout/fragment_subscription_0":
        return R.layout.fragment_subscription;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR ids are resolved here, so every id yields null.
    return null;
  }
}
