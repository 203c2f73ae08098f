package com.elvalia.imagedriplib.view.background.selection;

import com.elvalia.imagedriplib.view.background.backgroundloader.BackgroundLoadState;
import com.elvalia.imagedriplib.view.background.model.BackgroundDataModel;

import org.jetbrains.annotations.NotNull;

/**
 * Base of a background option in the selection list.
 *
 * <p>Holds the data model of the option and the state of its loader.
 */
public abstract class BackgroundItem2{

  @NotNull
  public final BackgroundDataModel model;
  
  public BackgroundLoadState loader;

  /**
   * selected and marker are not stored. The loader stays null until setLoader is called.
   */
  public BackgroundItem2(BackgroundDataModel model, boolean selected, BackgroundItemMarker marker) {
    this.model = model;
    this.loader = null;
  }

@NotNull
public BackgroundDataModel getModel() {
    return this.model;
}

public BackgroundLoadState getLoader() {
    return this.loader;
}

  /**
   * True only for a non-null, non-empty colour id. It throws NullPointerException if
   * getBackground() returns null.
   */
  public final boolean hasBackgroundColor() {
    CharSequence backgroundColorId = getModel().getBackground().getBackgroundColorId();
    return !(backgroundColorId == null || backgroundColorId.length() == 0);
  }

public void setLoader(BackgroundLoadState backgroundLoadState) {
    this.loader = backgroundLoadState;
}

  public void onSelectedChanged(boolean z) {
  }
}
