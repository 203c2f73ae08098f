package com.elvalia.homepagetemplatelib;

/**
 * Animator resources the home page views read by constant.
 */
public final class AnimatorIds {

  public static final int hpt_item_state_list_animator = R.animator.hpt_item_state_list_animator;

  private AnimatorIds() {
  }
}
