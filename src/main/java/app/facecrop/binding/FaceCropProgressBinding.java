/*
 * Abstract binding for a processing progress screen. It keeps a percent text, an overlay view, a
 * status text and a TiledProgressView in public final fields, and declares one variable, a
 * ProcessingEvent. A concrete subclass implements setProgressModel, and mProgressModel is the
 * field of that type available to it.
 */
package app.facecrop.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.facecroplib.ProcessingEvent;
import com.elvalia.facecroplib.TiledProgressView;

public abstract class FaceCropProgressBinding extends ViewDataBinding {

  @NonNull
  public final TextView percentText;

  @NonNull
  public final View overlay;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final TiledProgressView progressView;

  public ProcessingEvent mProgressModel;

  /**
   * Arguments are stored by position, and the 0 passed on means no local observable fields.
   */
  public FaceCropProgressBinding(
      Object obj,
      View view,
      TextView percentText,
      View overlay,
      AppCompatTextView statusText,
      TiledProgressView progressView
  ) {
    super(obj, view, 0);
    this.percentText = percentText;
    this.overlay = overlay;
    this.statusText = statusText;
    this.progressView = progressView;
  }

  public abstract void setProgressModel(ProcessingEvent progressModel);

}
