package app.ids;

import com.elvalia.paywalllib.R;

/**
 * View ids of the paywall layouts (the hidden paywall's purchase layout).
 */
public final class ViewIds {
    public static final int btnContinue = R.id.btnContinue;
    public static final int btnGoPlayStore = R.id.btnGoPlayStore;
    public static final int divider1 = R.id.divider1;
    public static final int divider2 = R.id.divider2;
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
    public static final int tvRestore = R.id.tvRestore;
    public static final int tvSubtitle = R.id.tvSubtitle;
    public static final int tvTerms = R.id.tvTerms;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tvTrialDisabled = R.id.tvTrialDisabled;
    public static final int tvTrialDisabled2 = R.id.tvTrialDisabled2;
    public static final int tvTrialEnabled = R.id.tvTrialEnabled;
    public static final int viewGradientImgBottom = R.id.viewGradientImgBottom;
    public static final int viewPlayStoreCardBg = R.id.viewPlayStoreCardBg;

    private ViewIds() {
    }
}
