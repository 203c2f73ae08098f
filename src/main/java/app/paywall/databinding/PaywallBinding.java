/*
 * Gives typed access to the child views of one paywall layout whose root is a ConstraintLayout.
 * The static bind method takes a root view that is already inflated. It looks up each required
 * child by its ID from ViewIds, casts it to the expected widget class and passes the views it
 * found to the constructor, which stores them in public final fields. Views are resolved once, at
 * bind time, so callers read fields instead of searching the tree again. If any required ID has no
 * matching child, bind throws a NullPointerException naming that ID and creates no binding object.
 */
package app.paywall.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import app.ids.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Instances hold only view references and do no work after construction; every field points into
 * the one tree that was passed to bind.
 */
public final class PaywallBinding {

  /**
   * The same object passed to bind, cast to ConstraintLayout; unlike ThreeTextBinding and
   * TwoTextBinding, this class has no getRoot method, so callers read this field directly.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnContinue;

  @NonNull
  public final AppCompatButton btnGoPlayStore;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgNoPayment;

  @NonNull
  public final ConstraintLayout layoutLeafs;

  @NonNull
  public final ConstraintLayout layoutPlayBillingProblem;

  @NonNull
  public final LinearLayout layoutTitleAndSubtitle;

  @NonNull
  public final ConstraintLayout layoutTrialSwitch;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final FrameLayout purchaseButtonLoadingContainer;

  @NonNull
  public final RecyclerView recyclerViewReviews;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final SwitchCompat switchFreeTrial;

  @NonNull
  public final AppCompatTextView tvFreeTrialUIRestore;

  @NonNull
  public final AppCompatTextView tvNoConnection;

  @NonNull
  public final AppCompatTextView tvNoPayment;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvTerms;

  @NonNull
  public final AppCompatTextView tvTrialEnabled;

  public PaywallBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnContinue,
      @NonNull AppCompatButton btnGoPlayStore, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView imgNoPayment, @NonNull ConstraintLayout layoutLeafs,
      @NonNull ConstraintLayout layoutPlayBillingProblem,
      @NonNull LinearLayout layoutTitleAndSubtitle, @NonNull ConstraintLayout layoutTrialSwitch,
      @NonNull FrameLayout loadingContainer, @NonNull FrameLayout purchaseButtonLoadingContainer,
      @NonNull RecyclerView recyclerViewReviews, @NonNull Space spaceBottom,
      @NonNull Space spaceTop, @NonNull SwitchCompat switchFreeTrial,
      @NonNull AppCompatTextView tvFreeTrialUIRestore, @NonNull AppCompatTextView tvNoConnection,
      @NonNull AppCompatTextView tvNoPayment, @NonNull AppCompatTextView tvPrivacy,
      @NonNull AppCompatTextView tvTerms, @NonNull AppCompatTextView tvTrialEnabled) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnGoPlayStore = btnGoPlayStore;
    this.imgClose = imgClose;
    this.imgNoPayment = imgNoPayment;
    this.layoutLeafs = layoutLeafs;
    this.layoutPlayBillingProblem = layoutPlayBillingProblem;
    this.layoutTitleAndSubtitle = layoutTitleAndSubtitle;
    this.layoutTrialSwitch = layoutTrialSwitch;
    this.loadingContainer = loadingContainer;
    this.purchaseButtonLoadingContainer = purchaseButtonLoadingContainer;
    this.recyclerViewReviews = recyclerViewReviews;
    this.spaceBottom = spaceBottom;
    this.spaceTop = spaceTop;
    this.switchFreeTrial = switchFreeTrial;
    this.tvFreeTrialUIRestore = tvFreeTrialUIRestore;
    this.tvNoConnection = tvNoConnection;
    this.tvNoPayment = tvNoPayment;
    this.tvPrivacy = tvPrivacy;
    this.tvTerms = tvTerms;
    this.tvTrialEnabled = tvTrialEnabled;
  }

  /**
   * Resolves 35 child IDs under rootView but keeps only 20 of them as fields. The other 15, such
   * as groupLoadedUi and viewPlayStoreCardBg, are still required, so removing any of them from the
   * layout makes bind throw even though no field refers to them.
   */
  @NonNull
  public static PaywallBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing one is reported by its ID.
    int id;
    // The labeled block stands in for a separate throw per view: each failed lookup breaks out of
    // it, skips the return and falls through to the shared error path below, where id still holds
    // the ID being looked up. For example, if btnContinue and btnGoPlayStore are found but
    // groupLoadedUi is not, id equals ViewIds.groupLoadedUi at the break, and that resource name
    // goes into the message.
    missingId: {
      // id is reassigned before every lookup, and that order is what lets the error path report
      // the right ID; any view added to this block needs its own assignment before its find call.
      id = ViewIds.btnContinue;
      // findChildViewById returns null when no view with the ID is found under the root; a view
      // that exists but has another class fails the cast with a ClassCastException and never
      // reaches the missing-ID message.
      AppCompatTextView btnContinue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = ViewIds.btnGoPlayStore;
      AppCompatButton btnGoPlayStore = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnGoPlayStore == null) {
        break missingId;
      }

