/*
 * Binds the views of one purchase screen layout to typed, final fields, so callers can reach them
 * without looking them up again. The static bind method searches an already inflated root for each
 * required id from ViewIds. It casts each view it finds to its expected widget type and stops at
 * the first one that is absent. Only when every lookup succeeds does it call the constructor,
 * which just stores the references. When a view is missing, bind throws a NullPointerException
 * whose message carries that view's resource name, so the first absent id in lookup order is the
 * one reported. Nothing here inflates, changes or listens to views.
 */
package app.paywall.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is public and final and is set once in the constructor, so a binding always points
 * at the same view objects. After a layout is inflated again, bind must be called again to get a
 * binding for the new views, because this one keeps referring to the old ones for as long as it is
 * held.
 */
public final class PurchaseScreenBinding {
  /**
   * The root passed to bind, already cast to ConstraintLayout. Every other field is a view that
   * ViewBindings.findChildViewById found beneath this root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnGoPlayStore;

  @NonNull
  public final ConstraintLayout btnPurchase;

  @NonNull
  public final FrameLayout frgToolbar;

  /**
   * A ConstraintLayout Group applies its visibility to all the views it references, so changing
   * this one field's visibility shows or hides that whole set together. The two Groups that follow
   * work the same way.
   */
  @NonNull
  public final Group groupNoConnection;

  @NonNull
  public final Group groupPlayStore;

  @NonNull
  public final Group groupProductLoadedUI;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgFirstStep;

  @NonNull
  public final AppCompatImageView imgSecondStep;

  @NonNull
  public final AppCompatImageView imgThirdStep;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final FrameLayout purchaseButtonLoadingContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  /**
   * Held as a plain View because bind applies no cast to it, so a view of any class with this id
   * is accepted.
   */
  @NonNull
  public final View shimmerGradientBg;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final AppCompatTextView textViewOfferInformation;

  @NonNull
  public final AppCompatTextView textViewPurchasePrimary;

  @NonNull
  public final AppCompatTextView textViewPurchaseSecondary;

  @NonNull
  public final AppCompatTextView tvFirstStepSubTitle;

  @NonNull
  public final AppCompatTextView tvFirstStepTitle;

  @NonNull
  public final AppCompatTextView tvFreeTrialInfo;

  @NonNull
  public final AppCompatTextView tvFreeTrialUIRestore;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvReadablePrice;

  @NonNull
  public final AppCompatTextView tvSecondStepSubTitle;

  @NonNull
  public final AppCompatTextView tvSecondStepTitle;

  @NonNull
  public final AppCompatTextView tvTerms;

  @NonNull
  public final AppCompatTextView tvThirdStepSubTitle;

  @NonNull
  public final AppCompatTextView tvThirdStepTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Plain View fields like this one skip the cast in bind, so the layout can use any view class
   * for them without breaking binding.
   */
  @NonNull
  public final View viewFirstToSecond;

  @NonNull
  public final View viewGradient;

  @NonNull
  public final View viewPlayStoreCardBg;

  @NonNull
  public final View viewScrollViewBottomShadow;

  @NonNull
  public final View viewSecondToThird;

  @NonNull
  public final View viewStatusBarBg;

  @NonNull
  public final View viewThirdToBottom;

