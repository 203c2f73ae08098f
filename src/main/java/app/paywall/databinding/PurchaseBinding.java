/*
 * Binds the child views of a layout whose root is a ConstraintLayout to typed final fields, so
 * callers can reach them without looking them up again. The static bind method looks up each
 * required child id in a fixed order and casts each hit to its expected widget type. It then
 * passes the results to the constructor, which only stores them. A lookup that returns null ends
 * the sequence, and bind throws a NullPointerException naming that id's resource. An instance
 * holds no other state, and every field is set once in the constructor.
 */
package app.paywall.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.imageview.ShapeableImageView;

import app.ids.ViewIds;

/**
 * Instances come either from bind or from a caller passing views it has already found; the
 * constructor itself does no lookup or checking.
 */
public final class PurchaseBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; that cast happens only after every child
     * lookup has succeeded.
     */
    @NonNull
    public final ConstraintLayout root;
    /**
     * Holds the view with id btnContinue, which is bound as a text view rather than as a button.
     */
    @NonNull
    public final AppCompatTextView continueText;
    @NonNull
    public final AppCompatButton goPlayStoreButton;
    @NonNull
    public final View firstDivider;
    @NonNull
    public final View secondDivider;
    /**
     * Group is a ConstraintLayout helper: setting a group's visibility applies it to each view the
     * group references, so each of these three toggles its referenced views together.
     */
    @NonNull
    public final Group loadedGroup;
    @NonNull
    public final Group noConnectionGroup;
    @NonNull
    public final Group playStoreGroup;
    @NonNull
    public final AppCompatImageView afterImage;
    @NonNull
    public final AppCompatImageView beforeImage;
    @NonNull
    public final AppCompatImageView closeImage;
    @NonNull
    public final View imageDivider;
    @NonNull
    public final AppCompatImageView noPaymentImage;
    @NonNull
    public final FrameLayout loadingContainer;
    /**
     * Holds the view with id purchaseButtonLoadingContainer.
     */
    @NonNull
    public final FrameLayout purchaseLoadingContainer;
    @NonNull
    public final Space bottomSpace;
    @NonNull
    public final Space topSpace;
    @NonNull
    public final SwitchCompat freeTrialSwitch;
    @NonNull
    public final AppCompatTextView noPaymentText;
    @NonNull
    public final AppCompatTextView privacyText;
    @NonNull
    public final AppCompatTextView restoreText;
    @NonNull
    public final AppCompatTextView termsText;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView trialDisabledText;
    /**
     * Holds the view with id tvTrialDisabled2.
     */
    @NonNull
    public final AppCompatTextView trialDisabledSecondText;
    @NonNull
    public final AppCompatTextView trialEnabledText;
    /**
     * Holds the view with id viewGradientImgBottom, typed only as a plain View.
     */
    @NonNull
    public final View gradientBottom;
    /**
     * Holds the view with id viewPlayStoreCardBg, typed as a ShapeableImageView.
     */
    @NonNull
    public final ShapeableImageView playStoreCardBackground;

    public PurchaseBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnContinue,
            @NonNull AppCompatButton btnGoPlayStore, @NonNull View divider1, @NonNull View divider2,
            @NonNull Group groupLoadedUi, @NonNull Group groupNoConnection, @NonNull Group groupPlayStore,
            @NonNull AppCompatImageView imgAfter, @NonNull AppCompatImageView imgBefore,
            @NonNull AppCompatImageView imgClose, @NonNull View imgDivider, @NonNull AppCompatImageView imgNoPayment,
            @NonNull FrameLayout loadingContainer, @NonNull FrameLayout purchaseButtonLoadingContainer,
            @NonNull Space spaceBottom, @NonNull Space spaceTop, @NonNull SwitchCompat switchFreeTrial,
            @NonNull AppCompatTextView tvNoPayment, @NonNull AppCompatTextView tvPrivacy,
            @NonNull AppCompatTextView tvRestore, @NonNull AppCompatTextView tvTerms, @NonNull AppCompatTextView tvTitle,
            @NonNull AppCompatTextView tvTrialDisabled, @NonNull AppCompatTextView tvTrialDisabled2,
            @NonNull AppCompatTextView tvTrialEnabled, @NonNull View viewGradientImgBottom,
            @NonNull ShapeableImageView viewPlayStoreCardBg) {
        this.root = rootView;
        this.continueText = btnContinue;
        this.goPlayStoreButton = btnGoPlayStore;
        this.firstDivider = divider1;
        this.secondDivider = divider2;
        this.loadedGroup = groupLoadedUi;
        this.noConnectionGroup = groupNoConnection;
        this.playStoreGroup = groupPlayStore;
        this.afterImage = imgAfter;
        this.beforeImage = imgBefore;
        this.closeImage = imgClose;
        this.imageDivider = imgDivider;
        this.noPaymentImage = imgNoPayment;
        this.loadingContainer = loadingContainer;
        this.purchaseLoadingContainer = purchaseButtonLoadingContainer;
        this.bottomSpace = spaceBottom;
        this.topSpace = spaceTop;
        this.freeTrialSwitch = switchFreeTrial;
        this.noPaymentText = tvNoPayment;
        this.privacyText = tvPrivacy;
        this.restoreText = tvRestore;
        this.termsText = tvTerms;
        this.titleText = tvTitle;
        this.trialDisabledText = tvTrialDisabled;
        this.trialDisabledSecondText = tvTrialDisabled2;
        this.trialEnabledText = tvTrialEnabled;
        this.gradientBottom = viewGradientImgBottom;
        this.playStoreCardBackground = viewPlayStoreCardBg;
    }

    /**
     * The root's hierarchy must contain every id below; lookups stop at the first absent id, so if
     * two views are missing only the one checked earlier in this order is reported.
     */
    @NonNull
    public static PurchaseBinding bind(@NonNull View rootView) {
      // Declared outside the labeled block so it still holds the last id tried when a break leaves
      // the block, which lets the exception name the missing view.
      int id;
      // Each break exits this block and falls through to the throw; reaching the return means
      // every lookup found a view.
      missingId: {
        id = ViewIds.btnContinue;
        // ViewBindings.findChildViewById returns null when no view with this id is found; a found
        // view of another widget type fails the cast with ClassCastException instead of reaching
        // the null check.
        AppCompatTextView btnContinue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (btnContinue == null) {
          break missingId;
        }

        id = ViewIds.btnGoPlayStore;
        AppCompatButton btnGoPlayStore = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (btnGoPlayStore == null) {
          break missingId;
        }

        id = ViewIds.divider1;
        // Plain View lookups need no cast, so a view of any widget type with this id is accepted.
        View divider1 = ViewBindings.findChildViewById(rootView, id);
        if (divider1 == null) {
          break missingId;
        }

        id = ViewIds.divider2;
        View divider2 = ViewBindings.findChildViewById(rootView, id);
        if (divider2 == null) {
          break missingId;
        }

        id = ViewIds.groupLoadedUi;
        Group groupLoadedUi = (Group) ViewBindings.findChildViewById(rootView, id);
        if (groupLoadedUi == null) {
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

        id = ViewIds.imgAfter;
        AppCompatImageView imgAfter = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (imgAfter == null) {
          break missingId;
        }

        id = ViewIds.imgBefore;
        AppCompatImageView imgBefore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (imgBefore == null) {
          break missingId;
        }

        id = ViewIds.imgClose;
        AppCompatImageView imgClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (imgClose == null) {
          break missingId;
        }

        id = ViewIds.imgDivider;
        View imgDivider = ViewBindings.findChildViewById(rootView, id);
        if (imgDivider == null) {
          break missingId;
        }

        id = ViewIds.imgNoPayment;
        AppCompatImageView imgNoPayment = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (imgNoPayment == null) {
          break missingId;
        }

        // imgPlayStore must be found for bind to succeed but is not passed to the constructor; the
        // same holds for layoutTrialSwitch, tvNoConnection, tvPlayStoreErrorInfo,
        // tvPlayStoreErrorTitle and tvSubtitle, so removing any of these ids from the layout makes
        // bind throw even though no field refers to them.
        id = ViewIds.imgPlayStore;
        AppCompatImageView imgPlayStore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (imgPlayStore == null) {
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

        id = ViewIds.tvRestore;
        AppCompatTextView tvRestore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (tvRestore == null) {
          break missingId;
        }

        id = ViewIds.tvSubtitle;
        AppCompatTextView tvSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (tvSubtitle == null) {
          break missingId;
        }

        id = ViewIds.tvTerms;
        AppCompatTextView tvTerms = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (tvTerms == null) {
          break missingId;
        }

        id = ViewIds.tvTitle;
        AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
          break missingId;
        }

        id = ViewIds.tvTrialDisabled;
        AppCompatTextView tvTrialDisabled = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (tvTrialDisabled == null) {
          break missingId;
        }

        id = ViewIds.tvTrialDisabled2;
        AppCompatTextView tvTrialDisabled2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (tvTrialDisabled2 == null) {
          break missingId;
        }

        id = ViewIds.tvTrialEnabled;
        AppCompatTextView tvTrialEnabled = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (tvTrialEnabled == null) {
          break missingId;
        }

        id = ViewIds.viewGradientImgBottom;
        View viewGradientImgBottom = ViewBindings.findChildViewById(rootView, id);
        if (viewGradientImgBottom == null) {
          break missingId;
        }

        id = ViewIds.viewPlayStoreCardBg;
        ShapeableImageView viewPlayStoreCardBg = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
        if (viewPlayStoreCardBg == null) {
          break missingId;
        }

        // The root is cast only here, after all lookups; a root that is not a ConstraintLayout
        // throws ClassCastException rather than the missing-view error.
        return new PurchaseBinding((ConstraintLayout) rootView, btnContinue, btnGoPlayStore, divider1, divider2,
            groupLoadedUi, groupNoConnection, groupPlayStore, imgAfter, imgBefore, imgClose, imgDivider, imgNoPayment,
            loadingContainer, purchaseButtonLoadingContainer, spaceBottom, spaceTop, switchFreeTrial, tvNoPayment,
            tvPrivacy, tvRestore, tvTerms, tvTitle, tvTrialDisabled, tvTrialDisabled2, tvTrialEnabled,
            viewGradientImgBottom, viewPlayStoreCardBg);
      }
      // Reached only through a break; getResourceName turns the stored integer id into its
      // package:type/name form, so a missing tvTitle is reported by its resource name rather than
      // by its number.
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

}
