/*
 * Holds the character and line spacing panel's views as final fields, so callers reach two seek
 * bars, their value labels, a tab layout and the panel's relative layout without looking views up.
 * A subclass finds these views in the inflated layout and passes them to the constructor.
 */
package app.texteditor.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.tabs.TabLayout;

public abstract class CharacterSpacingBaseBinding extends androidx.databinding.ViewDataBinding {
   @NonNull
   public final AppCompatSeekBar characterSeekBar;
   @NonNull
   public final AppCompatTextView characterValueView;
   @NonNull
   public final AppCompatSeekBar lineSeekBar;
   @NonNull
   public final AppCompatTextView lineValueView;
   @NonNull
   public final RelativeLayout rootLayout;
   @NonNull
   public final TabLayout tabLayout;

   public CharacterSpacingBaseBinding(Object bindingComponent, View root, RelativeLayout rootLayout, AppCompatSeekBar characterSeekBar, AppCompatSeekBar lineSeekBar, TabLayout tabLayout, AppCompatTextView characterValueView, AppCompatTextView lineValueView) {
      // The 0 tells the data binding base that this binding tracks no observable fields, so no
      // field change can trigger a rebind here.
      super(bindingComponent, root, 0);
      this.rootLayout = rootLayout;
      this.characterSeekBar = characterSeekBar;
      this.lineSeekBar = lineSeekBar;
      this.tabLayout = tabLayout;
      this.characterValueView = characterValueView;
      this.lineValueView = lineValueView;
   }
}
