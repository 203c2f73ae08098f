/*
 * Holds the shadow controller's tab layout and its three shadow panels, adjust, colour selection
 * and position, as final fields. A subclass locates these views in the inflated layout and passes
 * them in; callers then reach each panel directly without looking it up.
 */
package app.texteditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.texteditorlib.ui.view.shadow.adjust.ShadowAdjustControllerView;
import com.elvalia.texteditorlib.ui.view.shadow.color.ShadowColorSelectionView;
import com.elvalia.texteditorlib.ui.view.shadow.position.ShadowPositionControllerView;

public abstract class ShadowControllerBaseBinding extends androidx.databinding.ViewDataBinding {
   @NonNull
   public final ShadowAdjustControllerView shadowAdjustView;
   @NonNull
   public final ShadowColorSelectionView shadowColorView;
   @NonNull
   public final ShadowPositionControllerView shadowPositionView;
   @NonNull
   public final TabLayout tabLayout;

   public ShadowControllerBaseBinding(Object bindingComponent, View root, ShadowAdjustControllerView shadowAdjustView, ShadowColorSelectionView shadowColorView, ShadowPositionControllerView shadowPositionView, TabLayout tabLayout) {
      // 0 means this binding tracks no observable fields.
      super(bindingComponent, root, 0);
      this.shadowAdjustView = shadowAdjustView;
      this.shadowColorView = shadowColorView;
      this.shadowPositionView = shadowPositionView;
      this.tabLayout = tabLayout;
   }
}