      // Group is a ConstraintLayout helper that drives the visibility of the views it references;
      // both groups are only checked for presence here and are not stored.
      id = ViewIds.groupLoadedUi;
      Group groupLoadedUi = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupLoadedUi == null) {
        break missingId;
      }

      id = ViewIds.groupNoPaymentNow;
      Group groupNoPaymentNow = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupNoPaymentNow == null) {
        break missingId;
      }

      id = ViewIds.imageViewIconPlayStoreBetweenLeaf;
      AppCompatImageView imageViewIconPlayStoreBetweenLeaf =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconPlayStoreBetweenLeaf == null) {
        break missingId;
      }

      id = ViewIds.imageViewLeafLeft;
      AppCompatImageView imageViewLeafLeft = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewLeafLeft == null) {
        break missingId;
      }

      id = ViewIds.imageViewLeafRight;
      AppCompatImageView imageViewLeafRight = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewLeafRight == null) {
        break missingId;
      }

      id = ViewIds.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = ViewIds.imgNoPayment;
      AppCompatImageView imgNoPayment = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgNoPayment == null) {
        break missingId;
      }

      id = ViewIds.imgPlayStore;
      AppCompatImageView imgPlayStore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPlayStore == null) {
        break missingId;
      }

      id = ViewIds.layoutBetweenLeafs;
      ConstraintLayout layoutBetweenLeafs = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBetweenLeafs == null) {
        break missingId;
      }

      id = ViewIds.layoutLeafs;
      ConstraintLayout layoutLeafs = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLeafs == null) {
        break missingId;
      }

      id = ViewIds.layoutPlayBillingProblem;
      ConstraintLayout layoutPlayBillingProblem =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayBillingProblem == null) {
        break missingId;
      }

      id = ViewIds.layoutTitleAndSubtitle;
      LinearLayout layoutTitleAndSubtitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleAndSubtitle == null) {
        break missingId;
      }

      id = ViewIds.layoutTrialSwitch;
      ConstraintLayout layoutTrialSwitch = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTrialSwitch == null) {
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

      id = ViewIds.recyclerViewReviews;
      RecyclerView recyclerViewReviews = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewReviews == null) {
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

      id = ViewIds.switchFreeTrial;
      SwitchCompat switchFreeTrial = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchFreeTrial == null) {
        break missingId;
      }

      // These four title and subtitle text views are required but not exposed as fields, so a
      // caller that needs one has to look it up again from rootView.
      id = ViewIds.textViewLeafsSubtitle;
      AppCompatTextView textViewLeafsSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewLeafsSubtitle == null) {
        break missingId;
      }

      id = ViewIds.textViewLeafsTitle;
      AppCompatTextView textViewLeafsTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewLeafsTitle == null) {
        break missingId;
      }

      id = ViewIds.textViewMainSubtitle;
      AppCompatTextView textViewMainSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMainSubtitle == null) {
        break missingId;
      }

      id = ViewIds.textViewMainTitle;
      AppCompatTextView textViewMainTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMainTitle == null) {
        break missingId;
      }

      id = ViewIds.tvFreeTrialUIRestore;
      AppCompatTextView tvFreeTrialUIRestore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrialUIRestore == null) {
        break missingId;
      }

      id = ViewIds.tvNoConnection;
      AppCompatTextView tvNoConnection = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoConnection == null) {
        break missingId;
      }

      id = ViewIds.tvNoPayment;
      AppCompatTextView tvNoPayment = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoPayment == null) {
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

      id = ViewIds.tvTerms;
      AppCompatTextView tvTerms = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = ViewIds.tvTermsAndPrivacySeparator;
      AppCompatTextView tvTermsAndPrivacySeparator =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndPrivacySeparator == null) {
        break missingId;
      }

      id = ViewIds.tvTrialEnabled;
      AppCompatTextView tvTrialEnabled = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTrialEnabled == null) {
        break missingId;
      }

      // Last check in the chain; getting past it means all 35 lookups succeeded.
      id = ViewIds.viewPlayStoreCardBg;
      ShapeableImageView viewPlayStoreCardBg = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (viewPlayStoreCardBg == null) {
        break missingId;
      }

      // This return is the only normal way out of the block. The unchecked cast of rootView runs
      // here, after every child lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException only once all children were found. Many neighbouring parameters share a
      // type, such as the trailing AppCompatTextView arguments, so a swapped argument would still
      // compile; the order must match the constructor exactly.
      return new PaywallBinding((ConstraintLayout) rootView, btnContinue, btnGoPlayStore, imgClose,
          imgNoPayment, layoutLeafs, layoutPlayBillingProblem, layoutTitleAndSubtitle,
          layoutTrialSwitch, loadingContainer, purchaseButtonLoadingContainer, recyclerViewReviews,
          spaceBottom, spaceTop, switchFreeTrial, tvFreeTrialUIRestore, tvNoConnection, tvNoPayment,
          tvPrivacy, tvTerms, tvTrialEnabled);
    }
    // Reached only through a break, with id set to the failing ID. getResourceName turns the
    // integer ID into its package:type/entry name for the message, and it throws
    // Resources.NotFoundException if the ID is not a valid resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
