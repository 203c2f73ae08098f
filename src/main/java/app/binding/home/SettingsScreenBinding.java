/*
 * Binds the settings screen layout to typed fields for its back button, pro card, six setting
 * rows, spacer, version and try-now texts and a policy divider. bind performs twenty-two lookups
 * in a fixed order and exits at the first one that returns null, throwing a NullPointerException
 * that names that id. Ten of the checked views (the app bar, the eight check-mark and row-icon
 * images, and the app name text) must be present but are not stored. The binding is built only
 * when every lookup succeeds, with the root cast to ConstraintLayout.
 */
package app.binding.home;

import androidx.viewbinding.ViewBindings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.elvalia.homepagetemplatelib.ResourceIds;

public final class SettingsScreenBinding {
    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final CardView proCard;

    @NonNull
    public final ConstraintLayout contactUsItem;

    @NonNull
    public final ConstraintLayout manageSubscriptionItem;

    @NonNull
    public final ConstraintLayout privacyPolicyItem;

    @NonNull
    public final ConstraintLayout rateReviewItem;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout shareItem;

    @NonNull
    public final View space;

    @NonNull
    public final ConstraintLayout termsOfUseItem;

    @NonNull
    public final AppCompatTextView appVersionText;

    @NonNull
    public final AppCompatTextView tryNowText;

    @NonNull
    public final View policyDivider;

    /**
     * Takes the root plus twelve views. The argument order differs from the field declaration
     * order, with the six rows before space, so positional callers must match this signature
     * rather than the field list.
     */
    public SettingsScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backImage, @NonNull CardView proCard, @NonNull ConstraintLayout contactUsItem, @NonNull ConstraintLayout manageSubscriptionItem, @NonNull ConstraintLayout privacyPolicyItem, @NonNull ConstraintLayout rateReviewItem, @NonNull ConstraintLayout shareItem, @NonNull ConstraintLayout termsOfUseItem, @NonNull View space, @NonNull AppCompatTextView appVersionText, @NonNull AppCompatTextView tryNowText, @NonNull View policyDivider) {
        this.rootLayout = rootView;
        this.backImage = backImage;
        this.proCard = proCard;
        this.contactUsItem = contactUsItem;
        this.manageSubscriptionItem = manageSubscriptionItem;
        this.privacyPolicyItem = privacyPolicyItem;
        this.rateReviewItem = rateReviewItem;
        this.shareItem = shareItem;
        this.termsOfUseItem = termsOfUseItem;
        this.space = space;
        this.appVersionText = appVersionText;
        this.tryNowText = tryNowText;
        this.policyDivider = policyDivider;
    }

    @NonNull
    public static SettingsScreenBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so when one fails, id still holds the missing
        // view's id for the message below.
        int id;
        missingId: {
            // The app bar is fetched only to require that it exists. Casting a null result does
            // not throw, so the null check decides; a present view of another type throws
            // ClassCastException instead.
            id = ResourceIds.appBarLayout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = ResourceIds.imageViewBack;
            AppCompatImageView backImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            // The eight image lookups from here share one local, because each result is only
            // tested for null and then replaced. A missing check mark or row icon still fails the
            // whole bind.
            id = ResourceIds.imageViewCheckFullAccess;
            AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.imageViewCheckNoAds;
            imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.imageViewSettingItemIconContactUs;
            imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.imageViewSettingItemIconManageSubscription;
            imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.imageViewSettingItemIconPrivacyPolicy;
            imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.imageViewSettingItemIconRateReview;
            imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.imageViewSettingItemIconShare;
            imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.imageViewSettingItemIconTermsOfUse;
            imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // From the pro card on, each found view is kept in its own local and later passed to
            // the constructor.
            id = ResourceIds.layoutProCard;
            CardView proCard = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (proCard == null) {
                break missingId;
            }

            // The six row lookups follow the same order as their constructor arguments: contact
            // us, manage subscription, privacy policy, rate and review, share, terms of use.
            id = ResourceIds.layoutSettingsItemContactUs;
            ConstraintLayout contactUsItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contactUsItem == null) {
                break missingId;
            }

            id = ResourceIds.layoutSettingsItemManageSubscription;
            ConstraintLayout manageSubscriptionItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (manageSubscriptionItem == null) {
                break missingId;
            }

            id = ResourceIds.layoutSettingsItemPrivacyPolicy;
            ConstraintLayout privacyPolicyItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyItem == null) {
                break missingId;
            }

            id = ResourceIds.layoutSettingsItemRateReview;
            ConstraintLayout rateReviewItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (rateReviewItem == null) {
                break missingId;
            }

            id = ResourceIds.layoutSettingsItemShare;
            ConstraintLayout shareItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (shareItem == null) {
                break missingId;
            }

            id = ResourceIds.layoutSettingsItemTermsOfUse;
            ConstraintLayout termsOfUseItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (termsOfUseItem == null) {
                break missingId;
            }

            // space is fetched as a plain View, so a view of any type with this id is accepted.
            id = ResourceIds.space;
            View space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            // The app name text is checked for presence only; its local is not passed on.
            id = ResourceIds.textAppName;
            AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = ResourceIds.textViewAppVersion;
            AppCompatTextView appVersionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (appVersionText == null) {
                break missingId;
            }

            id = ResourceIds.textViewTryNow;
            AppCompatTextView tryNowText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tryNowText == null) {
                break missingId;
            }

            // The divider is the last lookup. If it and an earlier view are both absent, the
            // message names the earlier one, because checking stops at the first failure.
            id = ResourceIds.viewPolicyBottomDivider;
            View policyDivider = ViewBindings.findChildViewById(rootView, id);
            if (policyDivider == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all lookups, so a root of another
            // type is reported only once every child has been found.
            return new SettingsScreenBinding((ConstraintLayout) rootView, backImage, proCard,
                    contactUsItem, manageSubscriptionItem, privacyPolicyItem, rateReviewItem,
                    shareItem, termsOfUseItem, space, appVersionText, tryNowText, policyDivider);
        }
        // Reached only through break. For example, if layoutSettingsItemShare is missing, every
        // earlier lookup succeeded, id holds that id, and the message carries the full resource
        // name from getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
