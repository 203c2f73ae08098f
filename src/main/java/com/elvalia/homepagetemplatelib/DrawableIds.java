package com.elvalia.homepagetemplatelib;

/**
 * Drawable resources the home page views read by constant.
 */
public final class DrawableIds {

  public static final int bg_widget_home_page_template_tool_item_icon = R.drawable.bg_widget_home_page_template_tool_item_icon;

  private DrawableIds() {
  }
}
