/*
 * Holds the transformation state as LiveData seeded with a HORIZONTAL state, so observers get a
 * value at once; because setValue is used, construction must happen on the main thread.
 */
package com.elvalia.imagetransformlib.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

public final class TransformationViewModel extends ViewModel {

  @NotNull
  public final MutableLiveData<ImageTransformViewState> transformationState = new MutableLiveData<>();

  {
    TransformationType transformationType = TransformationType.HORIZONTAL;
    transformationState.setValue(new ImageTransformViewState(transformationType));
  }
}
