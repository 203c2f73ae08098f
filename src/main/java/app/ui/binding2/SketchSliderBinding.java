package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.imagesketchlib.slider.StartPointSlider;

/**
 * Holds the slider layout: a root LinearLayout, an options TabLayout and a StartPointSlider. All
 * are final, and there are no bindable variables.
 */
public abstract class SketchSliderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TabLayout optionsTabs;

  @NonNull
  public final StartPointSlider startPointSlider;

  public SketchSliderBinding(Object _bindingComponent, View _root,
      LinearLayout rootLayout, TabLayout optionsTabs, StartPointSlider startPointSlider) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.optionsTabs = optionsTabs;
    this.startPointSlider = startPointSlider;
  }

}
