/*
 * Data-binding mapper for a module that registers no bound layouts of its own. layoutIds and the
 * tag table start empty, so both getDataBinder overloads end in null unless a registered layout's
 * view has no tag, and getLayoutId answers 0. Its dependency list and BR id names let the shared
 * base adapters still be found.
 */
package com.elvalia.preferenceslib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Maps layout resource ids to internal numbers; get yields 0 for any id not put here, which
    * skips the tag check below.
    */
   public static final SparseIntArray layoutIds = new SparseIntArray(0);

   @Override
   public final List<DataBinderMapper> collectDependencies() {
      ArrayList dependencies = new ArrayList(1);
      dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return dependencies;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // While layoutIds is empty, layoutId becomes 0 here and the method falls through to return
      // null.
      layoutId = layoutIds.get(layoutId);
      if (layoutId > 0) {
         Object tag = view.getTag();
         if (tag == null) {
            StringBuilder message = new StringBuilder();
            message.append("view must have a tag");
            throw new RuntimeException(message.toString());
         }
      }

      return null;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      // Only the first view's tag is checked, and an empty array returns null without looking up
      // the layout.
      if (views.length != 0) {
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

   /** Layout tags of this module's bound layouts; it has none. */
   private static final HashMap<String, Integer> layoutTags = new HashMap<>(0);

   /** Names of this module's binding variable ids: only the shared "_all" (0). */
   private static final android.util.SparseArray<String> brNames = new android.util.SparseArray<>(1);

   static {
      brNames.put(0, "_all");
   }

   @Override
   public int getLayoutId(String tag) {
      if (tag == null) {
         return 0;
      }
      Integer layoutId = layoutTags.get(tag);
      return layoutId == null ? 0 : layoutId;
   }

   @Override
   public String convertBrIdToString(int localId) {
      // Only id 0 is named ("_all"); SparseArray.get gives null for any other id.
      return brNames.get(localId);
   }
}
