/*
 * Holds the view references a concrete binding passes in once at construction, plus two nullable
 * state fields with abstract setters.
 */
package net.elvalia.marketlibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.elvalia.marketlibrary.ui.MarketFragmentViewState;
import net.elvalia.marketlibrary.ui.MarketProViewState;

/**
 * Binding of fragment_market (MarketFragment): back button, pro button, tabs and pager, with the
 * view state and pro state variables (app.market.binding.MarketFragmentBinding binds them).
 */
public abstract class FragmentMarketBinding extends ViewDataBinding {
  /**
   * The view fields are final and non-null, fixed at construction.
   */
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final LinearLayout proButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Both state fields start out null.
   */
  @Nullable
  public MarketFragmentViewState viewState;

  @Nullable
  public MarketProViewState state;

  protected FragmentMarketBinding(Object bindingComponent, View root, AppCompatImageView backButton,
      LinearLayout proButton, TabLayout tabLayout, ViewPager viewPager) {
    // ViewDataBinding takes the number of observed local fields as its last argument, and it is
    // zero here.
    super(bindingComponent, root, 0);
    this.backButton = backButton;
    this.proButton = proButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Both setters accept null, matching the nullable state fields.
   */
  public abstract void setViewState(@Nullable MarketFragmentViewState viewState);

  public abstract void setState(@Nullable MarketProViewState state);
}
