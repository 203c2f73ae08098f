/*
 * Inflates a layout containing a TabLayout and a ViewPager and binds the two. inflate finds both
 * by ID and throws with the missing ID if either is absent, while the constructor stores views
 * that have already been found.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import app.resources.Ids;
import app.resources.Layouts;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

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

  /**
   * Inflates the edit keyboard's tabs and pager into parent (attached when asked) and finds both.
   */
  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the inflater returns parent, so the lookups below then search
    // every child of parent, not only the new layout.
    View root = inflater.inflate(Layouts.cartoonlib_edit_keyboard, parent, attachToParent);
    TabLayout tabLayout = ViewBindings.findChildViewById(root, Ids.tabLayoutCategories);
    ViewPager viewPager = ViewBindings.findChildViewById(root, Ids.viewPagerEdit);
    if (tabLayout == null || viewPager == null) {
      // Both lookups run first, so with both missing the message names the tab layout's ID.
      int id = tabLayout == null ? Ids.tabLayoutCategories : Ids.viewPagerEdit;
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return new TabPagerBinding(tabLayout, viewPager);
  }
}
