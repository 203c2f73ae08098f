/*
 * Abstract data-binding holder for a layout with a tab strip and a recycler list; it exposes both
 * views as final fields and registers no observable-field slots with ViewDataBinding.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

public abstract class MaskCategoriesBindingBase extends ViewDataBinding {
  @NonNull
  public final TabLayout maskCategoriesTabLayout;

  @NonNull
  public final RecyclerView maskRecyclerView;

  public MaskCategoriesBindingBase(Object _bindingComponent, View _root,
      TabLayout maskCategoriesTabLayout, RecyclerView maskRecyclerView) {
    super(_bindingComponent, _root, 0);
    this.maskCategoriesTabLayout = maskCategoriesTabLayout;
    this.maskRecyclerView = maskRecyclerView;
  }
}
