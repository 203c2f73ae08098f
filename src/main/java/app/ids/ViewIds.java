/*
 * Collects view ids of the paywall library's layouts as static constants, grouped by the layouts
 * they belong to. Each field holds the integer of the same-named R.id entry; the class holds
 * nothing else and cannot be instantiated.
 */
package app.ids;

import com.elvalia.paywalllib.R;

/**
 * View ids of the paywall layouts (the hidden paywall's purchase layout, the CalraTor paywall, the reminder paywall).
 */
public final class ViewIds {
    /**
     * A lookup with one of these ids finds a view only in a tree that declares that id name, and
     * returns null elsewhere.
     */
    public static final int btnContinue = R.id.btnContinue;
    public static final int btnGoPlayStore = R.id.btnGoPlayStore;
    public static final int divider1 = R.id.divider1;
    public static final int divider2 = R.id.divider2;
    /**
     * groupProductLoadedUI further down is a different id name, so it does not match views
     * declared as groupLoadedUi.
     */
    public static final int groupLoadedUi = R.id.groupLoadedUi;
    public static final int groupNoConnection = R.id.groupNoConnection;
    public static final int groupPlayStore = R.id.groupPlayStore;
    public static final int imgAfter = R.id.imgAfter;
    public static final int imgBefore = R.id.imgBefore;
    public static final int imgClose = R.id.imgClose;
    public static final int imgDivider = R.id.imgDivider;
    public static final int imgNoPayment = R.id.imgNoPayment;
    public static final int imgPlayStore = R.id.imgPlayStore;
    public static final int layoutTrialSwitch = R.id.layoutTrialSwitch;
    public static final int loadingContainer = R.id.loadingContainer;
    public static final int purchaseButtonLoadingContainer = R.id.purchaseButtonLoadingContainer;
    public static final int spaceBottom = R.id.spaceBottom;
    public static final int spaceTop = R.id.spaceTop;
    public static final int switchFreeTrial = R.id.switchFreeTrial;
    public static final int tvNoConnection = R.id.tvNoConnection;
    public static final int tvNoPayment = R.id.tvNoPayment;
    public static final int tvPlayStoreErrorInfo = R.id.tvPlayStoreErrorInfo;
    public static final int tvPlayStoreErrorTitle = R.id.tvPlayStoreErrorTitle;
    public static final int tvPrivacy = R.id.tvPrivacy;
    /**
     * tvRestore and tvFreeTrialUIRestore further down are different id names, so they resolve to
     * different views.
     */
    public static final int tvRestore = R.id.tvRestore;
    public static final int tvSubtitle = R.id.tvSubtitle;
    public static final int tvTerms = R.id.tvTerms;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tvTrialDisabled = R.id.tvTrialDisabled;
    /**
     * A separate id name from tvTrialDisabled, so both views can be found apart in one tree.
     */
    public static final int tvTrialDisabled2 = R.id.tvTrialDisabled2;
    public static final int tvTrialEnabled = R.id.tvTrialEnabled;
    /**
     * viewGradient in the last group is a separate id; ids match by their whole name, not by a
     * shared prefix.
     */
    public static final int viewGradientImgBottom = R.id.viewGradientImgBottom;
    public static final int viewPlayStoreCardBg = R.id.viewPlayStoreCardBg;
    // the CalraTor paywall (PaywallBinding) and its review items
    public static final int groupNoPaymentNow = R.id.groupNoPaymentNow;
    /**
     * No name in this group repeats one from the first group; since one id name maps to one
     * integer across layouts, a repeat would find the same views in both.
     */
    public static final int imageViewIconPlayStoreBetweenLeaf = R.id.imageViewIconPlayStoreBetweenLeaf;
    public static final int imageViewLeafLeft = R.id.imageViewLeafLeft;
    public static final int imageViewLeafRight = R.id.imageViewLeafRight;
    public static final int layoutBetweenLeafs = R.id.layoutBetweenLeafs;
    public static final int layoutLeafs = R.id.layoutLeafs;
    public static final int layoutPlayBillingProblem = R.id.layoutPlayBillingProblem;
    public static final int layoutTitleAndSubtitle = R.id.layoutTitleAndSubtitle;
    public static final int recyclerViewReviews = R.id.recyclerViewReviews;
    public static final int textViewAppRating = R.id.textViewAppRating;
    public static final int textViewLeafsSubtitle = R.id.textViewLeafsSubtitle;
    public static final int textViewLeafsTitle = R.id.textViewLeafsTitle;
    public static final int textViewMainSubtitle = R.id.textViewMainSubtitle;
    public static final int textViewMainTitle = R.id.textViewMainTitle;
    public static final int textViewReviewDescription = R.id.textViewReviewDescription;
    public static final int textViewReviewTitle = R.id.textViewReviewTitle;
    public static final int tvFreeTrialUIRestore = R.id.tvFreeTrialUIRestore;
    public static final int tvTermsAndPrivacySeparator = R.id.tvTermsAndPrivacySeparator;
    // the reminder paywall (PurchaseScreenBinding)
    public static final int btnPurchase = R.id.btnPurchase;
    /**
     * These ids, like the rest, resolve only where the inflated layout declares them; none repeats
     * a name listed above.
     */
    public static final int frgToolbar = R.id.frgToolbar;
    public static final int groupProductLoadedUI = R.id.groupProductLoadedUI;
    public static final int imgFirstStep = R.id.imgFirstStep;
    /**
     * Distinct from groupNoConnection and tvNoConnection above: each id name is its own integer.
     */
    public static final int imgNoConnection = R.id.imgNoConnection;
    public static final int imgSecondStep = R.id.imgSecondStep;
    public static final int imgThirdStep = R.id.imgThirdStep;
    /**
     * Any layout of the library that declares an id of this name gets this same value, so the
     * lookup is not limited to the layout the group comment names.
     */
    public static final int scrollView = R.id.scrollView;
    public static final int shimmerFrameLayout = R.id.shimmerFrameLayout;
    public static final int shimmerGradientBg = R.id.shimmerGradientBg;
    public static final int textViewOfferInformation = R.id.textViewOfferInformation;
    public static final int textViewPurchasePrimary = R.id.textViewPurchasePrimary;
    public static final int textViewPurchaseSecondary = R.id.textViewPurchaseSecondary;
    public static final int tvFirstStepSubTitle = R.id.tvFirstStepSubTitle;
    public static final int tvFirstStepTitle = R.id.tvFirstStepTitle;
    public static final int tvFreeTrialInfo = R.id.tvFreeTrialInfo;
    public static final int tvNoConnectionSubtitle = R.id.tvNoConnectionSubtitle;
    public static final int tvNoConnectionTitle = R.id.tvNoConnectionTitle;
    public static final int tvReadablePrice = R.id.tvReadablePrice;
    public static final int tvSecondStepSubTitle = R.id.tvSecondStepSubTitle;
    public static final int tvSecondStepTitle = R.id.tvSecondStepTitle;
    public static final int tvThirdStepSubTitle = R.id.tvThirdStepSubTitle;
    public static final int tvThirdStepTitle = R.id.tvThirdStepTitle;
    public static final int viewFirstToSecond = R.id.viewFirstToSecond;
    public static final int viewGradient = R.id.viewGradient;
    public static final int viewScrollViewBottomShadow = R.id.viewScrollViewBottomShadow;
    public static final int viewSecondToThird = R.id.viewSecondToThird;
    public static final int viewStatusBarBg = R.id.viewStatusBarBg;
    public static final int viewThirdToBottom = R.id.viewThirdToBottom;

    /**
     * Private and empty, so ViewIds is never instantiated; its fields are read statically.
     */
    private ViewIds() {
    }
}
