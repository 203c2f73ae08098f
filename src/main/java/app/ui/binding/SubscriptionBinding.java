/*
 * Binds the views of a subscription screen layout to typed, non-null fields. The static bind
 * method looks up forty-three child IDs of an inflated root in a fixed order. At the first missing
 * one it throws an exception naming that ID; it builds a binding only when all are present. It
 * keeps thirty-two of those views plus the root, cast to ConstraintLayout, and passes them to the
 * constructor, which stores them unchanged; the other eleven lookups only require the views to
 * exist. Callers then read the public final fields directly, and the class holds no other state
 * and does no work after construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.elvalia.superapplib.SuperAppViewIds;

import androidx.viewbinding.ViewBindings;

/**
 * Each instance belongs to one inflated root; because the fields are final, a new view hierarchy
 * needs a new call to bind.
 */
public final class SubscriptionBinding {
  /**
   * The same object passed to bind, typed as ConstraintLayout through the cast made before
   * construction.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Both Group fields are ConstraintLayout Groups, bound from the groupConnectionError and
   * groupProducts IDs; setting visibility on a Group applies it to every view the Group
   * references, so one call shows or hides the whole set.
   */
  @NonNull
  public final Group groupConnectionError;

  @NonNull
  public final Group groupProducts;

  @NonNull
  public final AppCompatImageView imageCancel;

  @NonNull
  public final AppCompatImageView imageAfter;

  @NonNull
  public final AppCompatImageView imageBefore;

  /**
   * Typed as plain View, so only View methods are available on it without a cast; the same holds
   * for the four placeholder fields and termsPrivacyDivider.
   */
  @NonNull
  public final View imageDivider;

  @NonNull
  public final AppCompatImageView imageSingle;

  @NonNull
  public final ConstraintLayout freeTrialSubscriptionLayout;

  @NonNull
  public final ConstraintLayout nonFreeTrialSubscriptionLayout;

  @NonNull
  public final ConstraintLayout playStoreProblemLayout;

  /**
   * Bound from layoutProgressPurchase; it is a FrameLayout, unlike the ConstraintLayout containers
   * around it.
   */
  @NonNull
  public final FrameLayout progressPurchaseLayout;

  /**
   * ShimmerFrameLayout comes from the Facebook shimmer library and draws an animated shimmer over
   * its children; this binding only exposes it and starts or stops nothing.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLoadingLayout;

  @NonNull
  public final ConstraintLayout termsAndPrivacyLayout;

  /**
   * purchaseProgressBar and restoreProgressBar are separate ProgressBar instances, bound from
   * progressBarPurchaseButton and progressBarRestore.
   */
  @NonNull
  public final ProgressBar purchaseProgressBar;

  @NonNull
  public final ProgressBar restoreProgressBar;

  /**
   * The two radio buttons are bound as independent views; this class adds no link between their
   * checked states.
   */
  @NonNull
  public final AppCompatRadioButton freeTrialRadioButton;

  @NonNull
  public final AppCompatRadioButton nonFreeTrialRadioButton;

  @NonNull
  public final SwitchCompat freeTrialSwitch;

  @NonNull
  public final AppCompatTextView alreadyPurchasedText;

  @NonNull
  public final AppCompatTextView freeTrialTitleText;

  @NonNull
  public final AppCompatTextView nonFreeTrialBadgeText;

  @NonNull
  public final AppCompatTextView nonFreeTrialTitleText;

  @NonNull
  public final AppCompatTextView playErrorGoToStoreText;

  @NonNull
  public final AppCompatTextView privacyPolicyText;

  @NonNull
  public final AppCompatTextView purchaseButtonText;

  @NonNull
  public final AppCompatTextView recurringBillingInfoText;

  @NonNull
  public final AppCompatTextView termsOfUseText;

  /**
   * The four placeholder fields come from the viewShimmerPlaceHolder IDs, each dropping that
   * prefix; for example, productOnePlaceholder is bound from viewShimmerPlaceHolderProductOne.
   */
  @NonNull
  public final View freeTrialSwitchPlaceholder;

  @NonNull
  public final View productOnePlaceholder;

  @NonNull
  public final View productTwoPlaceholder;

  @NonNull
  public final View purchasePlaceholder;

  @NonNull
  public final View termsPrivacyDivider;

