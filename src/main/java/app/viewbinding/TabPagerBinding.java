package app.viewbinding;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Pairs a TabLayout with its ViewPager. Both references are stored as given, without null checks.
 */
public final class TabPagerBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  public TabPagerBinding(
      @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager
  ) {
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
