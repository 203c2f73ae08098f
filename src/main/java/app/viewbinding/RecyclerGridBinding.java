/*
 * Holds six recycler views, two frame layouts and a bottom view as final non-null fields, set once
 * by the constructor from views the caller has already found. No root view is kept, and nothing
 * here inflates or searches a layout, so the caller decides which view goes into each slot.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerGridBinding {
  @NonNull
  public final RecyclerView recyclerFirst;

  @NonNull
  public final RecyclerView recyclerSecond;

  @NonNull
  public final RecyclerView recyclerThird;

  @NonNull
  public final RecyclerView recyclerFourth;

  @NonNull
  public final RecyclerView recyclerFifth;

  @NonNull
  public final RecyclerView recyclerSixth;

  @NonNull
  public final FrameLayout frameFirst;

  @NonNull
  public final FrameLayout frameSecond;

  @NonNull
  public final View bottomView;

  /**
   * Arguments map to fields in the order they are declared, so swapping two recycler arguments
   * silently swaps the fields.
   */
  public RecyclerGridBinding(
      @NonNull RecyclerView recyclerFirst,
      @NonNull RecyclerView recyclerSecond,
      @NonNull RecyclerView recyclerThird,
      @NonNull RecyclerView recyclerFourth,
      @NonNull RecyclerView recyclerFifth,
      @NonNull RecyclerView recyclerSixth,
      @NonNull FrameLayout frameFirst,
      @NonNull FrameLayout frameSecond,
      @NonNull View bottomView
  ) {
    this.recyclerFirst = recyclerFirst;
    this.recyclerSecond = recyclerSecond;
    this.recyclerThird = recyclerThird;
    this.recyclerFourth = recyclerFourth;
    this.recyclerFifth = recyclerFifth;
    this.recyclerSixth = recyclerSixth;
    this.frameFirst = frameFirst;
    this.frameSecond = frameSecond;
    this.bottomView = bottomView;
  }
}