  /**
   * Assigns each of the thirty-three arguments to the field of the same name, without null checks;
   * the non-null promise holds because bind calls this only after every lookup has returned a
   * view. Argument order must match the call in bind. Many parameters share a type, such as the
   * nine AppCompatTextView ones, so two swapped arguments still compile and bind the wrong views.
   */
  public SubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupConnectionError, @NonNull Group groupProducts,
      @NonNull AppCompatImageView imageCancel, @NonNull AppCompatImageView imageAfter,
      @NonNull AppCompatImageView imageBefore, @NonNull View imageDivider,
      @NonNull AppCompatImageView imageSingle, @NonNull ConstraintLayout freeTrialSubscriptionLayout,
      @NonNull ConstraintLayout nonFreeTrialSubscriptionLayout,
      @NonNull ConstraintLayout playStoreProblemLayout, @NonNull FrameLayout progressPurchaseLayout,
      @NonNull ShimmerFrameLayout shimmerLoadingLayout,
      @NonNull ConstraintLayout termsAndPrivacyLayout, @NonNull ProgressBar purchaseProgressBar,
      @NonNull ProgressBar restoreProgressBar,
      @NonNull AppCompatRadioButton freeTrialRadioButton,
      @NonNull AppCompatRadioButton nonFreeTrialRadioButton,
      @NonNull SwitchCompat freeTrialSwitch, @NonNull AppCompatTextView alreadyPurchasedText,
      @NonNull AppCompatTextView freeTrialTitleText,
      @NonNull AppCompatTextView nonFreeTrialBadgeText,
      @NonNull AppCompatTextView nonFreeTrialTitleText,
      @NonNull AppCompatTextView playErrorGoToStoreText, @NonNull AppCompatTextView privacyPolicyText,
      @NonNull AppCompatTextView purchaseButtonText,
      @NonNull AppCompatTextView recurringBillingInfoText,
      @NonNull AppCompatTextView termsOfUseText, @NonNull View freeTrialSwitchPlaceholder,
      @NonNull View productOnePlaceholder, @NonNull View productTwoPlaceholder,
      @NonNull View purchasePlaceholder, @NonNull View termsPrivacyDivider) {
    this.rootView = rootView;
    this.groupConnectionError = groupConnectionError;
    this.groupProducts = groupProducts;
    this.imageCancel = imageCancel;
    this.imageAfter = imageAfter;
    this.imageBefore = imageBefore;
    this.imageDivider = imageDivider;
    this.imageSingle = imageSingle;
    this.freeTrialSubscriptionLayout = freeTrialSubscriptionLayout;
    this.nonFreeTrialSubscriptionLayout = nonFreeTrialSubscriptionLayout;
    this.playStoreProblemLayout = playStoreProblemLayout;
    this.progressPurchaseLayout = progressPurchaseLayout;
    this.shimmerLoadingLayout = shimmerLoadingLayout;
    this.termsAndPrivacyLayout = termsAndPrivacyLayout;
    this.purchaseProgressBar = purchaseProgressBar;
    this.restoreProgressBar = restoreProgressBar;
    this.freeTrialRadioButton = freeTrialRadioButton;
    this.nonFreeTrialRadioButton = nonFreeTrialRadioButton;
    this.freeTrialSwitch = freeTrialSwitch;
    this.alreadyPurchasedText = alreadyPurchasedText;
    this.freeTrialTitleText = freeTrialTitleText;
    this.nonFreeTrialBadgeText = nonFreeTrialBadgeText;
    this.nonFreeTrialTitleText = nonFreeTrialTitleText;
    this.playErrorGoToStoreText = playErrorGoToStoreText;
    this.privacyPolicyText = privacyPolicyText;
    this.purchaseButtonText = purchaseButtonText;
    this.recurringBillingInfoText = recurringBillingInfoText;
    this.termsOfUseText = termsOfUseText;
    this.freeTrialSwitchPlaceholder = freeTrialSwitchPlaceholder;
    this.productOnePlaceholder = productOnePlaceholder;
    this.productTwoPlaceholder = productTwoPlaceholder;
    this.purchasePlaceholder = purchasePlaceholder;
    this.termsPrivacyDivider = termsPrivacyDivider;
  }

  /**
   * Returns a binding for rootView, or throws NullPointerException naming the first required ID,
   * in lookup order, that is not found below rootView.
   */
  @NonNull

  public static SubscriptionBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so that the ID of the failed lookup survives the break and
    // can be named in the message.
    int id;
    // Every null check breaks out of this block, and the block ends in a return, so the code after
    // it runs only on a missing view. The lookups run in alphabetical order of ID name, and that
    // order decides which view is reported when several are absent.
    missingId: {
      // findChildViewById searches the children of rootView and returns null if rootView is not a
      // ViewGroup; in that case this first lookup fails and the message names
      // groupConnectionError.
      id = SuperAppViewIds.groupConnectionError;
      Group groupConnectionError = ViewBindings.findChildViewById(rootView, id);
      if (groupConnectionError == null) {
        break missingId;
      }

      id = SuperAppViewIds.groupProducts;
      Group groupProducts = ViewBindings.findChildViewById(rootView, id);
      if (groupProducts == null) {
        break missingId;
      }

      id = SuperAppViewIds.imageViewCancel;
      AppCompatImageView imageCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageCancel == null) {
        break missingId;
      }

      // Checked for presence only and not passed to the constructor. imageViewPlayIcon next, and
      // later layoutFreeTrialSwitch and the text views for connection error title and description,
      // enable free trial, free trial badge, play error title and description, and pro title and
      // description, follow the same pattern.
      id = SuperAppViewIds.imageViewConnectionError;
      AppCompatImageView imageViewConnectionError = ViewBindings.findChildViewById(rootView, id);
      if (imageViewConnectionError == null) {
        break missingId;
      }

      id = SuperAppViewIds.imageViewPlayIcon;
      AppCompatImageView imageViewPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlayIcon == null) {
        break missingId;
      }

      id = SuperAppViewIds.imgAfter;
      AppCompatImageView imageAfter = ViewBindings.findChildViewById(rootView, id);
      if (imageAfter == null) {
        break missingId;
      }

      id = SuperAppViewIds.imgBefore;
      AppCompatImageView imageBefore = ViewBindings.findChildViewById(rootView, id);
      if (imageBefore == null) {
        break missingId;
      }

      id = SuperAppViewIds.imgDivider;
      View imageDivider = ViewBindings.findChildViewById(rootView, id);
      if (imageDivider == null) {
        break missingId;
      }

      id = SuperAppViewIds.imgSingle;
      AppCompatImageView imageSingle = ViewBindings.findChildViewById(rootView, id);
      if (imageSingle == null) {
        break missingId;
      }

      id = SuperAppViewIds.layoutFreeTrialSubscription;
      ConstraintLayout freeTrialSubscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialSubscriptionLayout == null) {
        break missingId;
      }

      // Must exist but is not kept; the freeTrialSwitch field is the SwitchCompat found under its
      // own ID further down.
      id = SuperAppViewIds.layoutFreeTrialSwitch;
      ConstraintLayout layoutFreeTrialSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutFreeTrialSwitch == null) {
        break missingId;
      }

      id = SuperAppViewIds.layoutNonFreeTrialSubscription;
      ConstraintLayout nonFreeTrialSubscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonFreeTrialSubscriptionLayout == null) {
        break missingId;
      }

      id = SuperAppViewIds.layoutPlayStoreProblem;
      ConstraintLayout playStoreProblemLayout = ViewBindings.findChildViewById(rootView, id);
      if (playStoreProblemLayout == null) {
        break missingId;
      }

      id = SuperAppViewIds.layoutProgressPurchase;
      FrameLayout progressPurchaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressPurchaseLayout == null) {
        break missingId;
      }

      // findChildViewById is generic, so if the layout's view class does not match the declared
      // type, this assignment throws ClassCastException; the null check does not catch that case.
      id = SuperAppViewIds.layoutShimmerLoading;
      ShimmerFrameLayout shimmerLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLoadingLayout == null) {
        break missingId;
      }

      id = SuperAppViewIds.layoutTermsAndPrivacy;
      ConstraintLayout termsAndPrivacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacyLayout == null) {
        break missingId;
      }

      id = SuperAppViewIds.progressBarPurchaseButton;
      ProgressBar purchaseProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (purchaseProgressBar == null) {
        break missingId;
      }

      id = SuperAppViewIds.progressBarRestore;
      ProgressBar restoreProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (restoreProgressBar == null) {
        break missingId;
      }

      id = SuperAppViewIds.radioButtonFreeTrialSubscription;
      AppCompatRadioButton freeTrialRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialRadioButton == null) {
        break missingId;
      }

      id = SuperAppViewIds.radioButtonNonFreeTrialSubscription;
      AppCompatRadioButton nonFreeTrialRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (nonFreeTrialRadioButton == null) {
        break missingId;
      }

      id = SuperAppViewIds.switchFreeTrial;
      SwitchCompat freeTrialSwitch = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialSwitch == null) {
        break missingId;
      }

      id = SuperAppViewIds.textViewAlreadyPurchased;
      AppCompatTextView alreadyPurchasedText = ViewBindings.findChildViewById(rootView, id);
      if (alreadyPurchasedText == null) {
        break missingId;
      }

      // When several views are missing, only the first in this order is reported, so adding one
      // view to the layout can bring the next missing ID to light on the following run.
      id = SuperAppViewIds.textViewConnectionErrorDescription;
      AppCompatTextView textViewConnectionErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewConnectionErrorDescription == null) {
        break missingId;
      }

      id = SuperAppViewIds.textViewConnectionErrorTitle;
      AppCompatTextView textViewConnectionErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewConnectionErrorTitle == null) {
        break missingId;
      }

      id = SuperAppViewIds.textViewEnableFreeTrial;
      AppCompatTextView textViewEnableFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (textViewEnableFreeTrial == null) {
        break missingId;
      }

      id = SuperAppViewIds.textViewFreeTrialSubscriptionBadge;
      AppCompatTextView textViewFreeTrialSubscriptionBadge = ViewBindings.findChildViewById(rootView, id);
      if (textViewFreeTrialSubscriptionBadge == null) {
        break missingId;
      }

      id = SuperAppViewIds.textViewFreeTrialTitle;
      AppCompatTextView freeTrialTitleText = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialTitleText == null) {
        break missingId;
      }

      id = SuperAppViewIds.textViewNonFreeTrialSubscriptionBadge;
      AppCompatTextView nonFreeTrialBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (nonFreeTrialBadgeText == null) {
        break missingId;
      }

      id = SuperAppViewIds.textViewNonFreeTrialTitle;
      AppCompatTextView nonFreeTrialTitleText = ViewBindings.findChildViewById(rootView, id);
      if (nonFreeTrialTitleText == null) {
        break missingId;
      }

      id = SuperAppViewIds.textViewPlayErrorDescription;
      AppCompatTextView textViewPlayErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlayErrorDescription == null) {
        break missingId;
      }

      id = SuperAppViewIds.textViewPlayErrorGoToStore;
      AppCompatTextView playErrorGoToStoreText = ViewBindings.findChildViewById(rootView, id);
      if (playErrorGoToStoreText == null) {
        break missingId;
      }

      id = SuperAppViewIds.textViewPlayErrorTitle;
      AppCompatTextView textViewPlayErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlayErrorTitle == null) {
        break missingId;
      }

      id = SuperAppViewIds.textViewPrivacyPolicy;
      AppCompatTextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = SuperAppViewIds.textViewProDescription;
      AppCompatTextView textViewProDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewProDescription == null) {
        break missingId;
      }

      id = SuperAppViewIds.textViewProTitle;
      AppCompatTextView textViewProTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewProTitle == null) {
        break missingId;
      }

      id = SuperAppViewIds.textViewPurchaseButton;
      AppCompatTextView purchaseButtonText = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButtonText == null) {
        break missingId;
      }

      id = SuperAppViewIds.textViewRecurringBillingInfo;
      AppCompatTextView recurringBillingInfoText = ViewBindings.findChildViewById(rootView, id);
      if (recurringBillingInfoText == null) {
        break missingId;
      }

      id = SuperAppViewIds.textViewTermsOfUse;
      AppCompatTextView termsOfUseText = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUseText == null) {
        break missingId;
      }

      // The four placeholder lookups are typed as plain View, so any view class in the layout
      // satisfies them.
      id = SuperAppViewIds.viewShimmerPlaceHolderFreeTrialSwitch;
      View freeTrialSwitchPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialSwitchPlaceholder == null) {
        break missingId;
      }

      id = SuperAppViewIds.viewShimmerPlaceHolderProductOne;
      View productOnePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (productOnePlaceholder == null) {
        break missingId;
      }

      id = SuperAppViewIds.viewShimmerPlaceHolderProductTwo;
      View productTwoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (productTwoPlaceholder == null) {
        break missingId;
      }

      id = SuperAppViewIds.viewShimmerPlaceHolderPurchase;
      View purchasePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (purchasePlaceholder == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all forty-three IDs were found.
      id = SuperAppViewIds.viewTermsPrivacyDivider;
      View termsPrivacyDivider = ViewBindings.findChildViewById(rootView, id);
      if (termsPrivacyDivider == null) {
        break missingId;
      }

      // Passes thirty-three references in the constructor's parameter order; the cast is the only
      // check on the root's own type and throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new SubscriptionBinding((ConstraintLayout) rootView, groupConnectionError, groupProducts,
          imageCancel, imageAfter, imageBefore, imageDivider, imageSingle,
          freeTrialSubscriptionLayout, nonFreeTrialSubscriptionLayout, playStoreProblemLayout,
          progressPurchaseLayout, shimmerLoadingLayout, termsAndPrivacyLayout, purchaseProgressBar,
          restoreProgressBar, freeTrialRadioButton, nonFreeTrialRadioButton, freeTrialSwitch,
          alreadyPurchasedText, freeTrialTitleText, nonFreeTrialBadgeText, nonFreeTrialTitleText,
          playErrorGoToStoreText, privacyPolicyText, purchaseButtonText, recurringBillingInfoText,
          termsOfUseText, freeTrialSwitchPlaceholder, productOnePlaceholder, productTwoPlaceholder,
          purchasePlaceholder, termsPrivacyDivider);
    }
    // getResourceName gives the "package:type/entry" form of the failed ID. For example, if the
    // first six lookups succeed and imgBefore is missing, the message ends in id/imgBefore. It
    // throws Resources.NotFoundException itself if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
