/*
 * Exposes five dimension resource ids as public constants, each equal to the R field of the same
 * name, in a holder whose private constructor keeps it from being instantiated.
 */
package com.elvalia.homepagetemplatelib;

/**
 * Dimension resources the home page reads by constant.
 */
public final class DimenIds {

  public static final int hpt_beforeafter_divider_width = R.dimen.hpt_beforeafter_divider_width;

  public static final int hpt_horizontal_square_height = R.dimen.hpt_horizontal_square_height;

  public static final int hpt_horizontal_square_title_text_size = R.dimen.hpt_horizontal_square_title_text_size;

  public static final int hpt_single_card_subtitle_text_size = R.dimen.hpt_single_card_subtitle_text_size;

  public static final int hpt_single_card_title_text_size = R.dimen.hpt_single_card_title_text_size;

  private DimenIds() {
  }
}
