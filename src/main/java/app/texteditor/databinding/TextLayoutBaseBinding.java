/*
 * Holds the views of a layout made of two linear sections split by two dividers, with a
 * RecyclerView, a seek bar and three text views for title, value and unit. All are final fields,
 * supplied by a subclass from the inflated layout. Callers then reach each view directly without
 * looking it up.
 */
package app.texteditor.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TextLayoutBaseBinding extends androidx.databinding.ViewDataBinding {
   @NonNull
   public final View firstDivider;
   @NonNull
   public final LinearLayout firstLayout;
   @NonNull
   public final RecyclerView recyclerView;
   @NonNull
   public final View secondDivider;
   @NonNull
   public final LinearLayout secondLayout;
   @NonNull
   public final AppCompatSeekBar seekBar;
   @NonNull
   public final AppCompatTextView titleView;
   @NonNull
   public final AppCompatTextView unitView;
   @NonNull
   public final AppCompatTextView valueView;

   public TextLayoutBaseBinding(Object bindingComponent, View root, View firstDivider, View secondDivider, LinearLayout firstLayout, LinearLayout secondLayout, RecyclerView recyclerView, AppCompatSeekBar seekBar, AppCompatTextView titleView, AppCompatTextView valueView, AppCompatTextView unitView) {
      // 0 means this binding tracks no observable fields, so none can trigger a rebind.
      super(bindingComponent, root, 0);
      this.firstDivider = firstDivider;
      this.secondDivider = secondDivider;
      this.firstLayout = firstLayout;
      this.secondLayout = secondLayout;
      this.recyclerView = recyclerView;
      this.seekBar = seekBar;
      this.titleView = titleView;
      this.valueView = valueView;
      this.unitView = unitView;
   }
}
