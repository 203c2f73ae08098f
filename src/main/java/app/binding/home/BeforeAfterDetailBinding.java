/*
 * Binds the before-and-after item layout. inflate creates the view tree, bind looks up six
 * required children by id, and the constructor stores them as final fields beside the root
 * CardView. getRoot and getCardView both return that same root. A missing child ends the lookup at
 * once and throws NullPointerException naming its resource, so a binding is only built once every
 * view has been found.
 */
package app.binding.home;

import com.elvalia.homepagetemplatelib.LayoutIds;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import com.elvalia.homepagetemplatelib.ResourceIds;
import com.elvalia.homepagetemplatelib.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.BeforeAfterImageView;

public final class BeforeAfterDetailBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final BeforeAfterImageView beforeAfterView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final View divider;

  /**
   * bind passes the same root view for both rootView and cardView.
   */
  public BeforeAfterDetailBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull BeforeAfterImageView beforeAfterView, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView titleText, @NonNull FrameLayout frameLayout,
      @NonNull AppCompatTextView subtitleText, @NonNull View divider) {
    this.rootView = rootView;
    this.beforeAfterView = beforeAfterView;
    this.container = container;
    this.titleText = titleText;
    this.frameLayout = frameLayout;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public CardView getCardView() {
    return rootView;
  }

    /**
     * Uses no parent, so the inflated root gets no layout params from a parent and is not attached
     * anywhere.
     */
    @NonNull
    public static BeforeAfterDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BeforeAfterDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; parent only supplies layout params, and the addView below
        // does the attaching. attachToParent true with a null parent throws NullPointerException
        // at addView.
        View root = inflater.inflate(LayoutIds.widget_home_page_template_horizontals_item_beforeafter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks children in a fixed order: imageViewBeforeAfter, layoutContent, textViewBadge,
     * textViewBadgeFrame, textViewItemName, viewBottomLabel. The root must itself be a CardView,
     * or the casts throw ClassCastException.
     */
    @NonNull
    public static BeforeAfterDetailBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so after a break it names the first
        // missing view. If layoutContent is absent, for example, the message names layoutContent
        // and the four later ids are never checked.
        int id;
        missingId: {
            id = ResourceIds.imageViewBeforeAfter;
            BeforeAfterImageView imageViewBeforeAfter = ViewBindings.findChildViewById(rootView, id);
            if (imageViewBeforeAfter == null) {
                break missingId;
            }
            id = ResourceIds.layoutContent;
            ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }
            id = ResourceIds.textViewBadge;
            AppCompatTextView textViewBadge = ViewBindings.findChildViewById(rootView, id);
            if (textViewBadge == null) {
                break missingId;
            }
            id = ResourceIds.textViewBadgeFrame;
            FrameLayout textViewBadgeFrame = ViewBindings.findChildViewById(rootView, id);
            if (textViewBadgeFrame == null) {
                break missingId;
            }
            id = ResourceIds.textViewItemName;
            AppCompatTextView textViewItemName = ViewBindings.findChildViewById(rootView, id);
            if (textViewItemName == null) {
                break missingId;
            }
            id = ResourceIds.viewBottomLabel;
            View viewBottomLabel = ViewBindings.findChildViewById(rootView, id);
            if (viewBottomLabel == null) {
                break missingId;
            }
            // Ids map to fields by position: textViewBadge becomes titleText, textViewBadgeFrame
            // becomes frameLayout, textViewItemName becomes subtitleText and viewBottomLabel
            // becomes divider.
            return new BeforeAfterDetailBinding((CardView) rootView, (CardView) rootView, imageViewBeforeAfter, layoutContent, textViewBadge, textViewBadgeFrame, textViewItemName, viewBottomLabel);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
