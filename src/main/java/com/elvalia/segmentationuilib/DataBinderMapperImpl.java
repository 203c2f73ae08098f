/*
 * Data-binding mapper for fourteen segmentation layouts. layoutIds turns a layout resource id into
 * an internal number from 1 to 14. getDataBinder switches on that number, checks the root view's
 * tag against the expected "layout/<name>_0" string and builds the binding class tied to it.
 * getLayoutId goes the other way, from such a tag string to the resource id. Layouts not listed
 * here get null or 0, and collectDependencies names the mappers of the modules this one builds on.
 */
package com.elvalia.segmentationuilib;

import app.databinding.BackgroundItemBinding;
import app.databinding.BackgroundProItemBinding;
import databinding.BackgroundSelectionBinding;
import app.databinding.BlurSeekBarBinding;
import app.databinding.FrameBinding;
import databinding.MotionBinding;
import app.databinding.OverlayItemBinding;
import app.databinding.RecyclerBinding;
import app.databinding.RecyclerListBinding;
import app.databinding.SegmentationMainBinding;
import app.databinding.SegmentationToolsBinding;
import app.databinding.SpiralProItemBinding;
import databinding.SpiralSelectionBinding;
import app.databinding.SpiralSeekBarBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   public static final SparseIntArray layoutIds;

   static {
      // Capacity 14 matches the entries below, and each value is the case number used by the
      // switch in getDataBinder. Adding a layout means a new put here, a new case there and a new
      // name in getLayoutId.
      SparseIntArray ids = new SparseIntArray(14);
      layoutIds = ids;
      ids.put(LayoutResources.fragment_background_pager_item, 1);
      layoutIds.put(LayoutResources.fragment_segmentation_edit, 2);
      layoutIds.put(LayoutResources.fragment_segmentation_main, 3);
      layoutIds.put(LayoutResources.fragment_spiral_pager_item, 4);
      layoutIds.put(LayoutResources.item_background_custom, 5);
      layoutIds.put(LayoutResources.item_background_image, 6);
      layoutIds.put(LayoutResources.item_background_removal, 7);
      layoutIds.put(LayoutResources.item_shape_spiral, 8);
      layoutIds.put(LayoutResources.layout_adjustment_background, 9);
      layoutIds.put(LayoutResources.layout_adjustment_spiral, 10);
      layoutIds.put(LayoutResources.layout_background_selection, 11);
      layoutIds.put(LayoutResources.layout_motion, 12);
      layoutIds.put(LayoutResources.layout_spiral_selection, 13);
      layoutIds.put(LayoutResources.view_segmentation_controller, 14);
   }

   @Override
   public final List<DataBinderMapper> collectDependencies() {
      // Builds a new list on each call holding six mappers: the shared base adapters first, then
      // one for each module this one depends on.
      ArrayList dependencies = new ArrayList(7);
      dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      dependencies.add(new com.elvalia.android_core.DataBinderMapperImpl());
      dependencies.add(new com.elvalia.croppylib.DataBinderMapperImpl());
      dependencies.add(new com.elvalia.melsavel.DataBinderMapperImpl());
      dependencies.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
      dependencies.add(new com.elvalia.rewardedandplusuilib.DataBinderMapperImpl());
      return dependencies;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // The argument is a resource id; after this line it is the internal number. It is 0 when the
      // id was never put in layoutIds, and then the switch is skipped and null is returned.
      layoutId = layoutIds.get(layoutId);
      if (layoutId > 0) {
         Object tag = view.getTag();
         // A registered layout whose root view has no tag is an error raised before the tag is
         // compared, so it gets a different message from the invalid-tag errors below.
         if (tag == null) {
            StringBuilder message = new StringBuilder();
            message.append("view must have a tag");
            throw new RuntimeException(message.toString());
         }

         // Every case either returns its binding or throws IllegalArgumentException quoting the
         // received tag. Only a tag equal to "layout/<name>_0" for that case's layout passes.
         switch (layoutId) {
            case 1:
               if ("layout/fragment_background_pager_item_0".equals(tag)) {
                  return new RecyclerBinding(component, view);
               }

               throw new IllegalArgumentException("The tag for fragment_background_pager_item is invalid. Received: " + tag);
            // The class built for each number is fixed by this switch, not derived from the layout
            // name: number 2, fragment_segmentation_edit, builds SegmentationMainBinding.
            case 2:
               if ("layout/fragment_segmentation_edit_0".equals(tag)) {
                  return new SegmentationMainBinding(component, view);
               }

               throw new IllegalArgumentException("The tag for fragment_segmentation_edit is invalid. Received: " + tag);
            case 3:
               if ("layout/fragment_segmentation_main_0".equals(tag)) {
                  return new FrameBinding(component, view);
               }

               throw new IllegalArgumentException("The tag for fragment_segmentation_main is invalid. Received: " + tag);
            case 4:
               if ("layout/fragment_spiral_pager_item_0".equals(tag)) {
                  return new RecyclerListBinding(component, view);
               }

               throw new IllegalArgumentException("The tag for fragment_spiral_pager_item is invalid. Received: " + tag);
            case 5:
               if ("layout/item_background_custom_0".equals(tag)) {
                  return new BackgroundItemBinding(component, view);
               }

               throw new IllegalArgumentException("The tag for item_background_custom is invalid. Received: " + tag);
            case 6:
               if ("layout/item_background_image_0".equals(tag)) {
                  return new BackgroundProItemBinding(component, view);
               }

               throw new IllegalArgumentException("The tag for item_background_image is invalid. Received: " + tag);
            case 7:
               if ("layout/item_background_removal_0".equals(tag)) {
                  return new OverlayItemBinding(component, view);
               }

               throw new IllegalArgumentException("The tag for item_background_removal is invalid. Received: " + tag);
            // Example: LayoutResources.item_shape_spiral was put as 8, so a view tagged
            // "layout/item_shape_spiral_0" gives SpiralProItemBinding, while one tagged
            // "layout/item_shape_spiral_1" throws.
            case 8:
               if ("layout/item_shape_spiral_0".equals(tag)) {
                  return new SpiralProItemBinding(component, view);
               }

               throw new IllegalArgumentException("The tag for item_shape_spiral is invalid. Received: " + tag);
            case 9:
               if ("layout/layout_adjustment_background_0".equals(tag)) {
                  return new BlurSeekBarBinding(component, view);
               }

               throw new IllegalArgumentException("The tag for layout_adjustment_background is invalid. Received: " + tag);
            case 10:
               if ("layout/layout_adjustment_spiral_0".equals(tag)) {
                  return new SpiralSeekBarBinding(component, view);
               }

               throw new IllegalArgumentException("The tag for layout_adjustment_spiral is invalid. Received: " + tag);
            case 11:
               if ("layout/layout_background_selection_0".equals(tag)) {
                  return new BackgroundSelectionBinding(component, view);
               }

               throw new IllegalArgumentException("The tag for layout_background_selection is invalid. Received: " + tag);
            case 12:
               if ("layout/layout_motion_0".equals(tag)) {
                  return new MotionBinding(component, view);
               }

               throw new IllegalArgumentException("The tag for layout_motion is invalid. Received: " + tag);
            case 13:
               if ("layout/layout_spiral_selection_0".equals(tag)) {
                  return new SpiralSelectionBinding(component, view);
               }

               throw new IllegalArgumentException("The tag for layout_spiral_selection is invalid. Received: " + tag);
            case 14:
               if ("layout/view_segmentation_controller_0".equals(tag)) {
                  return new SegmentationToolsBinding(component, view);
               }

               throw new IllegalArgumentException("The tag for view_segmentation_controller is invalid. Received: " + tag);
            // Reached only for a number put in layoutIds that has no matching case; it falls
            // through to null.
            default:
         }
      }

      return null;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      if (views.length != 0) {
         // Only views[0] is checked for a tag, and only for a registered layout; whether or not
         // the array is empty, this overload ends in null.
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
   public final int getLayoutId(String tag) {
      // Tags read "layout/<name>_0"; only the layouts in layoutIds are known here.
      if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
         return 0;
      }
      // Strips the 7-character "layout/" prefix and the 2-character "_0" suffix. Example:
      // "layout/layout_motion_0" has length 22, so substring(7, 20) is "layout_motion". The guard
      // above keeps this call from failing: any tag that starts with "layout/" and ends with "_0"
      // has at least 9 characters. "layout/_0" leaves an empty name, which falls to default.
      switch (tag.substring(7, tag.length() - 2)) {
         case "fragment_background_pager_item":
            return LayoutResources.fragment_background_pager_item;
         case "fragment_segmentation_edit":
            return LayoutResources.fragment_segmentation_edit;
         case "fragment_segmentation_main":
            return LayoutResources.fragment_segmentation_main;
         case "fragment_spiral_pager_item":
            return LayoutResources.fragment_spiral_pager_item;
         case "item_background_custom":
            return LayoutResources.item_background_custom;
         case "item_background_image":
            return LayoutResources.item_background_image;
         case "item_background_removal":
            return LayoutResources.item_background_removal;
         case "item_shape_spiral":
            return LayoutResources.item_shape_spiral;
         case "layout_adjustment_background":
            return LayoutResources.layout_adjustment_background;
         case "layout_adjustment_spiral":
            return LayoutResources.layout_adjustment_spiral;
         case "layout_background_selection":
            return LayoutResources.layout_background_selection;
         case "layout_motion":
            return LayoutResources.layout_motion;
         case "layout_spiral_selection":
            return LayoutResources.layout_spiral_selection;
         case "view_segmentation_controller":
            return LayoutResources.view_segmentation_controller;
         // Well-formed tags of layouts from other modules, such as
         // "layout/view_rewarded_and_plus_0", also land here and give 0.
         default:
            return 0;
      }
   }

   @Override
   public final String convertBrIdToString(int localId) {
      // This module keeps no binding variable names, so every id gives null.
      return null;
   }
}
