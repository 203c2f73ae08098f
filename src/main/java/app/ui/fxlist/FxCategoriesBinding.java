/*
 * Holds the views of an effect category screen (two tab layouts and a recycler list) together with
 * the selected effect state. The constructor stores the views, and a subclass implements
 * setViewState to turn that state into view updates.
 */
package app.ui.fxlist;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import fxstate.SelectedFxViewState;

public abstract class FxCategoriesBinding extends ViewDataBinding {
  /**
   * Plain field; assigning it directly schedules nothing.
   */
  public SelectedFxViewState viewState;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TabLayout secondaryTabLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public FxCategoriesBinding(Object _bindingComponent, View _root,
      TabLayout tabLayout, TabLayout secondaryTabLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, 0);
    this.tabLayout = tabLayout;
    this.secondaryTabLayout = secondaryTabLayout;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewState(SelectedFxViewState viewState);
}
