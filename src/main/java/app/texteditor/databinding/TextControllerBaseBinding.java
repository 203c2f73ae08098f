/*
 * Holds the text controller's selectable tab layout and its five panels: alignment, colour, font,
 * preset and shadow, as final fields supplied by a subclass. It also carries the
 * TextControllerType that decides which tabs the subclass loads. Writes to that type go through
 * the abstract setTextControllerType, so the subclass can schedule a rebind.
 */
package app.texteditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.elvalia.texteditorlib.ui.util.view.SelectableTabLayout;
import com.elvalia.texteditorlib.ui.view.TextControllerType;
import com.elvalia.texteditorlib.ui.view.alignment.AlignmentControllerView;
import com.elvalia.texteditorlib.ui.view.color.ColorControllerView;
import com.elvalia.texteditorlib.ui.view.fonts.FontSelectionView;
import com.elvalia.texteditorlib.ui.view.preset.PresetSelectionView;
import com.elvalia.texteditorlib.ui.view.shadow.ShadowControllerView;

public abstract class TextControllerBaseBinding extends androidx.databinding.ViewDataBinding {
   @NonNull
   public final AlignmentControllerView alignmentView;
   @NonNull
   public final ColorControllerView colorView;
   @NonNull
   public final FontSelectionView fontView;
   @NonNull
   public final PresetSelectionView presetView;
   @NonNull
   public final ShadowControllerView shadowView;
   @NonNull
   public final SelectableTabLayout tabLayout;
   /**
    * Plain public field, so assigning it directly bypasses setTextControllerType and leaves the
    * tabs unrefreshed.
    */
   public TextControllerType textControllerType;

   public TextControllerBaseBinding(Object bindingComponent, View root, AlignmentControllerView alignmentView, ColorControllerView colorView, FontSelectionView fontView, PresetSelectionView presetView, ShadowControllerView shadowView, SelectableTabLayout tabLayout) {
      // 0 means no observable fields are tracked.
      super(bindingComponent, root, 0);
      this.alignmentView = alignmentView;
      this.colorView = colorView;
      this.fontView = fontView;
      this.presetView = presetView;
      this.shadowView = shadowView;
      this.tabLayout = tabLayout;
   }

   public abstract void setTextControllerType(TextControllerType textControllerType);
}
