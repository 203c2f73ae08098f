/*
 * Maps this module's three data-binding layouts to their generated binding classes, and maps
 * layout tags back to layout resource ids. A layout resource id is first turned into a local
 * number from 1 to 3 through INTERNAL_LAYOUT_ID_LOOKUP. The view's tag must then match
 * "layout/<layout name>_0" before a binding is built. collectDependencies hands data binding the
 * mappers of other modules, including the melsavel mapper below, so their layouts can be resolved
 * as well.
 */
package com.elvalia.doubleexposurelib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding2.SyvaVexBindingImpl;
import app.binding2.MaskCategoriesBindingImpl;
import app.binding2.SelectionItemBinding;


import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   private static final int LAYOUT_FRAGMENTDOUBLEEXPOSURE = 1;
   private static final int LAYOUT_ITEMMASKIMAGE = 2;
   private static final int LAYOUT_LAYOUTMASKSELECTION = 3;
   /**
    * Filled once in the static block. It holds the keys R.layout ids and the values LAYOUT_*
    * constants, so it has exactly three entries.
    */
   public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

   static {
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_double_exposure, 1);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mask_image, 2);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mask_selection, 3);
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      // SparseIntArray.get returns 0 for an absent key, and every local number is 1 or more. A
      // layout from another module therefore skips the checks and yields null.
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if(localizedLayoutId > 0) {
         Object tag = view.getTag();
         if(tag == null) {
            throw new RuntimeException("view must have a tag");
         }

         // Each case accepts only the one tag for its own layout. A layout whose view carries
         // another tag throws rather than being bound with the wrong class.
         switch(localizedLayoutId) {
         case LAYOUT_FRAGMENTDOUBLEEXPOSURE:
            if("layout/fragment_double_exposure_0".equals(tag)) {
               return new SyvaVexBindingImpl(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for fragment_double_exposure is invalid. Received: " + tag);
         case LAYOUT_ITEMMASKIMAGE:
            if("layout/item_mask_image_0".equals(tag)) {
               return new SelectionItemBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for item_mask_image is invalid. Received: " + tag);
         case LAYOUT_LAYOUTMASKSELECTION:
            if("layout/layout_mask_selection_0".equals(tag)) {
               return new MaskCategoriesBindingImpl(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for layout_mask_selection is invalid. Received: " + tag);
         }
      }

      return null;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      // Only the first view's tag is checked, and a missing tag throws. Whether or not that check
      // passes, this overload ends by returning null for every layout id.
      if(views.length != 0) {
         int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
         if(localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if(tag == null) {
               throw new RuntimeException("view must have a tag");
            }
         }
      }

      return null;
   }

   @Override
   public final List<DataBinderMapper> collectDependencies() {
      // The capacity equals the seven mappers added below (the crop-rect and aspect-ratio modules
      // have no mapper of their own; the app's merged mapper loads theirs by name).
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new com.elvalia.android_core.DataBinderMapperImpl());
      result.add(new com.elvalia.billinguilib.DataBinderMapperImpl());
      result.add(new com.elvalia.melsavel.DataBinderMapperImpl());
      result.add(new com.elvalia.imagesharelib.DataBinderMapperImpl());
      result.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
      result.add(new com.elvalia.rewardedandplusuilib.DataBinderMapperImpl());
      return result;
   }

   @Override
   public int getLayoutId(String tag) {
      // This does the reverse of getDataBinder. For example, "layout/item_mask_image_0" gives
      // R.layout.item_mask_image, while a null or unknown tag gives 0.
      if (tag == null) {
         return 0;
      }
      switch (tag) {
         case "layout/fragment_double_exposure_0":
            return R.layout.fragment_double_exposure;
         case "layout/item_mask_image_0":
            return R.layout.item_mask_image;
         case "layout/layout_mask_selection_0":
            return R.layout.layout_mask_selection;
      }
      return 0;
   }

   @Override
   public String convertBrIdToString(int localId) {
      return null;
   }
}