  public PurchaseScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnGoPlayStore, @NonNull ConstraintLayout btnPurchase,
      @NonNull FrameLayout frgToolbar, @NonNull Group groupNoConnection,
      @NonNull Group groupPlayStore, @NonNull Group groupProductLoadedUI,
      @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgFirstStep,
      @NonNull AppCompatImageView imgSecondStep, @NonNull AppCompatImageView imgThirdStep,
      @NonNull FrameLayout loadingContainer, @NonNull FrameLayout purchaseButtonLoadingContainer,
      @NonNull ScrollView scrollView, @NonNull ShimmerFrameLayout shimmerFrameLayout,
      @NonNull View shimmerGradientBg, @NonNull Space spaceBottom, @NonNull Space spaceTop,
      @NonNull AppCompatTextView textViewOfferInformation,
      @NonNull AppCompatTextView textViewPurchasePrimary,
      @NonNull AppCompatTextView textViewPurchaseSecondary,
      @NonNull AppCompatTextView tvFirstStepSubTitle, @NonNull AppCompatTextView tvFirstStepTitle,
      @NonNull AppCompatTextView tvFreeTrialInfo, @NonNull AppCompatTextView tvFreeTrialUIRestore,
      @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvReadablePrice,
      @NonNull AppCompatTextView tvSecondStepSubTitle, @NonNull AppCompatTextView tvSecondStepTitle,
      @NonNull AppCompatTextView tvTerms, @NonNull AppCompatTextView tvThirdStepSubTitle,
      @NonNull AppCompatTextView tvThirdStepTitle, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewFirstToSecond, @NonNull View viewGradient,
      @NonNull View viewPlayStoreCardBg, @NonNull View viewScrollViewBottomShadow,
      @NonNull View viewSecondToThird, @NonNull View viewStatusBarBg,
      @NonNull View viewThirdToBottom) {
    this.rootView = rootView;
    this.btnGoPlayStore = btnGoPlayStore;
    this.btnPurchase = btnPurchase;
    this.frgToolbar = frgToolbar;
    this.groupNoConnection = groupNoConnection;
    this.groupPlayStore = groupPlayStore;
    this.groupProductLoadedUI = groupProductLoadedUI;
    this.imgClose = imgClose;
    this.imgFirstStep = imgFirstStep;
    this.imgSecondStep = imgSecondStep;
    this.imgThirdStep = imgThirdStep;
    this.loadingContainer = loadingContainer;
    this.purchaseButtonLoadingContainer = purchaseButtonLoadingContainer;
    this.scrollView = scrollView;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.shimmerGradientBg = shimmerGradientBg;
    this.spaceBottom = spaceBottom;
    this.spaceTop = spaceTop;
    this.textViewOfferInformation = textViewOfferInformation;
    this.textViewPurchasePrimary = textViewPurchasePrimary;
    this.textViewPurchaseSecondary = textViewPurchaseSecondary;
    this.tvFirstStepSubTitle = tvFirstStepSubTitle;
    this.tvFirstStepTitle = tvFirstStepTitle;
    this.tvFreeTrialInfo = tvFreeTrialInfo;
    this.tvFreeTrialUIRestore = tvFreeTrialUIRestore;
    this.tvPrivacy = tvPrivacy;
    this.tvReadablePrice = tvReadablePrice;
    this.tvSecondStepSubTitle = tvSecondStepSubTitle;
    this.tvSecondStepTitle = tvSecondStepTitle;
    this.tvTerms = tvTerms;
    this.tvThirdStepSubTitle = tvThirdStepSubTitle;
    this.tvThirdStepTitle = tvThirdStepTitle;
    this.tvTitle = tvTitle;
    this.viewFirstToSecond = viewFirstToSecond;
    this.viewGradient = viewGradient;
    this.viewPlayStoreCardBg = viewPlayStoreCardBg;
    this.viewScrollViewBottomShadow = viewScrollViewBottomShadow;
    this.viewSecondToThird = viewSecondToThird;
    this.viewStatusBarBg = viewStatusBarBg;
    this.viewThirdToBottom = viewThirdToBottom;
  }

  /**
   * Expects the inflated root of the matching layout, and that root must be a ConstraintLayout.
   * Each call creates a new binding; nothing is cached, so repeated calls on the same root repeat
   * every lookup.
   */
  @NonNull
  public static PurchaseScreenBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so the exception can name the missing one.
    int id;
    // Each break jumps to the first statement after this labeled block and skips the return inside
    // it. Reaching the throw therefore means some lookup returned null, and id then holds that
    // lookup's id. For example, if btnGoPlayStore and btnPurchase are found but frgToolbar is not,
    // id equals ViewIds.frgToolbar when the exception is built, and no later id is searched.
    missingId: {
      id = ViewIds.btnGoPlayStore;
      // The cast runs before the null check. Casting null is allowed, so a missing view still
      // reaches the break, but a view that has this id and a different class fails here with
      // ClassCastException instead of the missing-view message.
      AppCompatButton btnGoPlayStore = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnGoPlayStore == null) {
        break missingId;
      }

      id = ViewIds.btnPurchase;
      // If this lookup fails, the exception names btnPurchase even when later views are also
      // missing, because lookups stop at the first null.
      ConstraintLayout btnPurchase = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = ViewIds.frgToolbar;
      FrameLayout frgToolbar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frgToolbar == null) {
        break missingId;
      }

      id = ViewIds.groupNoConnection;
      Group groupNoConnection = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupNoConnection == null) {
        break missingId;
      }

      id = ViewIds.groupPlayStore;
      Group groupPlayStore = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupPlayStore == null) {
        break missingId;
      }

      id = ViewIds.groupProductLoadedUI;
      Group groupProductLoadedUI = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupProductLoadedUI == null) {
        break missingId;
      }

      id = ViewIds.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = ViewIds.imgFirstStep;
      AppCompatImageView imgFirstStep = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgFirstStep == null) {
        break missingId;
      }

      id = ViewIds.imgNoConnection;
      AppCompatImageView imgNoConnection = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgNoConnection == null) {
        break missingId;
      }

      id = ViewIds.imgPlayStore;
      AppCompatImageView imgPlayStore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPlayStore == null) {
        break missingId;
      }

      id = ViewIds.imgSecondStep;
      AppCompatImageView imgSecondStep = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSecondStep == null) {
        break missingId;
      }

      id = ViewIds.imgThirdStep;
      AppCompatImageView imgThirdStep = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgThirdStep == null) {
        break missingId;
      }

      id = ViewIds.loadingContainer;
      FrameLayout loadingContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = ViewIds.purchaseButtonLoadingContainer;
      FrameLayout purchaseButtonLoadingContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (purchaseButtonLoadingContainer == null) {
        break missingId;
      }

      // This cast runs only after all earlier lookups have succeeded. A missing view among those
      // is reported first; otherwise a root that is not a ConstraintLayout fails here with
      // ClassCastException. The lookups that follow still search through the original rootView
      // reference.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.shimmerFrameLayout;
      // The cast needs the view with this id to be a ShimmerFrameLayout or a subclass of it; any
      // other class throws ClassCastException before the null check.
      ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = ViewIds.shimmerGradientBg;
      // There is no cast here because the field type is View, so the only failure for this id is
      // absence.
      View shimmerGradientBg = ViewBindings.findChildViewById(rootView, id);
      if (shimmerGradientBg == null) {
        break missingId;
      }

      id = ViewIds.spaceBottom;
      Space spaceBottom = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = ViewIds.spaceTop;
      Space spaceTop = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = ViewIds.textViewOfferInformation;
      // This lookup and the text view lookups after it all cast to AppCompatTextView, so a plain
      // TextView with one of these ids would fail the cast rather than bind.
      AppCompatTextView textViewOfferInformation = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewOfferInformation == null) {
        break missingId;
      }

      id = ViewIds.textViewPurchasePrimary;
      AppCompatTextView textViewPurchasePrimary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewPurchasePrimary == null) {
        break missingId;
      }

      id = ViewIds.textViewPurchaseSecondary;
      AppCompatTextView textViewPurchaseSecondary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewPurchaseSecondary == null) {
        break missingId;
      }

      id = ViewIds.tvFirstStepSubTitle;
      AppCompatTextView tvFirstStepSubTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFirstStepSubTitle == null) {
        break missingId;
      }

      id = ViewIds.tvFirstStepTitle;
      AppCompatTextView tvFirstStepTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFirstStepTitle == null) {
        break missingId;
      }

      id = ViewIds.tvFreeTrialInfo;
      AppCompatTextView tvFreeTrialInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrialInfo == null) {
        break missingId;
      }

      id = ViewIds.tvFreeTrialUIRestore;
      AppCompatTextView tvFreeTrialUIRestore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrialUIRestore == null) {
        break missingId;
      }

      id = ViewIds.tvNoConnectionSubtitle;
      AppCompatTextView tvNoConnectionSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoConnectionSubtitle == null) {
        break missingId;
      }

      id = ViewIds.tvNoConnectionTitle;
      AppCompatTextView tvNoConnectionTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoConnectionTitle == null) {
        break missingId;
      }

      id = ViewIds.tvPlayStoreErrorInfo;
      AppCompatTextView tvPlayStoreErrorInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlayStoreErrorInfo == null) {
        break missingId;
      }

      id = ViewIds.tvPlayStoreErrorTitle;
      AppCompatTextView tvPlayStoreErrorTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlayStoreErrorTitle == null) {
        break missingId;
      }

      id = ViewIds.tvPrivacy;
      AppCompatTextView tvPrivacy = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = ViewIds.tvReadablePrice;
      AppCompatTextView tvReadablePrice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReadablePrice == null) {
        break missingId;
      }

      id = ViewIds.tvSecondStepSubTitle;
      AppCompatTextView tvSecondStepSubTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSecondStepSubTitle == null) {
        break missingId;
      }

      id = ViewIds.tvSecondStepTitle;
      AppCompatTextView tvSecondStepTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSecondStepTitle == null) {
        break missingId;
      }

      id = ViewIds.tvTerms;
      AppCompatTextView tvTerms = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = ViewIds.tvTermsAndPrivacySeparator;
      AppCompatTextView tvTermsAndPrivacySeparator = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndPrivacySeparator == null) {
        break missingId;
      }

      id = ViewIds.tvThirdStepSubTitle;
      AppCompatTextView tvThirdStepSubTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvThirdStepSubTitle == null) {
        break missingId;
      }

      id = ViewIds.tvThirdStepTitle;
      AppCompatTextView tvThirdStepTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvThirdStepTitle == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.viewFirstToSecond;
      // Each remaining View-typed lookup from here to the end checks only for presence, so the
      // layout may change the class of these views freely.
      View viewFirstToSecond = ViewBindings.findChildViewById(rootView, id);
      if (viewFirstToSecond == null) {
        break missingId;
      }

      id = ViewIds.viewGradient;
      View viewGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewGradient == null) {
        break missingId;
      }

      id = ViewIds.viewPlayStoreCardBg;
      View viewPlayStoreCardBg = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayStoreCardBg == null) {
        break missingId;
      }

      id = ViewIds.viewScrollViewBottomShadow;
      View viewScrollViewBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewScrollViewBottomShadow == null) {
        break missingId;
      }

      id = ViewIds.viewSecondToThird;
      View viewSecondToThird = ViewBindings.findChildViewById(rootView, id);
      if (viewSecondToThird == null) {
        break missingId;
      }

      id = ViewIds.viewStatusBarBg;
      View viewStatusBarBg = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBarBg == null) {
        break missingId;
      }

      id = ViewIds.viewThirdToBottom;
      View viewThirdToBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewThirdToBottom == null) {
        break missingId;
      }

      // Reached only when every lookup in the block returned non-null, so every field of the new
      // binding refers to a real view under root.
      return new PurchaseScreenBinding(root, btnGoPlayStore, btnPurchase,
          frgToolbar, groupNoConnection, groupPlayStore, groupProductLoadedUI, imgClose,
          imgFirstStep, imgSecondStep, imgThirdStep,
          loadingContainer, purchaseButtonLoadingContainer, scrollView, shimmerFrameLayout,
          shimmerGradientBg, spaceBottom, spaceTop, textViewOfferInformation,
          textViewPurchasePrimary, textViewPurchaseSecondary,
          tvFirstStepSubTitle, tvFirstStepTitle, tvFreeTrialInfo, tvFreeTrialUIRestore, tvPrivacy,
          tvReadablePrice, tvSecondStepSubTitle,
          tvSecondStepTitle, tvTerms, tvThirdStepSubTitle, tvThirdStepTitle, tvTitle,
          viewFirstToSecond, viewGradient,
          viewPlayStoreCardBg, viewScrollViewBottomShadow, viewSecondToThird, viewStatusBarBg,
          viewThirdToBottom);
    }
    // getResourceName turns the integer id into its full resource name of the form
    // package:type/entry. If id were not a known resource, it would throw
    // Resources.NotFoundException, and that exception would replace the NullPointerException
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resolved name. For example, if tvTitle is
    // the first missing view, the message ends with the resource name of ViewIds.tvTitle, which
    // points straight at the layout entry that needs the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
