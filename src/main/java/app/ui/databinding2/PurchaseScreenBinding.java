/*
 * Abstract data binding for a purchase screen layout. It holds non-null references to buttons,
 * groups, images, containers, text views and separators, set once by the constructor. A generated
 * subclass supplies setViewModel to feed a PurchaseFragmentViewState into the views. Callers read
 * the public final fields directly to reach each view after the binding is created.
 */
package app.ui.databinding2;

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
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.elvalia.billinguilib.fragment.purchase.PurchaseFragmentViewState;

public abstract class PurchaseScreenBinding extends ViewDataBinding {

    /**
     * Many parameters share a type, for example the seven separators and the sixteen text views.
     * Swapping two of them in a call still compiles but wires the wrong views, so the argument
     * order has to match this list exactly.
     */
    public PurchaseScreenBinding(Object bindingComponent,
                                 View root,
                                 AppCompatButton subscribeButton,
                                 ConstraintLayout rootLayout,
                                 FrameLayout adContainer,
                                 Group priceGroup,
                                 Group trialGroup,
                                 Group featureGroup,
                                 AppCompatImageView closeButton,
                                 AppCompatImageView checkIcon,
                                 AppCompatImageView badgeIcon,
                                 AppCompatImageView heroImage,
                                 FrameLayout bannerContainer,
                                 FrameLayout loadingContainer,
                                 ConstraintLayout contentLayout,
                                 ScrollView scrollView,
                                 ShimmerFrameLayout shimmerLayout,
                                 View dividerView,
                                 Space topSpacer,
                                 Space bottomSpacer,
                                 AppCompatTextView titleText,
                                 AppCompatTextView subtitleText,
                                 AppCompatTextView priceText,
                                 AppCompatTextView originalPriceText,
                                 AppCompatTextView trialText,
                                 AppCompatTextView featureOneText,
                                 AppCompatTextView featureTwoText,
                                 AppCompatTextView featureThreeText,
                                 AppCompatTextView featureFourText,
                                 AppCompatTextView privacyText,
                                 AppCompatTextView restoreText,
                                 AppCompatTextView discountText,
                                 AppCompatTextView badgeText,
                                 AppCompatTextView buttonText,
                                 AppCompatTextView footerText,
                                 AppCompatTextView retryText,
                                 View separatorOne,
                                 View separatorTwo,
                                 View separatorThree,
                                 View separatorFour,
                                 View separatorFive,
                                 View separatorSix,
                                 View separatorSeven) {
        // The 0 tells ViewDataBinding that this binding watches no observable fields.
        super(bindingComponent, root, 0);
        // Each field takes the constructor argument of the same name. The order matches the
        // parameter list, so a swapped argument lands in the wrong field without any error.
        this.subscribeButton = subscribeButton;
        this.rootLayout = rootLayout;
        this.adContainer = adContainer;
        this.priceGroup = priceGroup;
        this.trialGroup = trialGroup;
        this.featureGroup = featureGroup;
        this.closeButton = closeButton;
        this.checkIcon = checkIcon;
        this.badgeIcon = badgeIcon;
        this.heroImage = heroImage;
        this.bannerContainer = bannerContainer;
        this.loadingContainer = loadingContainer;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.shimmerLayout = shimmerLayout;
        this.dividerView = dividerView;
        this.topSpacer = topSpacer;
        this.bottomSpacer = bottomSpacer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
        this.trialText = trialText;
        this.featureOneText = featureOneText;
        this.featureTwoText = featureTwoText;
        this.featureThreeText = featureThreeText;
        this.featureFourText = featureFourText;
        this.privacyText = privacyText;
        this.restoreText = restoreText;
        this.discountText = discountText;
        this.badgeText = badgeText;
        this.buttonText = buttonText;
        this.footerText = footerText;
        this.retryText = retryText;
        this.separatorOne = separatorOne;
        this.separatorTwo = separatorTwo;
        this.separatorThree = separatorThree;
        this.separatorFour = separatorFour;
        this.separatorFive = separatorFive;
        this.separatorSix = separatorSix;
        this.separatorSeven = separatorSeven;
    }

    @NonNull
    public final AppCompatButton subscribeButton;

    /**
     * Passed separately from the root View given to super, and distinct from contentLayout, though
     * both are ConstraintLayouts.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout adContainer;

    /**
     * A ConstraintLayout Group is not a parent. Changing its visibility changes every view it
     * references together, and the same holds for trialGroup and featureGroup.
     */
    @NonNull
    public final Group priceGroup;

    @NonNull
    public final Group trialGroup;

    @NonNull
    public final Group featureGroup;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatImageView checkIcon;

    @NonNull
    public final AppCompatImageView badgeIcon;

    @NonNull
    public final AppCompatImageView heroImage;

    @NonNull
    public final FrameLayout bannerContainer;

    @NonNull
    public final FrameLayout loadingContainer;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * An Android ScrollView accepts only one direct child, so content inside it must sit under a
     * single container.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * ShimmerFrameLayout draws an animated highlight over its children while shimmering. Nothing
     * in this class starts or stops that animation.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    /**
     * A plain View, kept apart from the seven separator fields.
     */
    @NonNull
    public final View dividerView;

    /**
     * Space takes up layout room but draws nothing, like bottomSpacer.
     */
    @NonNull
    public final Space topSpacer;

    @NonNull
    public final Space bottomSpacer;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView priceText;

    @NonNull
    public final AppCompatTextView originalPriceText;

    @NonNull
    public final AppCompatTextView trialText;

    @NonNull
    public final AppCompatTextView featureOneText;

    @NonNull
    public final AppCompatTextView featureTwoText;

    @NonNull
    public final AppCompatTextView featureThreeText;

    @NonNull
    public final AppCompatTextView featureFourText;

    @NonNull
    public final AppCompatTextView privacyText;

    @NonNull
    public final AppCompatTextView restoreText;

    @NonNull
    public final AppCompatTextView discountText;

    @NonNull
    public final AppCompatTextView badgeText;

    @NonNull
    public final AppCompatTextView buttonText;

    @NonNull
    public final AppCompatTextView footerText;

    @NonNull
    public final AppCompatTextView retryText;

    /**
     * The seven separators are plain Views of one type, so only their position in the constructor
     * call tells them apart.
     */
    @NonNull
    public final View separatorOne;

    @NonNull
    public final View separatorTwo;

    @NonNull
    public final View separatorThree;

    @NonNull
    public final View separatorFour;

    @NonNull
    public final View separatorFive;

    @NonNull
    public final View separatorSix;

    @NonNull
    public final View separatorSeven;

    /**
     * Implemented by the generated subclass, which binds the given state into the views held here.
     */
    public abstract void setViewModel(PurchaseFragmentViewState purchaseFragmentViewState);

    /**
     * Has the same type that setViewModel takes. It is public and non-final, and this class never
     * assigns it, so it stays null until other code sets it.
     */
    public PurchaseFragmentViewState purchaseHandler;
}
