/*
 * Exposes twelve colour resource ids as public constants, each equal to the R field of the same
 * name. They form six pairs, a base id and one ending in _light: background and title text for
 * horizontal square items, background and title text for horizontals items, and background and
 * text for the single card. The template mapper picks the _light id for the light theme and the
 * base id for the dark one.
 */
package com.elvalia.homepagetemplatelib;

/**
 * Colour resources the home page mappers read by constant.
 */
public final class HomePageTemplateColors {

  public static final int hpt_horizontal_square_item_background_color = R.color.hpt_horizontal_square_item_background_color;

  public static final int hpt_horizontal_square_item_background_color_light = R.color.hpt_horizontal_square_item_background_color_light;

  public static final int hpt_horizontal_square_title_text_color = R.color.hpt_horizontal_square_title_text_color;

  public static final int hpt_horizontal_square_title_text_color_light = R.color.hpt_horizontal_square_title_text_color_light;

  public static final int hpt_horizontals_item_background_color = R.color.hpt_horizontals_item_background_color;

  public static final int hpt_horizontals_item_background_color_light = R.color.hpt_horizontals_item_background_color_light;

  public static final int hpt_horizontals_title_text_color = R.color.hpt_horizontals_title_text_color;

  public static final int hpt_horizontals_title_text_color_light = R.color.hpt_horizontals_title_text_color_light;

  public static final int hpt_single_card_background_color = R.color.hpt_single_card_background_color;

  public static final int hpt_single_card_background_color_light = R.color.hpt_single_card_background_color_light;

  public static final int hpt_single_card_text_color = R.color.hpt_single_card_text_color;

  public static final int hpt_single_card_text_color_light = R.color.hpt_single_card_text_color_light;

  /**
   * The private constructor keeps the holder from being instantiated.
   */
  private HomePageTemplateColors() {
  }
}
