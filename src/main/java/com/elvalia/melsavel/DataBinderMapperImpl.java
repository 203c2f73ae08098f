/*
 * Maps the melsavel module's ten data-binding layouts to their generated binding classes, and maps
 * layout tags back to the ids in LayoutIds. getDataBinder looks the incoming layout id up in
 * INTERNAL_LAYOUT_ID_LOOKUP to get a local number from 1 to 10. It then requires the view tag
 * "layout/<layout name>_0" for that layout before it constructs the binding. getLayoutId walks the
 * same ten layouts from tag to id. collectDependencies names only the base-adapters and
 * android_core mappers, which this module's layouts can rely on.
 */
package com.elvalia.melsavel;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import java.util.ArrayList;
import java.util.List;

import melsavel.res.LayoutIds;

import melsavel.rate.DialogPickerOptionsBinding;
import melsavel.rate.DialogRewardedResultBinding;
import melsavel.rate.MelsavelActionBottomSheetBindingImpl;
import melsavel.rate.MelsavelCrossPromoBinding;
import melsavel.rate.MelsavelCrossPromoPreviewBinding;
import melsavel.rate.MelsavelItemCrossPromoPreviewSsBinding;
import melsavel.rate.MelsavelItemCrossPromoSsBinding;
import melsavel.rate.MelsavelNotificationPermissionBinding;
import melsavel.rate.MelsavelPlayDetectBinding;
import melsavel.rate.RateNoRewardBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
   private static final int LAYOUT_DIALOGPICKEROPTIONS = 1;
   private static final int LAYOUT_DIALOGREWARDEDRESULT = 2;
   private static final int LAYOUT_DIALOGSLIBACTIONBOTTOMSHEET = 3;
   private static final int LAYOUT_DIALOGSLIBCROSSPROMO = 4;
   private static final int LAYOUT_DIALOGSLIBCROSSPROMOPREVIEW = 5;
   private static final int LAYOUT_DIALOGSLIBITEMCROSSPROMOPREVIEWSS = 6;
   private static final int LAYOUT_DIALOGSLIBITEMCROSSPROMOSS = 7;
   private static final int LAYOUT_DIALOGSLIBNOTIFICATIONPERMISSION = 8;
   private static final int LAYOUT_DIALOGSLIBPLAYDETECT = 9;
   private static final int LAYOUT_DIALOGSLIBRATE = 10;
   /**
    * Keys are the LayoutIds values, not R.layout, and values are the LAYOUT_* constants. The
    * initial capacity of 10 matches the ten entries put in the static block.
    */
   public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

   static {
      // Each value must equal the LAYOUT_* constant with the same meaning, since the switch in
      // getDataBinder keys on those constants. Adding a layout needs a new constant, a put here, a
      // switch case, and a case in getLayoutId.
      INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_picker_options, 1);
      INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_rewarded_result, 2);
      INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.melsavel_action_bottom_sheet, 3);
      INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.melsavel_cross_promo, 4);
      INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.melsavel_cross_promo_preview, 5);
      INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.melsavel_item_cross_promo_preview_ss, 6);
      INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.melsavel_item_cross_promo_ss, 7);
      INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.melsavel_notification_permission, 8);
      INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.melsavel_play_detect, 9);
      INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.melsavel_rate, 10);
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      // An id that is not in the table reads as 0. It fails the > 0 test, and the method falls
      // through to return null, which lets data binding ask the next mapper.
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if(localizedLayoutId > 0) {
         // A tagless view means it was not inflated from a data-binding layout, so this is treated
         // as an error rather than returning null.
         Object tag = view.getTag();
         if(tag == null) {
            throw new RuntimeException("view must have a tag");
         }

         // A known layout id with a non-matching tag always throws IllegalArgumentException naming
         // the expected layout. Only the exact tag builds a binding.
         switch(localizedLayoutId) {
         case LAYOUT_DIALOGPICKEROPTIONS:
            if("layout/dialog_picker_options_0".equals(tag)) {
               return new DialogPickerOptionsBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for dialog_picker_options is invalid. Received: " + tag);
         case LAYOUT_DIALOGREWARDEDRESULT:
            if("layout/dialog_rewarded_result_0".equals(tag)) {
               return new DialogRewardedResultBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for dialog_rewarded_result is invalid. Received: " + tag);
         case LAYOUT_DIALOGSLIBACTIONBOTTOMSHEET:
            if("layout/melsavel_action_bottom_sheet_0".equals(tag)) {
               return new MelsavelActionBottomSheetBindingImpl(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for melsavel_action_bottom_sheet is invalid. Received: " + tag);
         case LAYOUT_DIALOGSLIBCROSSPROMO:
            if("layout/melsavel_cross_promo_0".equals(tag)) {
               return new MelsavelCrossPromoBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for melsavel_cross_promo is invalid. Received: " + tag);
         case LAYOUT_DIALOGSLIBCROSSPROMOPREVIEW:
            if("layout/melsavel_cross_promo_preview_0".equals(tag)) {
               return new MelsavelCrossPromoPreviewBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for melsavel_cross_promo_preview is invalid. Received: " + tag);
         case LAYOUT_DIALOGSLIBITEMCROSSPROMOPREVIEWSS:
            if("layout/melsavel_item_cross_promo_preview_ss_0".equals(tag)) {
               return new MelsavelItemCrossPromoPreviewSsBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for melsavel_item_cross_promo_preview_ss is invalid. Received: " + tag);
         case LAYOUT_DIALOGSLIBITEMCROSSPROMOSS:
            if("layout/melsavel_item_cross_promo_ss_0".equals(tag)) {
               return new MelsavelItemCrossPromoSsBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for melsavel_item_cross_promo_ss is invalid. Received: " + tag);
         case LAYOUT_DIALOGSLIBNOTIFICATIONPERMISSION:
            if("layout/melsavel_notification_permission_0".equals(tag)) {
               return new MelsavelNotificationPermissionBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for melsavel_notification_permission is invalid. Received: " + tag);
         case LAYOUT_DIALOGSLIBPLAYDETECT:
            if("layout/melsavel_play_detect_0".equals(tag)) {
               return new MelsavelPlayDetectBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for melsavel_play_detect is invalid. Received: " + tag);
         case LAYOUT_DIALOGSLIBRATE:
            if("layout/melsavel_rate_0".equals(tag)) {
               // The melsavel_rate layout is bound with RateNoRewardBinding.
               return new RateNoRewardBinding(bindingComponent, view);
            }

            throw new IllegalArgumentException("The tag for melsavel_rate is invalid. Received: " + tag);
         }
      }

      return null;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      // An empty array skips every check. Otherwise only views[0] must carry a tag, and in all
      // cases the result is null.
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
      // The two mappers added below are the base adapters and android_core. The capacity matches
      // that count.
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new com.elvalia.android_core.DataBinderMapperImpl());
      return result;
   }

    @Override
    public int getLayoutId(String tag) {
        // A null tag short-circuits to 0, because switching on a null String would throw
        // NullPointerException.
        if (tag == null) {
            return 0;
        }
        // Each tag is the layout name wrapped as "layout/<name>_0". For example,
        // "layout/melsavel_rate_0" gives LayoutIds.melsavel_rate, and any tag outside the ten
        // gives 0.
        switch (tag) {
            case "layout/dialog_picker_options_0":
                return LayoutIds.dialog_picker_options;
            case "layout/dialog_rewarded_result_0":
                return LayoutIds.dialog_rewarded_result;
            case "layout/melsavel_action_bottom_sheet_0":
                return LayoutIds.melsavel_action_bottom_sheet;
            case "layout/melsavel_cross_promo_0":
                return LayoutIds.melsavel_cross_promo;
            case "layout/melsavel_cross_promo_preview_0":
                return LayoutIds.melsavel_cross_promo_preview;
            case "layout/melsavel_item_cross_promo_preview_ss_0":
                return LayoutIds.melsavel_item_cross_promo_preview_ss;
            case "layout/melsavel_item_cross_promo_ss_0":
                return LayoutIds.melsavel_item_cross_promo_ss;
            case "layout/melsavel_notification_permission_0":
                return LayoutIds.melsavel_notification_permission;
            case "layout/melsavel_play_detect_0":
                return LayoutIds.melsavel_play_detect;
            case "layout/melsavel_rate_0":
                return LayoutIds.melsavel_rate;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Always null, for any localId.
        return null;
    }
}
