/*
 * Data-binding mapper for two layouts, view_rewarded_and_plus and its bottom_2 variant. layoutIds
 * first turns a resource id into an internal number, 1 or 2. getDataBinder then checks the root
 * view's tag against the expected "layout/<name>_0" string and builds the matching binding.
 * getLayoutId maps such a tag string back to the resource id.
 */
package com.elvalia.rewardedandplusuilib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import java.util.ArrayList;
import java.util.List;

import rewardedbinding.ViewRewardedAndPlusBindingImpl;
import rewardedbinding.ViewRewardedAndPlusBottom2BindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
   public static final SparseIntArray layoutIds;

   static {
      SparseIntArray ids = new SparseIntArray(2);
      layoutIds = ids;
      // The numbers 1 and 2 are the ones getDataBinder tests, so changing one here needs the same
      // change there.
      ids.put(R.layout.view_rewarded_and_plus, 1);
      layoutIds.put(R.layout.view_rewarded_and_plus_bottom_2, 2);
   }

   @Override
   public final List<DataBinderMapper> collectDependencies() {
      ArrayList dependencies = new ArrayList(2);
      dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      dependencies.add(new com.elvalia.android_core.DataBinderMapperImpl());
      return dependencies;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // The resource id becomes 1 or 2, or 0 for layouts not listed; 0 skips every check and
      // returns null.
      layoutId = layoutIds.get(layoutId);
      if (layoutId > 0) {
         Object tag = view.getTag();
         if (tag == null) {
            StringBuilder message = new StringBuilder();
            message.append("view must have a tag");
            throw new RuntimeException(message.toString());
         }

         // Example: R.layout.view_rewarded_and_plus maps to 1, so a view tagged
         // "layout/view_rewarded_and_plus_0" yields ViewRewardedAndPlusBindingImpl, and any other
         // tag throws with the received value.
         if (layoutId != 1) {
            if (layoutId == 2) {
               if ("layout/view_rewarded_and_plus_bottom_2_0".equals(tag)) {
                  return new ViewRewardedAndPlusBottom2BindingImpl(component, view);
               }

               throw new IllegalArgumentException("The tag for view_rewarded_and_plus_bottom_2 is invalid. Received: " + tag);
            }
         } else {
            if ("layout/view_rewarded_and_plus_0".equals(tag)) {
               return new ViewRewardedAndPlusBindingImpl(component, view);
            }

            throw new IllegalArgumentException("The tag for view_rewarded_and_plus is invalid. Received: " + tag);
         }
      }

      return null;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      if (views.length != 0) {
         // Only views[0] is checked, and every path of this overload returns null.
         if (layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            StringBuilder message = new StringBuilder();
            message.append("view must have a tag");
            throw new RuntimeException(message.toString());
         }

         return null;
      } else {
         return null;
      }
   }

   @Override
   public int getLayoutId(String tag) {
      if (tag == null) {
         return 0;
      }
      // Matching is exact; a null tag or any tag outside these two cases gives 0.
      switch (tag) {
         case "layout/view_rewarded_and_plus_0":
            return R.layout.view_rewarded_and_plus;
         case "layout/view_rewarded_and_plus_bottom_2_0":
            return R.layout.view_rewarded_and_plus_bottom_2;
      }
      return 0;
   }

   @Override
   public String convertBrIdToString(int localId) {
      // No binding variable names are kept here, so every id gives null.
      return null;
   }
}
