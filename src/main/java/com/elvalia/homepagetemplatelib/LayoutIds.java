/*
 * Exposes twenty-one layout resource ids as public constants, each equal to the R layout of the
 * same name, and the private constructor keeps the holder from being instantiated. The ids cover
 * the floating action, the widgets container, and the tools, features and horizontals group
 * layouts. They also cover the item layouts of each group kind: static, animated and before-after
 * forms for features, horizontals and horizontal square items, and static, before-after,
 * cross-promotion and native-ad forms for carousel items. There are also layouts for a tool icon
 * item and a gallery item.
 */
package com.elvalia.homepagetemplatelib;

/**
 * Layout resources the home page views inflate by constant.
 */
public final class LayoutIds {

  /**
   * This is the only id here outside the widget_ and view_ naming; it is the layout for the front
   * of a native ad.
   */
  public static final int admob_native_ad_front = R.layout.admob_native_ad_front;

  public static final int view_home_page_template_floating_action = R.layout.view_home_page_template_floating_action;

  public static final int view_home_page_template_widgets = R.layout.view_home_page_template_widgets;

  public static final int widget_home_page_template_carousel_item_beforeafter = R.layout.widget_home_page_template_carousel_item_beforeafter;

  public static final int widget_home_page_template_carousel_item_cross_promo = R.layout.widget_home_page_template_carousel_item_cross_promo;

  public static final int widget_home_page_template_carousel_item_native_ad = R.layout.widget_home_page_template_carousel_item_native_ad;

  public static final int widget_home_page_template_carousel_item_static = R.layout.widget_home_page_template_carousel_item_static;

  public static final int widget_home_page_template_features_item_animated = R.layout.widget_home_page_template_features_item_animated;

  public static final int widget_home_page_template_features_item_before_after = R.layout.widget_home_page_template_features_item_before_after;

  public static final int widget_home_page_template_gallery_item = R.layout.widget_home_page_template_gallery_item;

  public static final int widget_home_page_template_horizontal_square_item_animated = R.layout.widget_home_page_template_horizontal_square_item_animated;

  public static final int widget_home_page_template_horizontal_square_item_beforeafter = R.layout.widget_home_page_template_horizontal_square_item_beforeafter;

  public static final int widget_home_page_template_horizontals_item_animated = R.layout.widget_home_page_template_horizontals_item_animated;

  public static final int widget_home_page_template_horizontals_item_static = R.layout.widget_home_page_template_horizontals_item_static;

  public static final int widget_home_page_template_tools = R.layout.widget_home_page_template_tools;

  public static final int widget_home_page_template_tools_item_icon = R.layout.widget_home_page_template_tools_item_icon;

  public static final int widget_home_page_template_features = R.layout.widget_home_page_template_features;

  public static final int widget_home_page_template_features_item_static = R.layout.widget_home_page_template_features_item_static;

  public static final int widget_home_page_template_horizontals_item_beforeafter = R.layout.widget_home_page_template_horizontals_item_beforeafter;

  public static final int widget_home_page_template_horizontals = R.layout.widget_home_page_template_horizontals;

  public static final int widget_home_page_template_horizontal_square_item_static = R.layout.widget_home_page_template_horizontal_square_item_static;

  /**
   * With no instances, callers read the fields statically, for example
   * LayoutIds.widget_home_page_template_tools.
   */
  private LayoutIds() {
  }
}
