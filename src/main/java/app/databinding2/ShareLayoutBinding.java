/*
 * Holds typed references to the share screen's views in public final fields, set once by the
 * constructor from views that a concrete subclass such as ShareActivityBinding locates in the
 * tree. The fields are marked @NonNull, but the constructor does not check for null, so each
 * subclass must pass a view it has actually found. The 0 passed to ViewDataBinding is the count of
 * local observable fields, of which there are none.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ShareLayoutBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageButton homeButton;

  @NonNull
  public final AppCompatImageButton zoomButton;

  @NonNull
  public final CardView savedCard;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final ShapeableImageView previewImage;

  @NonNull
  public final LinearLayout shareItemsContainer;

  @NonNull
  public final LinearLayout saveContainer;

  @NonNull
  public final LinearLayout shareContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Fields are filled by argument position, so a subclass that swaps two arguments of the same
   * type still compiles but binds the wrong view. This can happen with the three image buttons or
   * the three LinearLayouts.
   */
  public ShareLayoutBinding(
      Object bindingComponent,
      View root_view,
      AppCompatImageButton ib_back,
      AppCompatImageButton ib_home,
      AppCompatImageButton ib_zoom,
      CardView card_saved,
      FrameLayout fl_preview,
      ShapeableImageView siv_img,
      LinearLayout ll_content,
      LinearLayout ll_save,
      LinearLayout ll_share,
      ConstraintLayout root_layout
  ) {
    super(bindingComponent, root_view, 0);
    this.backButton = ib_back;
    this.homeButton = ib_home;
    this.zoomButton = ib_zoom;
    this.savedCard = card_saved;
    this.previewContainer = fl_preview;
    this.previewImage = siv_img;
    this.shareItemsContainer = ll_content;
    this.saveContainer = ll_save;
    this.shareContainer = ll_share;
    this.rootLayout = root_layout;
  }

}
