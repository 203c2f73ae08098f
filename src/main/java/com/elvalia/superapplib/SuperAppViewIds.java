/*
 * Names 1527 int values so other code can use a field rather than a bare number; there are no
 * methods and no instance state. Each field is public, static and final with an int literal, so
 * each is a compile-time constant. The compiler copies that number into every class that reads it,
 * and the field can serve as a switch case label. The literals run from 2131361793 on the first
 * field to 2131363482 on the last and mostly rise, yet they skip values in many places and do not
 * always follow name order. Nothing here checks that two fields differ, so code relying on
 * distinct values or fixed spacing depends on the literals as written.
 */
package com.elvalia.superapplib;

/**
 * Declared final, so no subclass can add to these fields or hide them. No constructor is written,
 * so the compiler supplies a public no-argument one. new SuperAppViewIds() compiles, but the
 * object holds nothing because every member is static. Each field is a constant variable, so a
 * changed literal reaches other classes only when they are compiled again. A class built against
 * the old number keeps using it, and two such classes can then disagree about what one field
 * holds.
 */
public final class SuperAppViewIds {

    /**
     * BOTTOM_END through TOP_START are the eight upper-case names and hold 2131361793 to
     * 2131361805, all below accelerate's 2131361806. Java names are case-sensitive, so BOTTOM_END
     * and bottom are separate fields. bottom is 2131361996, 203 higher, and TOP_END (2131361804)
     * is just as unrelated to top. Writing one spelling in place of the other compiles without
     * complaint and passes a different number.
     */
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    /**
     * After BOTTOM_START (2131361794) the next value is 2131361798, so 2131361795, 2131361796 and
     * 2131361797 match no field in this class. SHOW_ALL then skips 2131361799, and TOP_END skips
     * 2131361803. Adding 1 to one constant therefore does not give the next one. A number that
     * lies between the first and last literal need not equal any field here.
     */
    public static final int NO_DEBUG = 2131361798;
    public static final int SHOW_ALL = 2131361800;
    public static final int SHOW_PATH = 2131361801;
    public static final int SHOW_PROGRESS = 2131361802;
    public static final int TOP_END = 2131361804;
    public static final int TOP_START = 2131361805;
    public static final int accelerate = 2131361806;
    public static final int accessibility_action_clickable_span = 2131361807;
    /**
     * The 32 accessibility_custom_action_ fields, suffixes 0 to 31, fill the unbroken run
     * 2131361808 through 2131361839. They are ordered by how their names sort as text, not by the
     * number in the suffix: _0 is 2131361808, _1 is 2131361809 and _10 is 2131361810. Reaching
     * suffix n as accessibility_custom_action_0 + n works only for n of 0 and 1. For n = 2 it
     * yields 2131361810, which is _10, so an index lookup needs an explicit table of these fields.
     */
    public static final int accessibility_custom_action_0 = 2131361808;
    public static final int accessibility_custom_action_1 = 2131361809;
    public static final int accessibility_custom_action_10 = 2131361810;
    public static final int accessibility_custom_action_11 = 2131361811;
    public static final int accessibility_custom_action_12 = 2131361812;
    public static final int accessibility_custom_action_13 = 2131361813;
    public static final int accessibility_custom_action_14 = 2131361814;
    public static final int accessibility_custom_action_15 = 2131361815;
    public static final int accessibility_custom_action_16 = 2131361816;
    public static final int accessibility_custom_action_17 = 2131361817;
    public static final int accessibility_custom_action_18 = 2131361818;
    public static final int accessibility_custom_action_19 = 2131361819;
    /**
     * _2 holds 2131361820, one past _19 (2131361819) and one below _20 (2131361821). The same text
     * ordering puts _3 at 2131361831, right after _29, and leaves _4 through _9 in the last six
     * slots, 2131361834 to 2131361839. The largest suffix, _31, is not the largest value: it is
     * 2131361833, below _4.
     */
    public static final int accessibility_custom_action_2 = 2131361820;
    public static final int accessibility_custom_action_20 = 2131361821;
    public static final int accessibility_custom_action_21 = 2131361822;
    public static final int accessibility_custom_action_22 = 2131361823;
    public static final int accessibility_custom_action_23 = 2131361824;
    public static final int accessibility_custom_action_24 = 2131361825;
    public static final int accessibility_custom_action_25 = 2131361826;
    public static final int accessibility_custom_action_26 = 2131361827;
    public static final int accessibility_custom_action_27 = 2131361828;
    public static final int accessibility_custom_action_28 = 2131361829;
    public static final int accessibility_custom_action_29 = 2131361830;
    public static final int accessibility_custom_action_3 = 2131361831;
    public static final int accessibility_custom_action_30 = 2131361832;
    public static final int accessibility_custom_action_31 = 2131361833;
    public static final int accessibility_custom_action_4 = 2131361834;
    public static final int accessibility_custom_action_5 = 2131361835;
    public static final int accessibility_custom_action_6 = 2131361836;
    public static final int accessibility_custom_action_7 = 2131361837;
    public static final int accessibility_custom_action_8 = 2131361838;
    public static final int accessibility_custom_action_9 = 2131361839;
    public static final int action0 = 2131361840;
    /**
     * actionBar (2131361841) and action_bar (2131361845) are four apart and are different fields.
     * The camel-case actionBar, actionDown, actionDownUp and actionUp take 2131361841 to
     * 2131361844, just before the underscore run that starts at action_bar. Looking alike in
     * spelling gives two names no shared value anywhere in this class.
     */
    public static final int actionBar = 2131361841;
    public static final int actionDown = 2131361842;
    public static final int actionDownUp = 2131361843;
    public static final int actionUp = 2131361844;
    public static final int action_bar = 2131361845;
    public static final int action_bar_activity_content = 2131361846;
    public static final int action_bar_container = 2131361847;
    public static final int action_bar_root = 2131361848;
    public static final int action_bar_spinner = 2131361849;
    public static final int action_bar_subtitle = 2131361850;
    public static final int action_bar_title = 2131361851;
    public static final int action_container = 2131361852;
    public static final int action_context_bar = 2131361853;
    public static final int action_divider = 2131361854;
    public static final int action_image = 2131361855;
    public static final int action_menu_divider = 2131361856;
    public static final int action_menu_presenter = 2131361857;
    public static final int action_mode_bar = 2131361858;
    public static final int action_mode_bar_stub = 2131361859;
    public static final int action_mode_close_button = 2131361860;
    public static final int action_text = 2131361862;
    public static final int actions = 2131361863;
    public static final int activity_chooser_view_content = 2131361864;
    public static final int ad_badge = 2131361865;
    /**
     * ad_badge ends at 2131361865 and add starts at 2131361870, so 2131361866 to 2131361869 have
     * no field. Just above, action_text (2131361862) follows action_mode_close_button (2131361860)
     * across one empty value. Neighbouring lines can be 1, 2, 5 or many values apart, so their
     * position in the file says nothing about their distance.
     */
    public static final int add = 2131361870;
    public static final int addTextControllerView = 2131361871;
    public static final int adjustListView = 2131361872;
    public static final int adjust_height = 2131361873;
    public static final int adjust_width = 2131361874;
    public static final int adjustmentHolder = 2131361875;
    /**
     * The widest hole near the top: adjustmentHolder is 2131361875 and alertTitle is 2131361918,
     * so the 42 values 2131361876 through 2131361917 belong to no field here. A bounds test that
     * takes the first and last literal, 2131361793 to 2131363482, as the valid range accepts such
     * holes as well.
     */
    public static final int alertTitle = 2131361918;
    public static final int aligned = 2131361919;
    public static final int alignmentControllerView = 2131361920;
    public static final int all = 2131361921;
    public static final int allStates = 2131361922;
    public static final int analysisResultViewContainer = 2131361924;
    public static final int angleTextView = 2131361925;
    public static final int angleView = 2131361926;
    public static final int animateToEnd = 2131361927;
    public static final int animateToStart = 2131361928;
    public static final int animatedImageView = 2131361929;
    public static final int antiClockwise = 2131361930;
    public static final int anticipate = 2131361931;
    public static final int appBarLayout = 2131361932;
    public static final int appinstall_app_icon = 2131361935;
    public static final int appinstall_body = 2131361936;
    public static final int appinstall_call_to_action = 2131361937;
    public static final int appinstall_headline = 2131361938;
    public static final int appinstall_media = 2131361939;
    /**
     * applyButton, applyLoading and applyLoadingProgressBar are consecutive, 2131361958 to
     * 2131361960, and follow 18 values with no field (2131361940 to 2131361957). Other fields
     * named for apply lie far off: holderApplyButton is 2131362334 and tvApplyButton 2131363343.
     * None of them equals applyButton.
     */
    public static final int applyButton = 2131361958;
    public static final int applyLoading = 2131361959;
    public static final int applyLoadingProgressBar = 2131361960;
    public static final int arc = 2131361961;
    public static final int asConfigured = 2131361962;
    public static final int async = 2131361963;
    public static final int auto = 2131361964;
    public static final int autoComplete = 2131361965;
    public static final int autoCompleteToEnd = 2131361966;
    public static final int autoCompleteToStart = 2131361967;
    public static final int automatic = 2131361968;
    /**
     * The background fields from backgroundAdjustmentView (2131361969) to backgroundSelectionView
     * (2131361973) sit exactly 1131 below their spiral counterparts, spiralAdjustmentView
     * (2131363100) to spiralSelectionView (2131363104). The offset fails for the view pager:
     * backgroundShadowSeekBar and backgroundView come before backgroundViewPager (2131361976), so
     * spiralViewPager (2131363105) is only 1129 above it. Mapping one group to the other needs
     * named fields, not a fixed offset.
     */
    public static final int backgroundAdjustmentView = 2131361969;
    public static final int backgroundCategoriesTabLayout = 2131361970;
    public static final int backgroundRecyclerView = 2131361971;
    public static final int backgroundSaturationSeekBar = 2131361972;
    public static final int backgroundSelectionView = 2131361973;
    public static final int backgroundShadowSeekBar = 2131361974;
    public static final int backgroundView = 2131361975;
    public static final int backgroundViewPager = 2131361976;
    public static final int background_container = 2131361977;
    public static final int bannerAd = 2131361978;
    public static final int barrier = 2131361983;
    public static final int barrierImgBottom = 2131361984;
    public static final int baseline = 2131361985;
    public static final int beforeAfterImageView = 2131361986;
    public static final int bestChoice = 2131361989;
    public static final int bgFilterLayout = 2131361990;
    public static final int blocking = 2131361991;
    public static final int blurSelectionView = 2131361992;
    public static final int body_edit_container = 2131361993;
    public static final int body_edit_view = 2131361994;
    public static final int borderScaleView = 2131361995;
    /**
     * bottom through bottom_to_top fill 2131361996 to 2131362000 with no hole. bottom_to_top
     * (2131362000) and top_to_bottom (2131363328) are 1328 apart, so neither can be reached from
     * the other by arithmetic.
     */
    public static final int bottom = 2131361996;
    public static final int bottomActionView = 2131361997;
    public static final int bottomActionViewBarrier = 2131361998;
    public static final int bottomSheetRoot = 2131361999;
    public static final int bottom_to_top = 2131362000;
    public static final int bounce = 2131362001;
    public static final int browser_actions_header_text = 2131362005;
    public static final int browser_actions_menu_item_icon = 2131362006;
    public static final int browser_actions_menu_item_text = 2131362007;
    public static final int browser_actions_menu_items = 2131362008;
    public static final int browser_actions_menu_view = 2131362009;
    /**
     * btnCancel (2131362010), buttonCancel (2131362031), button_cancel (2131362041), cancelButton
     * (2131362086) and cancel_button (2131362088) are five different numbers. A switch that lists
     * one of them does not match the others, so the exact field used at each site decides which
     * value is compared.
     */
    public static final int btnCancel = 2131362010;
    public static final int btnClose = 2131362011;
    public static final int btnContinue = 2131362012;
    public static final int btnDialogPrimary = 2131362013;
    public static final int btnDialogSecondary = 2131362014;
    public static final int btnFinish = 2131362015;
    public static final int btnGoPlayStore = 2131362016;
    public static final int btnGoStore = 2131362017;
    public static final int btnGotIt = 2131362018;
    public static final int btnInstall = 2131362019;
    public static final int btnPrimary = 2131362020;
    public static final int btnPurchase = 2131362021;
    public static final int btnRate = 2131362022;
    public static final int btnRemoveWatermark = 2131362023;
    public static final int btnSave = 2131362024;
    public static final int btnSecondary = 2131362025;
    public static final int btnSelectAnother = 2131362026;
    public static final int btnStartFreeTrial = 2131362027;
    public static final int btnTryAgain = 2131362028;
    public static final int btnUpdateNow = 2131362029;
    public static final int buttonBadge = 2131362030;
    public static final int buttonCancel = 2131362031;
    public static final int buttonErase = 2131362032;
    public static final int buttonIcon = 2131362033;
    public static final int buttonOk = 2131362034;
    public static final int buttonPanel = 2131362035;
    public static final int buttonRetry = 2131362036;
    public static final int buttonSecondaryIcon = 2131362037;
    public static final int buttonSizeHeight = 2131362038;
    public static final int buttonSizeWidth = 2131362039;
    public static final int button_back = 2131362040;
    public static final int button_cancel = 2131362041;
    /**
     * The button_collage_ fields run without a hole from button_collage_adj (2131362042) to
     * button_collage_sticker (2131362073): 32 fields on 32 values, ordered by name.
     * button_collage_context_center through button_collage_context_zoom_out take the 18 values
     * 2131362048 to 2131362065 in the middle. That splits the non-context buttons into a run
     * before that block and a run after it.
     */
    public static final int button_collage_adj = 2131362042;
    public static final int button_collage_background = 2131362043;
    public static final int button_collage_bg_eraser = 2131362044;
    public static final int button_collage_blur = 2131362045;
    public static final int button_collage_border = 2131362046;
    public static final int button_collage_cascade = 2131362047;
    public static final int button_collage_context_center = 2131362048;
    public static final int button_collage_context_crop = 2131362049;
    public static final int button_collage_context_delete = 2131362050;
    public static final int button_collage_context_filter = 2131362051;
    public static final int button_collage_context_fit = 2131362052;
    public static final int button_collage_context_flip_horizontal = 2131362053;
    public static final int button_collage_context_flip_vertical = 2131362054;
    public static final int button_collage_context_move_down = 2131362055;
    public static final int button_collage_context_move_left = 2131362056;
    public static final int button_collage_context_move_right = 2131362057;
    public static final int button_collage_context_move_up = 2131362058;
    /**
     * rotate_left (2131362059) and rotate_right (2131362062) are 3 apart, while rotate_negative
     * and rotate_positive are 1 apart. Likewise move_left and move_right differ by 1, but
     * move_down (2131362055) and move_up (2131362058) differ by 3. No single offset turns a
     * direction into its opposite across this group.
     */
    public static final int button_collage_context_rotate_left = 2131362059;
    public static final int button_collage_context_rotate_negative = 2131362060;
    public static final int button_collage_context_rotate_positive = 2131362061;
    public static final int button_collage_context_rotate_right = 2131362062;
    public static final int button_collage_context_swap = 2131362063;
    public static final int button_collage_context_zoom_in = 2131362064;
    public static final int button_collage_context_zoom_out = 2131362065;
    public static final int button_collage_grid_lock = 2131362066;
    public static final int button_collage_layout = 2131362067;
    public static final int button_collage_pattern_download = 2131362068;
    public static final int button_collage_pattern_image = 2131362069;
    public static final int button_collage_ratio = 2131362070;
    public static final int button_collage_screen_mode = 2131362071;
    public static final int button_collage_space = 2131362072;
    public static final int button_collage_sticker = 2131362073;
    public static final int button_home = 2131362074;
    public static final int button_mirror_text = 2131362075;
    public static final int button_pattern_delete = 2131362076;
    public static final int button_pattern_detail_back = 2131362077;
    public static final int button_pattern_download = 2131362078;
    public static final int button_pattern_online_back = 2131362079;
    public static final int button_yes = 2131362080;
    public static final int button_zoom = 2131362081;
    /**
     * byElvaLia holds 2131362082. The next field, callMeasure, is 2131362084, so 2131362083
     * matches nothing in this class.
     */
    public static final int byElvaLia = 2131362082;
    public static final int callMeasure = 2131362084;
    public static final int cancelApplyHolder = 2131362085;
    public static final int cancelButton = 2131362086;
    public static final int cancel_action = 2131362087;
    public static final int cancel_button = 2131362088;
    public static final int cardBannerAd = 2131362089;
    /**
     * cardView (2131362090) and card_view (2131362094) are four apart. cardBannerAd through
     * card_view_container fill 2131362089 to 2131362095, with the camel-case names first. Choosing
     * between the two spellings changes the value even though both sit in the same run.
     */
    public static final int cardView = 2131362090;
    public static final int cardViewRoot = 2131362091;
    public static final int cardViewSelectedMedia = 2131362092;
    public static final int card_saved = 2131362093;
    public static final int card_view = 2131362094;
    public static final int card_view_container = 2131362095;
    public static final int carryVelocity = 2131362096;
    public static final int center = 2131362097;
    public static final int centerCrop = 2131362098;
    public static final int centerInside = 2131362099;
    public static final int center_horizontal = 2131362100;
    public static final int center_vertical = 2131362101;
    public static final int chain = 2131362102;
    /**
     * chain2 (2131362103) is chain + 1, so suffix arithmetic holds for this pair. 2131362104 is
     * then empty before changeFaceView (2131362105). imgChangeFace (2131362458) and viewChangeFace
     * (2131363421) share the name but lie hundreds of values away.
     */
    public static final int chain2 = 2131362103;
    public static final int changeFaceView = 2131362105;
    public static final int checkbox = 2131362106;
    /**
     * checked (2131362107) and unchecked (2131363402) are 1295 apart. Switching a state to its
     * opposite means naming the other field, because no arithmetic on one value yields the other.
     */
    public static final int checked = 2131362107;
    public static final int chronometer = 2131362108;
    public static final int circle_center = 2131362109;
    public static final int clamp = 2131362110;
    public static final int classicPalette = 2131362111;
    public static final int classicTextView = 2131362112;
    public static final int clearHolder = 2131362113;
    public static final int clear_text = 2131362114;
    public static final int clickOverlay = 2131362115;
    public static final int clip_horizontal = 2131362116;
    public static final int clip_vertical = 2131362117;
    public static final int clockwise = 2131362118;
    public static final int close = 2131362119;
    public static final int closest = 2131362120;
    public static final int coil_request_manager = 2131362121;
    public static final int collageContainerStickerMarket = 2131362122;
    public static final int collageRootContainer = 2131362123;
    public static final int collage_context_container = 2131362124;
    public static final int collage_context_menu = 2131362125;
    public static final int collage_edit_ad_id = 2131362126;
    public static final int collage_footer_container = 2131362127;
    public static final int collage_footer_inner_container = 2131362128;
    public static final int collage_footer_scrollview = 2131362129;
    public static final int collage_main_layout = 2131362130;
    public static final int collage_text_view_fragment_container = 2131362131;
    public static final int collage_view_flipper = 2131362132;
    public static final int colorBackgroundControllerView = 2131362134;
    public static final int colorControllerView = 2131362135;
    public static final int colorFontControllerView = 2131362136;
    public static final int colorPickerRecyclerView = 2131362137;
    public static final int colorSelectionView = 2131362138;
    public static final int colorStrokeControllerView = 2131362139;
    public static final int color_container = 2131362140;
    public static final int color_picker_view = 2131362141;
    public static final int compress = 2131362142;
    public static final int confirm_button = 2131362143;
    public static final int constraint = 2131362144;
    public static final int container = 2131362145;
    public static final int containerItem = 2131362146;
    public static final int containerMainTextFragment = 2131362147;
    public static final int containerPhotoEditor = 2131362148;
    public static final int containerSelectedMode = 2131362149;
    public static final int containerStickerMarket = 2131362150;
    public static final int containerSubscription = 2131362151;
    public static final int containerWidget = 2131362152;
    public static final int container_preview = 2131362153;
    public static final int container_share_items = 2131362154;
    public static final int content = 2131362155;
    public static final int contentPanel = 2131362156;
    public static final int contiguous = 2131362157;
    public static final int continuousVelocity = 2131362158;
    public static final int coordinator = 2131362159;
    public static final int cos = 2131362160;
    public static final int counterclockwise = 2131362161;
    public static final int cradle = 2131362162;
    public static final int cropControllerView = 2131362163;
    public static final int cropView = 2131362164;
    public static final int currentState = 2131362165;
    public static final int custom = 2131362166;
    public static final int customPanel = 2131362167;
    public static final int cut = 2131362168;
    public static final int dark = 2131362169;
    public static final int dataBinding = 2131362170;
    public static final int date_picker_actions = 2131362171;
    public static final int decelerate = 2131362172;
    public static final int decelerateAndComplete = 2131362173;
    public static final int decor_content_parent = 2131362174;
    public static final int default_activity_button = 2131362175;
    public static final int deform_seek_bar = 2131362176;
    public static final int deform_shape_view = 2131362177;
    public static final int deltaRelative = 2131362178;
    public static final int descriptionTextView = 2131362180;
    public static final int design_bottom_sheet = 2131362181;
    public static final int design_menu_item_action_area = 2131362182;
    public static final int design_menu_item_action_area_stub = 2131362183;
    public static final int design_menu_item_text = 2131362184;
    public static final int design_navigation_view = 2131362185;
    public static final int dialog_button = 2131362187;
    /**
     * disabled (2131362194) follows dialog_button (2131362187) across six empty values. enabled is
     * 2131362238, 44 higher. As with the other opposite pairs here, the gap between disabled and
     * enabled is not shared by any other pair.
     */
    public static final int disabled = 2131362194;
    public static final int disjoint = 2131362195;
    public static final int displayedImageView = 2131362196;
    /**
     * divider1 and divider2 are consecutive, 2131362197 and 2131362198, so divider1 + 1 is
     * divider2. Other divider fields are unrelated: group_divider is 2131362322, imgDivider
     * 2131362466, verticalDivider 2131363413 and viewDivider 2131363423.
     */
    public static final int divider1 = 2131362197;
    public static final int divider2 = 2131362198;
    public static final int dotMiniTabColorsItem = 2131362199;
    public static final int dotMiniTabPatternsItem = 2131362200;
    /**
     * syvaVexFragmentContainer and syvaVexView take 2131362201 and 2131362202, between
     * dotMiniTabPatternsItem (2131362200) and download_progress (2131362203). Here the file
     * follows the numbers, not the names.
     */
    public static final int syvaVexFragmentContainer = 2131362201;
    public static final int syvaVexView = 2131362202;
    public static final int download_progress = 2131362203;
    public static final int downloading_description = 2131362204;
    /**
     * The eight drag fields fill 2131362205 to 2131362212 with no hole. dragStart (2131362211) is
     * three above dragEnd (2131362208), and dragUp (2131362212) is five above dragDown
     * (2131362207). A less-than test between two fields therefore means nothing about start and
     * end or up and down.
     */
    public static final int dragAnticlockwise = 2131362205;
    public static final int dragClockwise = 2131362206;
    public static final int dragDown = 2131362207;
    public static final int dragEnd = 2131362208;
    public static final int dragLeft = 2131362209;
    public static final int dragRight = 2131362210;
    public static final int dragStart = 2131362211;
    public static final int dragUp = 2131362212;
    public static final int dripControllerView = 2131362213;
    public static final int dripdRecyclerView = 2131362214;
    public static final int dropdown_menu = 2131362215;
    public static final int duoToneFragmentContainer = 2131362216;
    public static final int duoToneView = 2131362217;
    public static final int easeIn = 2131362218;
    public static final int easeInOut = 2131362219;
    public static final int easeOut = 2131362220;
    /**
     * The four compass fields are unevenly spread: east 2131362221, north 2131362805, south
     * 2131363091 and west 2131363471. From north to south is 286, and from east to west is 1250.
     */
    public static final int east = 2131362221;
    public static final int edge = 2131362222;
    public static final int editCategoryLayout = 2131362223;
    public static final int editFilterLayout = 2131362224;
    public static final int editLoadingView = 2131362225;
    public static final int editTextInput = 2131362226;
    public static final int editTextNewText = 2131362227;
    public static final int editToolbar = 2131362228;
    public static final int editView = 2131362229;
    public static final int editViewHolder = 2131362230;
    public static final int edit_query = 2131362231;
    public static final int effectControllerView = 2131362232;
    public static final int effect_image = 2131362233;
    public static final int effect_name = 2131362234;
    public static final int elastic = 2131362235;
    public static final int embed = 2131362237;
    public static final int enabled = 2131362238;
    public static final int end = 2131362239;
    public static final int endSteady = 2131362240;
    public static final int endToStart = 2131362241;
    public static final int end_padder = 2131362242;
    public static final int enhancementView = 2131362243;
    /**
     * enhancementView (2131362243) is followed by two empty values before eraserView (2131362246).
     * Eight more, 2131362247 to 2131362254, come before expWE (2131362255).
     */
    public static final int eraserView = 2131362246;
    public static final int expWE = 2131362255;
    public static final int expand_activities_button = 2131362256;
    public static final int expanded_menu = 2131362257;
    public static final int faceCropView = 2131362258;
    public static final int facesLayout = 2131362259;
    public static final int fade = 2131362260;
    public static final int fill = 2131362261;
    public static final int fill_horizontal = 2131362262;
    public static final int fill_vertical = 2131362263;
    public static final int filled = 2131362264;
    public static final int filterListView = 2131362265;
    public static final int filterSelectionView = 2131362266;
    public static final int filterVariantView = 2131362267;
    /**
     * The fit fields are not one block. fitCenter, fitEnd and fitStart are 2131362269 to
     * 2131362271, fitXY is 2131362273 and fixed is 2131362274. A test such as value >= fitCenter
     * && value <= fitXY also accepts 2131362272, which no field holds. flip at 2131362277 leaves
     * 2131362275 and 2131362276 empty.
     */
    public static final int fitCenter = 2131362269;
    public static final int fitEnd = 2131362270;
    public static final int fitStart = 2131362271;
    public static final int fitXY = 2131362273;
    public static final int fixed = 2131362274;
    public static final int flip = 2131362277;
    public static final int floating = 2131362278;
    public static final int floatingActionView = 2131362279;
    public static final int foldersListView = 2131362280;
    public static final int font = 2131362281;
    public static final int fontSelectionView = 2131362282;
    public static final int forever = 2131362283;
    public static final int fragmentContainer = 2131362284;
    public static final int fragmentSketchEditRoot = 2131362285;
    public static final int fragment_container_view_tag = 2131362286;
    public static final int frameLayoutLoading = 2131362287;
    public static final int frameSketchAdjustHolder = 2131362288;
    public static final int frgToolbar = 2131362289;
    public static final int frost = 2131362290;
    public static final int fullscreen_header = 2131362291;
    public static final int fxBlendModesTabLayout = 2131362292;
    public static final int fxCategoriesTabLayout = 2131362293;
    public static final int fxRecyclerView = 2131362294;
    public static final int fxSelectionView = 2131362295;
    public static final int ghost_view = 2131362296;
    public static final int ghost_view_holder = 2131362297;
    public static final int glide_custom_view_target_tag = 2131362298;
    public static final int glitchListView = 2131362299;
    public static final int gone = 2131362300;
    public static final int gradientSelectionView = 2131362301;
    public static final int gridViewBackgroundColor = 2131362304;
    public static final int gridViewBackgroundColorContainer = 2131362305;
    public static final int gridViewColor = 2131362306;
    public static final int gridViewColorContainer = 2131362307;
    public static final int gridViewColors = 2131362308;
    public static final int gridview_font = 2131362309;
    /**
     * The twelve group fields from groupCompare (2131362310) to groupUndoRedo (2131362321) are
     * consecutive, and group_divider takes 2131362322. Then 2131362323 and 2131362324 are empty
     * before guideBtnEnd (2131362325). guideBtnEnd lies below guideBtnStart (2131362326).
     */
    public static final int groupCompare = 2131362310;
    public static final int groupConnectionError = 2131362311;
    public static final int groupFreeTrial = 2131362312;
    public static final int groupGenderSelection = 2131362313;
    public static final int groupGenderTip = 2131362314;
    public static final int groupLoadedUi = 2131362315;
    public static final int groupNoConnection = 2131362316;
    public static final int groupNoPaymentNow = 2131362317;
    public static final int groupPlayStore = 2131362318;
    public static final int groupProductLoadedUI = 2131362319;
    public static final int groupProducts = 2131362320;
    public static final int groupUndoRedo = 2131362321;
    public static final int group_divider = 2131362322;
    public static final int guideBtnEnd = 2131362325;
    public static final int guideBtnStart = 2131362326;
    public static final int hardware = 2131362327;
    public static final int headerWE = 2131362328;
    public static final int header_title = 2131362329;
    public static final int hide_color_container = 2131362330;
    public static final int hide_select_image_warning = 2131362331;
    public static final int hide_select_image_warning_filter = 2131362332;
    public static final int holderApplyButton = 2131362334;
    public static final int home = 2131362335;
    public static final int honorRequest = 2131362337;
    public static final int horizontal = 2131362338;
    public static final int horizontal_only = 2131362339;
    public static final int icon = 2131362340;
    public static final int icon_group = 2131362341;
    public static final int icon_only = 2131362342;
    public static final int ignore = 2131362344;
    public static final int ignoreRequest = 2131362345;
    public static final int image = 2131362346;
    public static final int imageAnalysisCancelBtn = 2131362347;
    public static final int imageAnalysisView = 2131362348;
    public static final int imageBackground = 2131362349;
    public static final int imageDisplayView = 2131362350;
    public static final int zenlaNiaSelectionView = 2131362351;
    public static final int imageFilterControllerView = 2131362352;
    public static final int imageFitCompoundView = 2131362353;
    public static final int imagePortraitSelectionView = 2131362354;
    public static final int imagePosterFragmentContainer = 2131362355;
    public static final int imagePosterView = 2131362356;
    public static final int imageView = 2131362357;
    public static final int imageView2DMirror = 2131362358;
    public static final int imageViewAdvancedProBadge = 2131362359;
    public static final int imageViewAdvancedTypePreview = 2131362360;
    public static final int imageViewAdvancedTypeSparkle = 2131362361;
    public static final int imageViewAdvancedTypeStroke = 2131362362;
    public static final int imageViewAnimated = 2131362363;
    public static final int imageViewAnimatedItem = 2131362364;
    public static final int imageViewApply = 2131362365;
    public static final int imageViewApplyMultiSelection = 2131362366;
    public static final int imageViewArrow = 2131362367;
    public static final int imageViewBack = 2131362368;
    public static final int imageViewBackgroundAlphaIcon = 2131362369;
    /**
     * imageViewBefore, imageViewBeforeAfter and imageViewBeforeAfterItem are 2131362370 to
     * 2131362372. In the img pair the order is reversed: imgAfter is 2131362450, four below
     * imgBefore at 2131362454.
     */
    public static final int imageViewBefore = 2131362370;
    public static final int imageViewBeforeAfter = 2131362371;
    public static final int imageViewBeforeAfterItem = 2131362372;
    /**
     * Fields sharing a suffix across prefixes have no common offset. imageViewCamera to
     * layoutCamera is 209 (2131362373 to 2131362582). imageViewGallery to layoutGallery is 200
     * (2131362397 to 2131362597). imageViewGooglePhotos to layoutGooglePhotos is 198 (2131362401
     * to 2131362599). The textView forms, 2131363196, 2131363218 and 2131363219, lie 614, 621 and
     * 620 above the layouts.
     */
    public static final int imageViewCamera = 2131362373;
    public static final int imageViewCancel = 2131362374;
    public static final int imageViewCancelButton = 2131362375;
    public static final int imageViewCheckFullAccess = 2131362376;
    public static final int imageViewCheckNoAds = 2131362377;
    public static final int imageViewClassicTypePreview = 2131362378;
    public static final int imageViewClassicTypeStroke = 2131362379;
    public static final int imageViewCollectionItem = 2131362380;
    public static final int imageViewComingSoonProBadge = 2131362381;
    public static final int imageViewComingSoonTypePreview = 2131362382;
    public static final int imageViewComingSoonTypeSparkle = 2131362383;
    public static final int imageViewConnectionError = 2131362384;
    public static final int imageViewCrop = 2131362385;
    public static final int imageViewCrown = 2131362386;
    public static final int imageViewDiff = 2131362387;
    public static final int imageViewDone = 2131362388;
    public static final int imageViewEdit = 2131362389;
    public static final int imageViewErrorIcon = 2131362390;
    public static final int imageViewFailedCardImage = 2131362391;
    public static final int imageViewFilter = 2131362392;
    public static final int imageViewFlipHorizontal = 2131362393;
    public static final int imageViewFlipVertical = 2131362394;
    public static final int imageViewFolderExpand = 2131362395;
    public static final int imageViewFontAlphaIcon = 2131362396;
    public static final int imageViewGallery = 2131362397;
    public static final int imageViewGalleryAction = 2131362398;
    public static final int imageViewGalleryItem = 2131362399;
    public static final int imageViewGlitch = 2131362400;
    public static final int imageViewGooglePhotos = 2131362401;
    public static final int imageViewIcon = 2131362402;
    public static final int imageViewIconPlayStoreBetweenLeaf = 2131362403;
    public static final int imageViewLeafLeft = 2131362404;
    public static final int imageViewLeafRight = 2131362405;
    public static final int imageViewMaskEdit = 2131362406;
    public static final int imageViewMediaItem = 2131362407;
    public static final int imageViewNone = 2131362408;
    public static final int imageViewOriginal = 2131362409;
    public static final int imageViewOriginalTypePreview = 2131362410;
    public static final int imageViewOriginalTypeStroke = 2131362411;
    public static final int imageViewOverlay = 2131362412;
    public static final int imageViewPhoto = 2131362413;
    public static final int imageViewPlayIcon = 2131362414;
    public static final int imageViewPreview = 2131362415;
    public static final int imageViewRedo = 2131362416;
    public static final int imageViewRemove = 2131362417;
    public static final int imageViewRotate = 2131362418;
    public static final int imageViewSavedPopup = 2131362419;
    /**
     * The six imageViewSettingItemIcon fields (2131362420 to 2131362425) and the six
     * layoutSettingsItem fields (2131362639 to 2131362644) have the same suffixes in the same
     * order. So each icon sits exactly 219 below its layout. This holds only while both runs stay
     * unbroken and sorted alike; the two prefixes are also spelled differently, Setting and
     * Settings.
     */
    public static final int imageViewSettingItemIconContactUs = 2131362420;
    public static final int imageViewSettingItemIconManageSubscription = 2131362421;
    public static final int imageViewSettingItemIconPrivacyPolicy = 2131362422;
    public static final int imageViewSettingItemIconRateReview = 2131362423;
    public static final int imageViewSettingItemIconShare = 2131362424;
    public static final int imageViewSettingItemIconTermsOfUse = 2131362425;
    public static final int imageViewStatic = 2131362426;
    public static final int imageViewStaticItem = 2131362427;
    /**
     * imageViewStickerPreviewOne is 2131362428, Three is 2131362429 and Two is 2131362430, so Two
     * is the largest. Treating them as One + n - 1 yields Three for n = 2.
     */
    public static final int imageViewStickerPreviewOne = 2131362428;
    public static final int imageViewStickerPreviewThree = 2131362429;
    public static final int imageViewStickerPreviewTwo = 2131362430;
    public static final int imageViewStorage = 2131362431;
    public static final int imageViewStoreFont = 2131362432;
    public static final int imageViewStrokeWidthIcon = 2131362433;
    public static final int imageViewSuccessCardImage = 2131362434;
    public static final int imageViewTabIcon = 2131362435;
    public static final int imageViewToolbarBack = 2131362436;
    public static final int imageViewTransformHorizontal = 2131362437;
    public static final int imageViewTransformRotation = 2131362438;
    public static final int imageViewTransformVertical = 2131362439;
    public static final int imageViewTutorial = 2131362440;
    public static final int imageViewUndo = 2131362441;
    public static final int image_view_collage_icon = 2131362443;
    public static final int image_view_pattern_detail = 2131362444;
    public static final int image_view_preview = 2131362445;
    /**
     * imageexp1, imageexp2 and imageexp3 are 2131362446 to 2131362448, in suffix order. So
     * imageexp1 + n - 1 gives imageexpN for n from 1 to 3.
     */
    public static final int imageexp1 = 2131362446;
    public static final int imageexp2 = 2131362447;
    public static final int imageexp3 = 2131362448;
    public static final int imgAdjustment = 2131362449;
    public static final int imgAfter = 2131362450;
    public static final int imgAppIcon = 2131362451;
    public static final int imgApply = 2131362452;
    public static final int imgBack = 2131362453;
    public static final int imgBefore = 2131362454;
    public static final int imgBg = 2131362455;
    public static final int imgBtnIcon = 2131362456;
    public static final int imgCancel = 2131362457;
    public static final int imgChangeFace = 2131362458;
    public static final int imgCheck = 2131362459;
    public static final int imgClear = 2131362460;
    public static final int imgClose = 2131362461;
    public static final int imgColor = 2131362462;
    public static final int imgCompare = 2131362463;
    public static final int imgCrossPromoSS = 2131362464;
    public static final int imgDiamond = 2131362465;
    public static final int imgDivider = 2131362466;
    public static final int imgDone = 2131362467;
    public static final int imgEditCategoryItem = 2131362468;
    public static final int imgEraser = 2131362469;
    public static final int imgFace = 2131362470;
    public static final int imgFaceBook = 2131362471;
    /**
     * imgFemale (2131362472) and imgMale (2131362485) are 13 apart, while viewFemale (2131363425)
     * and viewMale (2131363432) are 7 apart. The female field is the lower of each pair, but the
     * distance is not shared.
     */
    public static final int imgFemale = 2131362472;
    public static final int imgFilter = 2131362473;
    /**
     * imgFirstStep is 2131362474, imgSecondStep 2131362502 and imgThirdStep 2131362518, so the
     * steps are 28 and then 16 apart. A step number cannot be turned into its field by
     * multiplying.
     */
    public static final int imgFirstStep = 2131362474;
    public static final int imgGPlay = 2131362475;
    public static final int imgGenderTipPolygon = 2131362476;
    public static final int imgGooglePlayIcon = 2131362477;
    public static final int imgHome = 2131362478;
    public static final int imgIcon = 2131362479;
    public static final int imgInfo = 2131362480;
    public static final int imgInfoGif = 2131362481;
    public static final int imgInstagram = 2131362482;
    public static final int imgItemIcon = 2131362483;
    public static final int imgItemProIcon = 2131362484;
    public static final int imgMale = 2131362485;
    public static final int imgNext = 2131362486;
    public static final int imgNoConnection = 2131362487;
    public static final int imgNoPayment = 2131362488;
    public static final int imgNotification = 2131362489;
    public static final int imgPaint = 2131362490;
    public static final int imgPhoto = 2131362491;
    public static final int imgPlayIcon = 2131362492;
    public static final int imgPlayStore = 2131362493;
    public static final int imgPrev = 2131362494;
    public static final int imgPreviewPhoto = 2131362495;
    public static final int imgProBadge = 2131362496;
    public static final int imgProIcon = 2131362497;
    public static final int imgRateEmoji = 2131362498;
    public static final int imgRedo = 2131362499;
    public static final int imgRewarded = 2131362500;
    public static final int imgSaveButton = 2131362501;
    public static final int imgSecondStep = 2131362502;
    public static final int imgSelectedColorView = 2131362503;
    public static final int imgSelectedSingleBackground = 2131362504;
    public static final int imgShare = 2131362505;
    public static final int imgSingle = 2131362506;
    public static final int imgSingleBackgroundIcon = 2131362507;
    public static final int imgSketchAdjust = 2131362508;
    public static final int imgSketchMode = 2131362509;
    /**
     * imgStar1 to imgStar5 are consecutive, 2131362510 to 2131362514, so imgStar1 + n - 1 gives
     * imgStarN for n from 1 to 5. The next value, 2131362515, is imgStarCorner, so n = 6 lands on
     * that field rather than on any star.
     */
    public static final int imgStar1 = 2131362510;
    public static final int imgStar2 = 2131362511;
    public static final int imgStar3 = 2131362512;
    public static final int imgStar4 = 2131362513;
    public static final int imgStar5 = 2131362514;
    public static final int imgStarCorner = 2131362515;
    public static final int imgStickerDetailCover = 2131362516;
    public static final int imgStickerItem = 2131362517;
    public static final int imgThirdStep = 2131362518;
    public static final int imgUndo = 2131362519;
    public static final int imgVariant = 2131362520;
    public static final int imgVariantBadge = 2131362521;
    public static final int imgWatermark = 2131362522;
    public static final int imgWhatsapp = 2131362523;
    public static final int imgWheatEnd = 2131362524;
    public static final int imgWheatStart = 2131362525;
    public static final int immediateStop = 2131362526;
    public static final int included = 2131362527;
    public static final int indeterminate = 2131362528;
    public static final int indicator = 2131362529;
    public static final int info = 2131362530;
    public static final int invisible = 2131362533;
    public static final int inward = 2131362534;
    public static final int italic = 2131362536;
    public static final int itemErrorIcon = 2131362537;
    public static final int itemProgressBar = 2131362538;
    public static final int itemProgressBarHolder = 2131362539;
    public static final int itemSelectionView = 2131362540;
    public static final int itemSketchBackgroundLoadingHolder = 2131362541;
    public static final int itemSketchBackgroundViewRoot = 2131362542;
    public static final int itemSketchColorViewRoot = 2131362543;
    public static final int item_state = 2131362544;
    public static final int item_text = 2131362545;
    public static final int item_touch_helper_previous_elevation = 2131362546;
    public static final int jumpToEnd = 2131362547;
    public static final int jumpToStart = 2131362548;
    public static final int keyboardView = 2131362549;
    public static final int labeled = 2131362550;
    public static final int layout = 2131362551;
    /**
     * layout3DMirror is 2131362552 and imageView2DMirror 2131362358. mirrorListView2D and
     * mirrorListView3D are adjacent at 2131362740 and 2131362741. Only the list-view pair keeps 2D
     * and 3D one apart.
     */
    public static final int layout3DMirror = 2131362552;
    public static final int layoutActionBar = 2131362553;
    public static final int layoutActionCrop = 2131362554;
    public static final int layoutActionFlip = 2131362555;
    public static final int layoutActionGlitch = 2131362556;
    public static final int layoutActionMirror = 2131362557;
    public static final int layoutActionMotion = 2131362558;
    public static final int layoutActionRotate = 2131362559;
    public static final int layoutActionTransform = 2131362560;
    public static final int layoutAdvancedType = 2131362561;
    public static final int layoutAllowPermission = 2131362562;
    public static final int layoutAngleView = 2131362563;
    public static final int layoutAnimatedFeature = 2131362564;
    public static final int layoutAnimatedItem = 2131362565;
    public static final int layoutAppBarActions = 2131362566;
    public static final int layoutApply = 2131362567;
    public static final int layoutApplyCancel = 2131362568;
    public static final int layoutAspectRatio = 2131362569;
    public static final int layoutBackground = 2131362570;
    public static final int layoutBadge = 2131362571;
    public static final int layoutBadgeSavedToDevice = 2131362572;
    public static final int layoutBeforeAfterFeature = 2131362573;
    public static final int layoutBeforeAfterItem = 2131362574;
    public static final int layoutBetweenLeafs = 2131362575;
    public static final int layoutBitmapSizeDisplayer = 2131362576;
    public static final int layoutBottom = 2131362577;
    public static final int layoutBottomController = 2131362578;
    /**
     * layoutBubbleLeft and layoutBubbleRight (2131362579, 2131362580) sit exactly 615 below
     * textViewBubbleMessageLeft and textViewBubbleMessageRight (2131363194, 2131363195). Both
     * pairs are adjacent and put Left first.
     */
    public static final int layoutBubbleLeft = 2131362579;
    public static final int layoutBubbleRight = 2131362580;
    public static final int layoutButtonBadge = 2131362581;
    public static final int layoutCamera = 2131362582;
    public static final int layoutCarouselItems = 2131362583;
    public static final int layoutCharacterSpacing = 2131362584;
    public static final int layoutClassicType = 2131362585;
    public static final int layoutComingSoonType = 2131362586;
    public static final int layoutContent = 2131362587;
    public static final int layoutDone = 2131362588;
    public static final int layoutDownload = 2131362589;
    public static final int layoutDownloadProgress = 2131362590;
    public static final int layoutEditValue = 2131362591;
    public static final int layoutEnhancementTypes = 2131362592;
    public static final int layoutFolderName = 2131362593;
    public static final int layoutFontItem = 2131362594;
    public static final int layoutFreeTrialSubscription = 2131362595;
    public static final int layoutFreeTrialSwitch = 2131362596;
    public static final int layoutGallery = 2131362597;
    public static final int layoutGalleryItem = 2131362598;
    public static final int layoutGooglePhotos = 2131362599;
    public static final int layoutHistoryControl = 2131362600;
    public static final int layoutHistoryLoading = 2131362601;
    /**
     * Failed comes first in every card pair here. layoutImageCardFailed and layoutImageCardSuccess
     * are 2131362602 and 2131362603, and layoutTextCardFailed and layoutTextCardSuccess are
     * 2131362653 and 2131362654. imageViewFailedCardImage (2131362391) and
     * imageViewSuccessCardImage (2131362434), though, are 43 apart.
     */
    public static final int layoutImageCardFailed = 2131362602;
    public static final int layoutImageCardSuccess = 2131362603;
    public static final int layoutImageViewDiff = 2131362604;
    public static final int layoutImages = 2131362605;
    public static final int layoutInfo = 2131362606;
    public static final int layoutLeafs = 2131362607;
    public static final int layoutLoading = 2131362608;
    public static final int layoutMainActions = 2131362609;
    public static final int layoutMainFilterLibLoading = 2131362610;
    public static final int layoutMainLoading = 2131362611;
    public static final int layoutMediaContent = 2131362612;
    public static final int layoutMediaList = 2131362613;
    /**
     * Each mini-tab pair is adjacent with Colors before Patterns: dot at 2131362199 and
     * 2131362200, layout at 2131362614 and 2131362615, textView at 2131363231 and 2131363232. The
     * dot to layout step is 415 and the layout to textView step is 617.
     */
    public static final int layoutMiniTabColorsItem = 2131362614;
    public static final int layoutMiniTabPatternsItem = 2131362615;
    public static final int layoutMyDevice = 2131362616;
    public static final int layoutNativeAd = 2131362617;
    public static final int layoutNonFreeTrialSubscription = 2131362618;
    public static final int layoutNotificationBanner = 2131362619;
    public static final int layoutOriginalType = 2131362620;
    public static final int layoutPartialAccessMessage = 2131362621;
    public static final int layoutPlayBillingProblem = 2131362622;
    public static final int layoutPlayStoreProblem = 2131362623;
    public static final int layoutPro = 2131362624;
    public static final int layoutProCard = 2131362625;
    public static final int layoutProgressPurchase = 2131362626;
    public static final int layoutRecyclerViews = 2131362627;
    public static final int layoutRedo = 2131362628;
    public static final int layoutRemoveWaterMark = 2131362629;
    public static final int layoutReviewStars = 2131362630;
    public static final int layoutRewardedAd = 2131362631;
    public static final int layoutRoot = 2131362632;
    public static final int layoutSave = 2131362633;
    public static final int layoutSavedToDevicePopup = 2131362634;
    public static final int layoutSavingLoading = 2131362635;
    public static final int layoutSeekBar = 2131362636;
    public static final int layoutSeekBarBorder = 2131362637;
    public static final int layoutSelectPhoto = 2131362638;
    public static final int layoutSettingsItemContactUs = 2131362639;
    public static final int layoutSettingsItemManageSubscription = 2131362640;
    public static final int layoutSettingsItemPrivacyPolicy = 2131362641;
    public static final int layoutSettingsItemRateReview = 2131362642;
    public static final int layoutSettingsItemShare = 2131362643;
    public static final int layoutSettingsItemTermsOfUse = 2131362644;
    public static final int layoutShimmerLoading = 2131362645;
    public static final int layoutStaticFeature = 2131362646;
    public static final int layoutStaticItem = 2131362647;
    public static final int layoutStickerItem = 2131362648;
    public static final int layoutSubtitle = 2131362649;
    public static final int layoutTagDownload = 2131362650;
    public static final int layoutTakePhoto = 2131362651;
    public static final int layoutTermsAndPrivacy = 2131362652;
    public static final int layoutTextCardFailed = 2131362653;
    public static final int layoutTextCardSuccess = 2131362654;
    public static final int layoutTitle = 2131362655;
    public static final int layoutTitleAndSubtitle = 2131362656;
    public static final int layoutToolBar = 2131362657;
    public static final int layoutTopBar = 2131362658;
    public static final int layoutTransformControl = 2131362659;
    public static final int layoutTransformHorizontal = 2131362660;
    public static final int layoutTransformRotation = 2131362661;
    public static final int layoutTransformVertical = 2131362662;
    public static final int layoutTrialSwitch = 2131362663;
    public static final int layoutUndo = 2131362664;
    public static final int layoutUndoRedo = 2131362665;
    public static final int layout_inner_card = 2131362666;
    /**
     * leftToRight and left_to_right are adjacent (2131362668, 2131362669). rightToLeft and
     * right_to_left (2131362954, 2131362957) are three apart because right_icon and right_side
     * fall between them. Underscore form equals camel form plus one for the left pair only.
     */
    public static final int left = 2131362667;
    public static final int leftToRight = 2131362668;
    public static final int left_to_right = 2131362669;
    public static final int legacy = 2131362670;
    public static final int light = 2131362671;
    /**
     * line1 is 2131362672 and line3 is 2131362673; no line2 field exists in this class. Suffix
     * arithmetic from line1 would give line3 for the suffix 2.
     */
    public static final int line1 = 2131362672;
    public static final int line3 = 2131362673;
    public static final int line_color_picker = 2131362674;
    public static final int linear = 2131362675;
    public static final int linearLoadingView = 2131362676;
    public static final int linearSketchEditRoot = 2131362677;
    public static final int linearSketchProgressControllerRoot = 2131362678;
    public static final int listMode = 2131362679;
    public static final int list_item = 2131362681;
    public static final int loadingContainer = 2131362682;
    public static final int loading_view_id = 2131362683;
    public static final int lottieAnimationView = 2131362684;
    public static final int lottie_layer_name = 2131362685;
    public static final int lyOptions = 2131362686;
    public static final int lySaveContainer = 2131362687;
    public static final int lyShareContainer = 2131362688;
    public static final int m3_side_sheet = 2131362689;
    public static final int magicFragmentContainer = 2131362690;
    public static final int magicView = 2131362691;
    public static final int mainBottomView = 2131362692;
    public static final int mainLoading = 2131362693;
    public static final int main_content = 2131362694;
    public static final int market = 2131362695;
    public static final int marquee = 2131362696;
    public static final int maskCategoriesTabLayout = 2131362697;
    public static final int maskEditHolder = 2131362698;
    public static final int maskEditView = 2131362699;
    public static final int maskRecyclerView = 2131362700;
    public static final int maskSelectionView = 2131362701;
    public static final int masked = 2131362702;
    public static final int match_constraint = 2131362703;
    public static final int match_parent = 2131362704;
    /**
     * The 20 material_ fields, from material_clock_display (2131362705) to material_value_index
     * (2131362724), are consecutive. material_clock_period_am_button and
     * material_clock_period_pm_button are adjacent at 2131362710 and 2131362711.
     */
    public static final int material_clock_display = 2131362705;
    public static final int material_clock_display_and_toggle = 2131362706;
    public static final int material_clock_face = 2131362707;
    public static final int material_clock_hand = 2131362708;
    public static final int material_clock_level = 2131362709;
    public static final int material_clock_period_am_button = 2131362710;
    public static final int material_clock_period_pm_button = 2131362711;
    public static final int material_clock_period_toggle = 2131362712;
    public static final int material_hour_text_input = 2131362713;
    public static final int material_hour_tv = 2131362714;
    public static final int material_label = 2131362715;
    public static final int material_minute_text_input = 2131362716;
    public static final int material_minute_tv = 2131362717;
    public static final int material_textinput_timepicker = 2131362718;
    public static final int material_timepicker_cancel_button = 2131362719;
    public static final int material_timepicker_container = 2131362720;
    public static final int material_timepicker_mode_button = 2131362721;
    public static final int material_timepicker_ok_button = 2131362722;
    public static final int material_timepicker_view = 2131362723;
    public static final int material_value_index = 2131362724;
    public static final int matrix = 2131362725;
    public static final int md_positive_button = 2131362726;
    public static final int md_styled_dialog_description = 2131362727;
    public static final int md_styled_dialog_divider = 2131362728;
    public static final int md_styled_dialog_title = 2131362729;
    public static final int md_styled_header = 2131362730;
    public static final int md_styled_header_color = 2131362731;
    public static final int md_styled_header_pic = 2131362732;
    public static final int mediaListView = 2131362733;
    public static final int media_actions = 2131362734;
    public static final int message = 2131362735;
    public static final int middle = 2131362736;
    public static final int middleSteady = 2131362737;
    public static final int mini = 2131362738;
    public static final int mirror = 2131362739;
    public static final int mirrorListView2D = 2131362740;
    public static final int mirrorListView3D = 2131362741;
    public static final int mirrorView = 2131362742;
    public static final int month_grid = 2131362743;
    public static final int month_navigation_bar = 2131362744;
    public static final int month_navigation_fragment_toggle = 2131362745;
    public static final int month_navigation_next = 2131362746;
    public static final int month_navigation_previous = 2131362747;
    public static final int month_title = 2131362748;
    public static final int motionControllerView = 2131362749;
    public static final int motionLayoutCarouselItems = 2131362750;
    public static final int motion_base = 2131362751;
    /**
     * motion_base (2131362751) is followed by three empty values before mtrl_anchor_parent
     * (2131362755). The 23 mtrl_ fields then fill 2131362755 through 2131362777 without a hole.
     */
    public static final int mtrl_anchor_parent = 2131362755;
    public static final int mtrl_calendar_day_selector_frame = 2131362756;
    public static final int mtrl_calendar_days_of_week = 2131362757;
    public static final int mtrl_calendar_frame = 2131362758;
    public static final int mtrl_calendar_main_pane = 2131362759;
    public static final int mtrl_calendar_months = 2131362760;
    public static final int mtrl_calendar_selection_frame = 2131362761;
    public static final int mtrl_calendar_text_input_frame = 2131362762;
    public static final int mtrl_calendar_year_selector_frame = 2131362763;
    public static final int mtrl_card_checked_layer_id = 2131362764;
    public static final int mtrl_child_content_container = 2131362765;
    public static final int mtrl_internal_children_alpha_tag = 2131362766;
    public static final int mtrl_motion_snapshot_view = 2131362767;
    public static final int mtrl_picker_fullscreen = 2131362768;
    public static final int mtrl_picker_header = 2131362769;
    public static final int mtrl_picker_header_selection_text = 2131362770;
    public static final int mtrl_picker_header_title_and_selection = 2131362771;
    public static final int mtrl_picker_header_toggle = 2131362772;
    public static final int mtrl_picker_text_input_date = 2131362773;
    public static final int mtrl_picker_text_input_range_end = 2131362774;
    public static final int mtrl_picker_text_input_range_start = 2131362775;
    public static final int mtrl_picker_title_text = 2131362776;
    public static final int mtrl_view_tag_bottom_padding = 2131362777;
    public static final int multiply = 2131362778;
    public static final int my_recycler_view = 2131362779;
    public static final int name = 2131362780;
    /**
     * The four native ad container fields interleave by name: nativeAdContainer 2131362781,
     * nativeAdContainerFront 2131362782, native_ad_container 2131362783 and
     * native_ad_container_front 2131362784. Each camel form is two below its underscore form, and
     * the camel Front field sits one above the plain camel one.
     */
    public static final int nativeAdContainer = 2131362781;
    public static final int nativeAdContainerFront = 2131362782;
    public static final int native_ad_container = 2131362783;
    public static final int native_ad_container_front = 2131362784;
    /**
     * native_ad_container_front (2131362784) is followed by five empty values, 2131362785 to
     * 2131362789, before the navigation_bar_ run starts at 2131362790.
     */
    public static final int navigation_bar_item_active_indicator_view = 2131362790;
    public static final int navigation_bar_item_icon_container = 2131362791;
    public static final int navigation_bar_item_icon_view = 2131362792;
    public static final int navigation_bar_item_labels_group = 2131362793;
    public static final int navigation_bar_item_large_label_view = 2131362794;
    public static final int navigation_bar_item_small_label_view = 2131362795;
    public static final int navigation_header_container = 2131362796;
    /**
     * negativebt is 2131362797 and positiveBt is 2131362859, 62 higher, and the two names differ
     * in letter case as well. 2131362798 and 2131362801 are empty on either side of
     * neverCompleteToEnd and neverCompleteToStart.
     */
    public static final int negativebt = 2131362797;
    public static final int neverCompleteToEnd = 2131362799;
    public static final int neverCompleteToStart = 2131362800;
    public static final int noState = 2131362802;
    public static final int none = 2131362803;
    public static final int normal = 2131362804;
    public static final int north = 2131362805;
    public static final int notificationBannerIcon = 2131362806;
    public static final int notification_background = 2131362807;
    public static final int notification_main_column = 2131362808;
    public static final int notification_main_column_container = 2131362809;
    /**
     * off (2131362810) is four below on (2131362814), with the three offline_dialog_ fields
     * between them. Turning one into the other by adding or subtracting 1 lands on a different
     * field.
     */
    public static final int off = 2131362810;
    public static final int offline_dialog_advertiser_name = 2131362811;
    public static final int offline_dialog_image = 2131362812;
    public static final int offline_dialog_text = 2131362813;
    public static final int on = 2131362814;
    public static final int onAttachStateChangeListener = 2131362815;
    public static final int onBoardingGestureView = 2131362816;
    public static final int onDateChanged = 2131362817;
    /**
     * onDateChanged (2131362817) is followed by two empty values before orTextView (2131362820).
     */
    public static final int orTextView = 2131362820;
    public static final int outline = 2131362821;
    public static final int outward = 2131362822;
    public static final int overlayListView = 2131362823;
    public static final int overlayView = 2131362824;
    public static final int overlayViewContainer = 2131362825;
    public static final int overshoot = 2131362826;
    public static final int packed = 2131362827;
    public static final int paintHolder = 2131362828;
    public static final int parallax = 2131362829;
    public static final int parent = 2131362830;
    public static final int parentPanel = 2131362831;
    public static final int parentRelative = 2131362832;
    public static final int parent_matrix = 2131362833;
    public static final int password_toggle = 2131362834;
    public static final int path = 2131362835;
    public static final int pathRelative = 2131362836;
    public static final int pattern_color_container = 2131362837;
    public static final int pattern_container = 2131362838;
    public static final int pattern_delete_header = 2131362839;
    public static final int pattern_delete_image_view = 2131362840;
    public static final int pattern_delete_row_button = 2131362841;
    public static final int pattern_detail_footer = 2131362842;
    public static final int pattern_detail_grid_image_view = 2131362843;
    public static final int pattern_detail_header = 2131362844;
    public static final int pattern_detail_progress_container = 2131362845;
    public static final int pattern_fragment_container = 2131362846;
    public static final int pattern_online_header = 2131362847;
    public static final int pattern_online_image_view = 2131362848;
    public static final int percent = 2131362850;
    public static final int permissionRequiredView = 2131362851;
    public static final int pin = 2131362852;
    /**
     * pin (2131362852) is followed by one empty value, 2131362853. cysaTixFragmentContainer and
     * cysaTixView then take 2131362854 and 2131362855.
     */
    public static final int cysaTixFragmentContainer = 2131362854;
    public static final int cysaTixView = 2131362855;
    public static final int portraitControllerView = 2131362856;
    public static final int portraitRecyclerView = 2131362857;
    public static final int position = 2131362858;
    public static final int positiveBt = 2131362859;
    public static final int postLayout = 2131362860;
    public static final int posterItemRecyclerView = 2131362861;
    public static final int presetSelectionView = 2131362862;
    public static final int pressed = 2131362863;
    public static final int previewView = 2131362864;
    public static final int proHolder = 2131362865;
    /**
     * progressBar through progressBarSketchDownloading are consecutive, 2131362866 to 2131362870.
     * progress_bar_pattern_download (2131362876) and itemProgressBar (2131362538) are separate
     * values despite the shared wording.
     */
    public static final int progressBar = 2131362866;
    public static final int progressBarPurchaseButton = 2131362867;
    public static final int progressBarRestore = 2131362868;
    public static final int progressBarSingleBackgroundDownloading = 2131362869;
    public static final int progressBarSketchDownloading = 2131362870;
    public static final int progressControllerLayout = 2131362871;
    public static final int progressControllerOptionsTabLayout = 2131362872;
    public static final int progressLoading = 2131362873;
    public static final int progressStartPointSlider = 2131362874;
    public static final int progressView = 2131362875;
    public static final int progress_bar_pattern_download = 2131362876;
    public static final int progress_circular = 2131362877;
    public static final int progress_horizontal = 2131362878;
    public static final int progress_indicator = 2131362879;
    public static final int purchaseButtonLoadingContainer = 2131362880;
    public static final int purchaseProductFragmentRoot = 2131362881;
    public static final int radial = 2131362882;
    public static final int radio = 2131362883;
    /**
     * The free and non-free variants sit at different distances. The radio buttons are 1 apart
     * (2131362884, 2131362885). The layouts are 23 apart (2131362595, 2131362618). The badge and
     * title text views are 19 apart (2131363216 and 2131363235, 2131363217 and 2131363236).
     */
    public static final int radioButtonFreeTrialSubscription = 2131362884;
    public static final int radioButtonNonFreeTrialSubscription = 2131362885;
    public static final int rcvEditCategory = 2131362887;
    public static final int rcvEditFilter = 2131362888;
    public static final int rectangles = 2131362889;
    public static final int recyclerViewAdjust = 2131362890;
    public static final int recyclerViewAspectRatio = 2131362891;
    public static final int recyclerViewAspectRatios = 2131362892;
    public static final int recyclerViewBackgrounds = 2131362893;
    public static final int recyclerViewCarousel = 2131362894;
    public static final int recyclerViewColor = 2131362895;
    public static final int recyclerViewColorBackgroundSelection = 2131362896;
    public static final int recyclerViewColorFontSelection = 2131362897;
    public static final int recyclerViewColorSelection = 2131362898;
    public static final int recyclerViewColorStrokeSelection = 2131362899;
    public static final int recyclerViewColors = 2131362900;
    public static final int recyclerViewFilters = 2131362901;
    public static final int recyclerViewFolders = 2131362902;
    public static final int recyclerViewFonts = 2131362903;
    public static final int recyclerViewGallery = 2131362904;
    public static final int recyclerViewGlitches = 2131362905;
    public static final int recyclerViewGradients = 2131362906;
    public static final int recyclerViewHorizontalSquare = 2131362907;
    public static final int recyclerViewHorizontals = 2131362908;
    public static final int recyclerViewMagics = 2131362909;
    public static final int recyclerViewMediaList = 2131362910;
    public static final int recyclerViewMirrorPreviews = 2131362911;
    public static final int recyclerViewOverlays = 2131362912;
    public static final int recyclerViewPreset = 2131362913;
    public static final int recyclerViewReviews = 2131362914;
    /**
     * The row fields are ordered One, Three, Two, each pair with Back one below Front. RowOneBack
     * is 2131362915, RowThreeBack 2131362917 and RowTwoBack 2131362919. RowOneBack + 2 therefore
     * gives RowThreeBack, not the second row.
     */
    public static final int recyclerViewRowOneBack = 2131362915;
    public static final int recyclerViewRowOneFront = 2131362916;
    public static final int recyclerViewRowThreeBack = 2131362917;
    public static final int recyclerViewRowThreeFront = 2131362918;
    public static final int recyclerViewRowTwoBack = 2131362919;
    public static final int recyclerViewRowTwoFront = 2131362920;
    public static final int recyclerViewSS = 2131362921;
    public static final int recyclerViewSSPreview = 2131362922;
    public static final int recyclerViewSelectedMediaList = 2131362923;
    public static final int recyclerViewShadowColors = 2131362924;
    public static final int recyclerViewSplit = 2131362925;
    public static final int recyclerViewSplitColor = 2131362926;
    public static final int recyclerViewStandard = 2131362927;
    public static final int recyclerViewStickerCollection = 2131362928;
    public static final int recyclerViewStickers = 2131362929;
    public static final int recyclerViewTextures = 2131362930;
    public static final int recyclerViewTools = 2131362931;
    public static final int recyclerViewWidgetItems = 2131362932;
    /**
     * recyclerView_color (2131362933) is 38 above recyclerViewColor (2131362895).
     * recyclerViewColors (2131362900) is a third value. The underscore and the plural each make a
     * separate field.
     */
    public static final int recyclerView_color = 2131362933;
    public static final int recyclerView_grid = 2131362934;
    public static final int recyclerView_pattern = 2131362935;
    public static final int recycler_view_pattern_detail = 2131362936;
    /**
     * Undo and redo pairs have no common distance. redo and undo are 466 apart (2131362937,
     * 2131363403), as are redoHolder and undoHolder. imageViewRedo and imageViewUndo are 25 apart,
     * imgRedo and imgUndo 20, and layoutRedo and layoutUndo 36. The tv and view pairs are each 19
     * apart.
     */
    public static final int redo = 2131362937;
    public static final int redoHolder = 2131362938;
    public static final int repeat = 2131362939;
    public static final int report_drawn = 2131362941;
    public static final int restart = 2131362942;
    public static final int reverse = 2131362943;
    public static final int reverseSawtooth = 2131362944;
    public static final int rewardedAndPlusBottomView2 = 2131362945;
    public static final int rewardedAndPlusView = 2131362946;
    public static final int rewardedBg = 2131362947;
    public static final int rewardedHolder = 2131362948;
    /**
     * rewardedHolder (2131362948) is followed by four empty values, 2131362949 to 2131362952,
     * before right (2131362953).
     */
    public static final int right = 2131362953;
    public static final int rightToLeft = 2131362954;
    public static final int right_icon = 2131362955;
    public static final int right_side = 2131362956;
    public static final int right_to_left = 2131362957;
    public static final int root = 2131362958;
    public static final int rootDialogContent = 2131362959;
    public static final int rootDripContainer = 2131362960;
    public static final int rootFaceItem = 2131362961;
    public static final int rootItemVariant = 2131362962;
    public static final int rootLayout = 2131362963;
    public static final int rootMainMarketFragment = 2131362964;
    public static final int rootOnbWelcome = 2131362965;
    public static final int rootPortraitContainer = 2131362966;
    public static final int rootSegmentationMainContainer = 2131362967;
    public static final int rounded = 2131362968;
    public static final int roundedImageView = 2131362969;
    public static final int row_index_key = 2131362970;
    public static final int saveBtn = 2131362971;
    public static final int saveContainer = 2131362972;
    public static final int save_non_transition_alpha = 2131362973;
    public static final int save_overlay_view = 2131362974;
    public static final int save_progress = 2131362975;
    public static final int sawtooth = 2131362976;
    public static final int scale = 2131362977;
    public static final int screen = 2131362978;
    public static final int scrollIndicatorDown = 2131362980;
    public static final int scrollIndicatorUp = 2131362981;
    public static final int scrollView = 2131362982;
    public static final int scrollViewOptions = 2131362983;
    public static final int scrollable = 2131362984;
    public static final int search_badge = 2131362985;
    public static final int search_bar = 2131362986;
    public static final int search_bar_text_view = 2131362987;
    public static final int search_button = 2131362988;
    public static final int search_close_btn = 2131362989;
    public static final int search_edit_frame = 2131362990;
    public static final int search_go_btn = 2131362991;
    public static final int search_mag_icon = 2131362992;
    public static final int search_plate = 2131362993;
    public static final int search_src_text = 2131362994;
    public static final int search_view_background = 2131362995;
    public static final int search_view_clear_button = 2131362996;
    public static final int search_view_content_container = 2131362997;
    public static final int search_view_divider = 2131362998;
    public static final int search_view_dummy_toolbar = 2131362999;
    public static final int search_view_edit_text = 2131363000;
    public static final int search_view_header_container = 2131363001;
    public static final int search_view_root = 2131363002;
    public static final int search_view_scrim = 2131363003;
    public static final int search_view_search_prefix = 2131363004;
    public static final int search_view_status_bar_spacer = 2131363005;
    public static final int search_view_toolbar = 2131363006;
    public static final int search_view_toolbar_container = 2131363007;
    public static final int search_voice_btn = 2131363008;
    public static final int seekBarAlpha = 2131363009;
    public static final int seekBarAlphaProgress = 2131363010;
    public static final int seekBarBlur = 2131363011;
    public static final int seekBarBlurLevel = 2131363012;
    public static final int seekBarBorder = 2131363013;
    public static final int seekBarCharacter = 2131363014;
    public static final int seekBarColorEditing = 2131363015;
    public static final int seekBarControls = 2131363016;
    public static final int seekBarDensity = 2131363017;
    public static final int seekBarFilter = 2131363018;
    /**
     * seekBarHorizontal (2131363019) and seekBarVertical (2131363024) are five apart.
     * textViewHorizontal (2131363220) and textViewVertical (2131363276) are 56 apart. So the seek
     * bar to text view step is 201 for horizontal and 252 for vertical.
     */
    public static final int seekBarHorizontal = 2131363019;
    public static final int seekBarLine = 2131363020;
    public static final int seekBarOpacity = 2131363021;
    public static final int seekBarStrokeWidth = 2131363022;
    public static final int seekBarThickness = 2131363023;
    public static final int seekBarVertical = 2131363024;
    /**
     * seekbar (2131363025) directly follows the 16 camel seekBar fields (2131363009 to
     * 2131363024). The 17 seekbar_ fields then fill 2131363026 to 2131363042, so the three
     * spellings form one unbroken stretch of values.
     */
    public static final int seekbar = 2131363025;
    public static final int seekbar_blur_container = 2131363026;
    public static final int seekbar_border_container = 2131363027;
    public static final int seekbar_cascade_blur_container = 2131363028;
    public static final int seekbar_cascade_container = 2131363029;
    public static final int seekbar_cascade_number = 2131363030;
    public static final int seekbar_collage_blur = 2131363031;
    public static final int seekbar_collage_blur_cascade = 2131363032;
    public static final int seekbar_collage_border = 2131363033;
    public static final int seekbar_collage_border_shadow = 2131363034;
    public static final int seekbar_collage_border_shadow_container = 2131363035;
    public static final int seekbar_corner_container = 2131363036;
    public static final int seekbar_padding = 2131363037;
    public static final int seekbar_round = 2131363038;
    public static final int seekbar_size = 2131363039;
    public static final int seekbar_space_container = 2131363040;
    public static final int seekbar_text_background_color_opacity = 2131363041;
    public static final int seekbar_text_color_opacity = 2131363042;
    public static final int segmentationControllerView = 2131363043;
    public static final int segmentationView = 2131363044;
    public static final int select_border = 2131363045;
    public static final int select_dialog_listview = 2131363046;
    public static final int select_image_filter = 2131363047;
    public static final int select_image_filter_text = 2131363048;
    public static final int select_image_swap = 2131363049;
    public static final int select_image_swap_text = 2131363050;
    public static final int selected = 2131363051;
    public static final int selectedMediaListView = 2131363052;
    public static final int selection_type = 2131363053;
    public static final int separator = 2131363054;
    public static final int shadowAdjustControllerView = 2131363055;
    public static final int shadowColorSelectionView = 2131363056;
    public static final int shadowControllerView = 2131363057;
    public static final int shadowPositionControllerView = 2131363058;
    public static final int shapes = 2131363059;
    public static final int shareBtn = 2131363060;
    public static final int shareNativeAdFront = 2131363061;
    public static final int sharedValueSet = 2131363062;
    public static final int sharedValueUnset = 2131363063;
    public static final int shimmerFrameLayout = 2131363064;
    public static final int shimmerGradientBg = 2131363065;
    public static final int shortcut = 2131363066;
    /**
     * shortcut (2131363066) is followed by five empty values before show_original (2131363072).
     * The upper-case SHOW_ALL, SHOW_PATH and SHOW_PROGRESS are far lower, at 2131361800 to
     * 2131361802.
     */
    public static final int show_original = 2131363072;
    public static final int sin = 2131363073;
    public static final int singleBackgroundLoadingProgressText = 2131363074;
    public static final int sketchColorView = 2131363075;
    public static final int sketchEditView = 2131363076;
    public static final int sketchModeLayout = 2131363077;
    public static final int sketchModeRecyclerView = 2131363078;
    public static final int sketchModeView = 2131363079;
    public static final int sketchModeViewRoot = 2131363080;
    public static final int sketchRecyclerView = 2131363081;
    public static final int sketchView = 2131363082;
    public static final int skipped = 2131363084;
    public static final int slide = 2131363085;
    public static final int snackbar_action = 2131363086;
    public static final int snackbar_text = 2131363087;
    /**
     * hardware is 2131362327 and software 2131363090, 763 apart. sketchView at 2131363082 is
     * followed by an empty value before skipped (2131363084).
     */
    public static final int software = 2131363090;
    public static final int south = 2131363091;
    public static final int space = 2131363092;
    public static final int spaceBetween = 2131363093;
    public static final int spaceBottom = 2131363094;
    public static final int spaceSensitiveArea = 2131363095;
    public static final int spaceTop = 2131363096;
    public static final int spacer = 2131363097;
    public static final int special_effects_controller_view_tag = 2131363098;
    public static final int spiralAdjustmentView = 2131363100;
    public static final int spiralCategoriesTabLayout = 2131363101;
    public static final int spiralRecyclerView = 2131363102;
    public static final int spiralSaturationSeekBar = 2131363103;
    public static final int spiralSelectionView = 2131363104;
    public static final int spiralViewPager = 2131363105;
    public static final int spline = 2131363106;
    public static final int split_action_bar = 2131363107;
    public static final int spread = 2131363108;
    public static final int spread_inside = 2131363109;
    public static final int spring = 2131363110;
    public static final int square = 2131363111;
    public static final int src_atop = 2131363112;
    public static final int src_in = 2131363113;
    public static final int src_over = 2131363114;
    public static final int standard = 2131363115;
    /**
     * start (2131363116) is 877 above end (2131362239). startToEnd (2131363120) and endToStart
     * (2131362241) are 879 apart. startSteady, middleSteady and endSteady are 2131363119,
     * 2131362737 and 2131362240, so the larger value is not the later position in these names.
     */
    public static final int start = 2131363116;
    public static final int startHorizontal = 2131363117;
    public static final int startSpace = 2131363118;
    public static final int startSteady = 2131363119;
    public static final int startToEnd = 2131363120;
    public static final int startVertical = 2131363121;
    public static final int staticImageView = 2131363122;
    public static final int staticLayout = 2131363123;
    public static final int staticPostLayout = 2131363124;
    public static final int status_bar_latest_event_content = 2131363125;
    public static final int stepView = 2131363127;
    public static final int evnoRixContainer = 2131363128;
    public static final int sticker_view_container = 2131363129;
    public static final int stop = 2131363130;
    public static final int stretch = 2131363131;
    public static final int styleableTextView = 2131363132;
    public static final int submenuarrow = 2131363133;
    public static final int submit_area = 2131363134;
    public static final int superAppMainContainer = 2131363135;
    public static final int surface_view = 2131363137;
    public static final int surveyFrgContainer = 2131363138;
    public static final int switchFreeTrial = 2131363139;
    public static final int tabFilterController = 2131363140;
    public static final int tabLayout = 2131363141;
    public static final int tabLayoutAlignment = 2131363142;
    public static final int tabLayoutCategories = 2131363143;
    public static final int tabLayoutColorController = 2131363144;
    public static final int tabLayoutDrip = 2131363145;
    public static final int tabLayoutMarket = 2131363146;
    public static final int tabLayoutPhotoEditor = 2131363147;
    public static final int tabLayoutPortrait = 2131363148;
    public static final int tabLayoutTextController = 2131363149;
    public static final int tabMode = 2131363150;
    /**
     * The 13 tag_ fields fill 2131363151 to 2131363163 without a hole. templateViewGroup takes the
     * next value, 2131363164.
     */
    public static final int tag_accessibility_actions = 2131363151;
    public static final int tag_accessibility_clickable_spans = 2131363152;
    public static final int tag_accessibility_heading = 2131363153;
    public static final int tag_accessibility_pane_title = 2131363154;
    public static final int tag_on_apply_window_listener = 2131363155;
    public static final int tag_on_receive_content_listener = 2131363156;
    public static final int tag_on_receive_content_mime_types = 2131363157;
    public static final int tag_screen_reader_focusable = 2131363158;
    public static final int tag_state_description = 2131363159;
    public static final int tag_transition_group = 2131363160;
    public static final int tag_unhandled_key_event_manager = 2131363161;
    public static final int tag_unhandled_key_listeners = 2131363162;
    public static final int tag_window_insets_animation_callback = 2131363163;
    public static final int templateViewGroup = 2131363164;
    /**
     * text (2131363165) and text2 (2131363166) are adjacent, so text + 1 is text2.
     */
    public static final int text = 2131363165;
    public static final int text2 = 2131363166;
    public static final int textAppName = 2131363167;
    public static final int textControllerView = 2131363168;
    public static final int textSpacerNoButtons = 2131363170;
    public static final int textSpacerNoTitle = 2131363171;
    /**
     * textSpacerNoTitle (2131363171) is followed by three empty values, 2131363172 to 2131363174,
     * before textViewAction (2131363175).
     */
    public static final int textViewAction = 2131363175;
    public static final int textViewActionGotIt = 2131363176;
    public static final int textViewActionText = 2131363177;
    public static final int textViewAddedCount = 2131363178;
    public static final int textViewAdvancedType = 2131363179;
    public static final int textViewAllowGalleryDescription = 2131363180;
    public static final int textViewAllowGalleryTitle = 2131363181;
    public static final int textViewAllowPermission = 2131363182;
    public static final int textViewAlreadyPurchased = 2131363183;
    public static final int textViewAnalyzing = 2131363184;
    public static final int textViewAppName = 2131363185;
    public static final int textViewAppRating = 2131363186;
    public static final int textViewAppRatingOnGooglePlay = 2131363187;
    public static final int textViewAppVersion = 2131363188;
    public static final int textViewAspectRatio = 2131363189;
    public static final int textViewBadge = 2131363190;
    public static final int textViewBadgeFrame = 2131363191;
    public static final int textViewBlur = 2131363192;
    public static final int textViewBlurValue = 2131363193;
    public static final int textViewBubbleMessageLeft = 2131363194;
    public static final int textViewBubbleMessageRight = 2131363195;
    public static final int textViewCamera = 2131363196;
    public static final int textViewCancellationInformation = 2131363197;
    public static final int textViewCharacter = 2131363198;
    public static final int textViewCharacterValue = 2131363199;
    public static final int textViewClassicType = 2131363200;
    public static final int textViewComingSoonType = 2131363201;
    public static final int textViewConnectionErrorDescription = 2131363202;
    public static final int textViewConnectionErrorTitle = 2131363203;
    public static final int textViewCta = 2131363204;
    public static final int textViewDescription = 2131363205;
    public static final int textViewDescriptionOne = 2131363206;
    public static final int textViewDescriptionThree = 2131363207;
    public static final int textViewDescriptionTwo = 2131363208;
    public static final int textViewEnableFreeTrial = 2131363209;
    public static final int textViewFailedCardDescriptionSubtitle = 2131363210;
    public static final int textViewFailedCardDescriptionTitle = 2131363211;
    public static final int textViewFailedCardImageTitle = 2131363212;
    public static final int textViewFeatureName = 2131363213;
    public static final int textViewFolderItemName = 2131363214;
    public static final int textViewFolderName = 2131363215;
    public static final int textViewFreeTrialSubscriptionBadge = 2131363216;
    public static final int textViewFreeTrialTitle = 2131363217;
    public static final int textViewGallery = 2131363218;
    public static final int textViewGooglePhotos = 2131363219;
    public static final int textViewHorizontal = 2131363220;
    public static final int textViewHorizontalValue = 2131363221;
    public static final int textViewInputTitle = 2131363222;
    public static final int textViewItemName = 2131363223;
    public static final int textViewLeafsSubtitle = 2131363224;
    public static final int textViewLeafsTitle = 2131363225;
    public static final int textViewLine = 2131363226;
    public static final int textViewLineValue = 2131363227;
    public static final int textViewLoadingInfo = 2131363228;
    public static final int textViewMainSubtitle = 2131363229;
    public static final int textViewMainTitle = 2131363230;
    public static final int textViewMiniTabColorsItem = 2131363231;
    public static final int textViewMiniTabPatternsItem = 2131363232;
    public static final int textViewMyDevice = 2131363233;
    public static final int textViewName = 2131363234;
    public static final int textViewNonFreeTrialSubscriptionBadge = 2131363235;
    public static final int textViewNonFreeTrialTitle = 2131363236;
    public static final int textViewOfferInformation = 2131363237;
    public static final int textViewOpacity = 2131363238;
    public static final int textViewOpacityValue = 2131363239;
    public static final int textViewOriginalType = 2131363240;
    public static final int textViewPartialAccessMessageSubtitle = 2131363241;
    public static final int textViewPartialAccessMessageTitle = 2131363242;
    public static final int textViewPlayErrorDescription = 2131363243;
    public static final int textViewPlayErrorGoToStore = 2131363244;
    public static final int textViewPlayErrorTitle = 2131363245;
    public static final int textViewPrivacyPolicy = 2131363246;
    public static final int textViewProDescription = 2131363247;
    public static final int textViewProTitle = 2131363248;
    public static final int textViewProgressCancel = 2131363249;
    public static final int textViewProgressTitle = 2131363250;
    public static final int textViewPurchaseButton = 2131363251;
    public static final int textViewPurchasePrimary = 2131363252;
    public static final int textViewPurchaseSecondary = 2131363253;
    public static final int textViewRecurringBillingInfo = 2131363254;
    public static final int textViewReviewDescription = 2131363255;
    public static final int textViewReviewTitle = 2131363256;
    public static final int textViewSavedPopup = 2131363257;
    public static final int textViewScaleBorder = 2131363258;
    public static final int textViewSelectedMediaListTitle = 2131363259;
    public static final int textViewStrokeWidthValue = 2131363260;
    /**
     * textViewSubTitle (2131363261) and textViewSubtitle (2131363262) differ only in the case of
     * one letter. So do tvSubTitle (2131363390) and tvSubtitle (2131363391). Each pair is one
     * apart, and picking the wrong spelling compiles and quietly yields the neighbouring number.
     */
    public static final int textViewSubTitle = 2131363261;
    public static final int textViewSubtitle = 2131363262;
    public static final int textViewSuccessCardDescriptionSubtitle = 2131363263;
    public static final int textViewSuccessCardDescriptionTitle = 2131363264;
    public static final int textViewSuccessCardImageTitle = 2131363265;
    public static final int textViewTermsOfUse = 2131363266;
    public static final int textViewThickness = 2131363267;
    public static final int textViewTitle = 2131363268;
    public static final int textViewToolBarSave = 2131363269;
    public static final int textViewToolbarTitle = 2131363270;
    public static final int textViewToolsItem = 2131363271;
    public static final int textViewTryNow = 2131363272;
    public static final int textViewTutorialSubtitle = 2131363273;
    public static final int textViewTutorialTitle = 2131363274;
    public static final int textViewUndoRedoFeedbackMessage = 2131363275;
    public static final int textViewVertical = 2131363276;
    public static final int textViewVerticalValue = 2131363277;
    public static final int textViewVideoDuration = 2131363278;
    public static final int textWatcher = 2131363279;
    public static final int text_input_end_icon = 2131363280;
    public static final int text_input_error_icon = 2131363281;
    public static final int text_input_start_icon = 2131363282;
    /**
     * The ten text_lib_ fields are consecutive, from text_lib_align (2131363283) to
     * text_lib_toolbar (2131363292).
     */
    public static final int text_lib_align = 2131363283;
    public static final int text_lib_bg_color = 2131363284;
    public static final int text_lib_color = 2131363285;
    public static final int text_lib_container = 2131363286;
    public static final int text_lib_edittext = 2131363287;
    public static final int text_lib_font = 2131363288;
    public static final int text_lib_keyboard = 2131363289;
    public static final int text_lib_main_layout = 2131363290;
    public static final int text_lib_ok = 2131363291;
    public static final int text_lib_toolbar = 2131363292;
    public static final int text_view = 2131363293;
    public static final int text_view_name_pattern_detail = 2131363294;
    public static final int text_view_pattern_download = 2131363295;
    public static final int textinput_counter = 2131363296;
    public static final int textinput_error = 2131363297;
    public static final int textinput_helper_text = 2131363298;
    public static final int textinput_placeholder = 2131363299;
    public static final int textinput_prefix_text = 2131363300;
    public static final int textinput_suffix_text = 2131363301;
    public static final int textureCategoriesTabLayout = 2131363302;
    public static final int textureRecyclerView = 2131363303;
    public static final int textureSelectionView = 2131363304;
    public static final int texture_view = 2131363305;
    public static final int textview_title = 2131363306;
    public static final int tiledProgressView = 2131363307;
    public static final int time = 2131363308;
    public static final int title = 2131363309;
    public static final int titleDividerNoCustom = 2131363310;
    public static final int titleTextView = 2131363311;
    public static final int title_template = 2131363312;
    /**
     * tmp1 (2131363313) and tmp2 (2131363314) are adjacent. After tmp2, 2131363315 is held by no
     * field.
     */
    public static final int tmp1 = 2131363313;
    public static final int tmp2 = 2131363314;
    /**
     * top, topBar, topBarView and topPanel hold 2131363324 to 2131363327 but sit above
     * toggle_switch_mode (2131363316) in the file. Here source order matches neither the values
     * nor the names. top_to_bottom (2131363328) continues the numbers after topPanel, so anyone
     * scanning the file in order for a value has to check this stretch both ways.
     */
    public static final int top = 2131363324;
    public static final int topBar = 2131363325;
    public static final int topBarView = 2131363326;
    public static final int topPanel = 2131363327;
    public static final int toggle_switch_mode = 2131363316;
    public static final int toggle_switches_container = 2131363317;
    public static final int toolbar = 2131363318;
    public static final int toolbarMarket = 2131363319;
    public static final int toolbarMarketDetail = 2131363320;
    public static final int toolbarTitle = 2131363321;
    public static final int tools_wrapper = 2131363322;
    public static final int toonAppFrgContainer = 2131363323;
    public static final int top_to_bottom = 2131363328;
    public static final int touch_outside = 2131363329;
    public static final int toxiquePalette = 2131363330;
    public static final int toxiqueTextView = 2131363331;
    public static final int transformView = 2131363332;
    /**
     * transformView (2131363332) is followed by two empty values before transition_current_scene
     * (2131363335).
     */
    public static final int transition_current_scene = 2131363335;
    public static final int transition_layout_save = 2131363336;
    public static final int transition_position = 2131363337;
    public static final int transition_scene_layoutid_cache = 2131363338;
    public static final int transition_transform = 2131363339;
    public static final int triangle = 2131363340;
    /**
     * tvAppName (2131363341), textViewAppName (2131363185) and textAppName (2131363167) are three
     * separate values. Each call site's choice of field decides which one it passes.
     */
    public static final int tvAppName = 2131363341;
    public static final int tvApply = 2131363342;
    public static final int tvApplyButton = 2131363343;
    public static final int tvBackgroundSaturation = 2131363344;
    public static final int tvBackgroundShadow = 2131363345;
    public static final int tvBlur = 2131363346;
    public static final int tvBody = 2131363347;
    public static final int tvBtnText = 2131363348;
    public static final int tvCancel = 2131363349;
    public static final int tvClear = 2131363350;
    public static final int tvColorEditing = 2131363351;
    public static final int tvCompareTip = 2131363352;
    public static final int tvDesc = 2131363353;
    public static final int tvDialogBody = 2131363354;
    public static final int tvDialogTitle = 2131363355;
    public static final int tvEditCategoryItem = 2131363356;
    public static final int tvEditorChoice = 2131363357;
    public static final int tvFilterName = 2131363358;
    /**
     * In each step pair the SubTitle field comes first and Title is one higher: 2131363359 and
     * 2131363360, 2131363385 and 2131363386, 2131363394 and 2131363395. From the first pair to the
     * second is 26, and from the second to the third is 9.
     */
    public static final int tvFirstStepSubTitle = 2131363359;
    public static final int tvFirstStepTitle = 2131363360;
    public static final int tvFreeTrialInfo = 2131363361;
    public static final int tvFreeTrialUIRestore = 2131363362;
    public static final int tvGenderTip = 2131363363;
    public static final int tvGoToSettings = 2131363364;
    public static final int tvGooglePlay = 2131363365;
    public static final int tvHeader = 2131363366;
    public static final int tvInfo = 2131363367;
    public static final int tvInfo1 = 2131363368;
    public static final int tvInfo2 = 2131363369;
    public static final int tvNoConnection = 2131363370;
    public static final int tvNoConnectionSubtitle = 2131363371;
    public static final int tvNoConnectionTitle = 2131363372;
    public static final int tvNoPayment = 2131363373;
    public static final int tvPaint = 2131363374;
    public static final int tvPlayStoreErrorInfo = 2131363375;
    public static final int tvPlayStoreErrorTitle = 2131363376;
    public static final int tvPrivacy = 2131363377;
    public static final int tvPublisherName = 2131363378;
    public static final int tvRateInfo = 2131363379;
    public static final int tvReadablePrice = 2131363380;
    public static final int tvRedo = 2131363381;
    public static final int tvRestore = 2131363382;
    public static final int tvRewardedCardFree = 2131363383;
    public static final int tvSave = 2131363384;
    public static final int tvSecondStepSubTitle = 2131363385;
    public static final int tvSecondStepTitle = 2131363386;
    public static final int tvShareTitle = 2131363387;
    public static final int tvSkip = 2131363388;
    public static final int tvSpiralSaturation = 2131363389;
    public static final int tvSubTitle = 2131363390;
    public static final int tvSubtitle = 2131363391;
    public static final int tvTerms = 2131363392;
    public static final int tvTermsAndPrivacySeparator = 2131363393;
    public static final int tvThirdStepSubTitle = 2131363394;
    public static final int tvThirdStepTitle = 2131363395;
    public static final int tvTitle = 2131363396;
    /**
     * tvTrialDisabled, tvTrialDisabled2 and tvTrialEnabled are consecutive, 2131363397 to
     * 2131363399. So tvTrialDisabled + 2 gives tvTrialEnabled, not a third disabled field.
     */
    public static final int tvTrialDisabled = 2131363397;
    public static final int tvTrialDisabled2 = 2131363398;
    public static final int tvTrialEnabled = 2131363399;
    public static final int tvUndo = 2131363400;
    public static final int tvVariantName = 2131363401;
    public static final int unchecked = 2131363402;
    public static final int undo = 2131363403;
    public static final int undoHolder = 2131363404;
    public static final int undoRedoView = 2131363405;
    public static final int undo_redo_container = 2131363406;
    public static final int uniform = 2131363407;
    public static final int unlabeled = 2131363408;
    public static final int up = 2131363409;
    public static final int variantListContainer = 2131363411;
    public static final int vertical = 2131363412;
    public static final int verticalDivider = 2131363413;
    public static final int vertical_only = 2131363414;
    public static final int videoViewPreview = 2131363415;
    public static final int videoViewerRoot = 2131363416;
    public static final int viewBackground = 2131363418;
    public static final int viewBg = 2131363419;
    public static final int viewBottomLabel = 2131363420;
    public static final int viewChangeFace = 2131363421;
    public static final int viewColor = 2131363422;
    public static final int viewDivider = 2131363423;
    public static final int viewFastTabSelection = 2131363424;
    public static final int viewFemale = 2131363425;
    /**
     * viewFirstToSecond (2131363426), viewSecondToThird (2131363444) and viewThirdToBottom
     * (2131363459) are 18 and then 15 apart.
     */
    public static final int viewFirstToSecond = 2131363426;
    public static final int viewFreeTrialBg = 2131363427;
    public static final int viewGenderSelectionBg = 2131363428;
    public static final int viewGradient = 2131363429;
    public static final int viewGradientImgBottom = 2131363430;
    public static final int viewIndicator = 2131363431;
    public static final int viewMale = 2131363432;
    public static final int viewMotion = 2131363433;
    public static final int viewNewBadge = 2131363434;
    /**
     * viewPager through viewPagerMarket are consecutive, 2131363435 to 2131363438.
     * backgroundViewPager (2131361976) and spiralViewPager (2131363105) stand apart from this run.
     */
    public static final int viewPager = 2131363435;
    public static final int viewPagerEdit = 2131363436;
    public static final int viewPagerFilter = 2131363437;
    public static final int viewPagerMarket = 2131363438;
    public static final int viewPlayStoreCardBg = 2131363439;
    public static final int viewPolicyBottomDivider = 2131363440;
    public static final int viewPusher = 2131363441;
    public static final int viewRedo = 2131363442;
    public static final int viewScrollViewBottomShadow = 2131363443;
    public static final int viewSecondToThird = 2131363444;
    public static final int viewSelectedItemInnerBorder = 2131363445;
    public static final int viewSelectedItemOutsideBorder = 2131363446;
    public static final int viewSelectedStrokeOnPrimary = 2131363447;
    public static final int viewSelectedStrokeOnSurface = 2131363448;
    public static final int viewShimmerPlaceHolderFreeTrialSwitch = 2131363449;
    /**
     * The four viewShimmerPlaceHolder fields are consecutive, 2131363449 to 2131363452. ProductOne
     * and ProductTwo are adjacent in suffix order here, unlike the One, Three, Two order
     * elsewhere.
     */
    public static final int viewShimmerPlaceHolderProductOne = 2131363450;
    public static final int viewShimmerPlaceHolderProductTwo = 2131363451;
    public static final int viewShimmerPlaceHolderPurchase = 2131363452;
    public static final int viewSingleBackgroundSelectedStroke = 2131363453;
    public static final int viewSketchColorViewSelectedStroke = 2131363454;
    public static final int viewSketchSelectedStroke = 2131363455;
    public static final int viewStatusBarBg = 2131363456;
    public static final int viewStrokeSuccess = 2131363457;
    public static final int viewTermsPrivacyDivider = 2131363458;
    public static final int viewThirdToBottom = 2131363459;
    public static final int viewTopGradient = 2131363460;
    public static final int viewUndo = 2131363461;
    /**
     * The four view_tree_ fields are consecutive, 2131363464 to 2131363467.
     */
    public static final int view_offset_helper = 2131363462;
    public static final int view_transition = 2131363463;
    public static final int view_tree_lifecycle_owner = 2131363464;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131363465;
    public static final int view_tree_saved_state_registry_owner = 2131363466;
    public static final int view_tree_view_model_store_owner = 2131363467;
    public static final int visible = 2131363468;
    public static final int visible_removing_fragment_view_tag = 2131363469;
    public static final int wait_layout = 2131363470;
    public static final int west = 2131363471;
    /**
     * west (2131363471) is followed by an empty value before wide (2131363473). widgetsView
     * (2131363474) likewise leaves 2131363475 empty before with_icon (2131363476).
     */
    public static final int wide = 2131363473;
    public static final int widgetsView = 2131363474;
    public static final int with_icon = 2131363476;
    public static final int withinBounds = 2131363477;
    public static final int wrap = 2131363478;
    public static final int wrap_content = 2131363479;
    public static final int wrap_content_constrained = 2131363480;
    public static final int x_left = 2131363481;
    /**
     * x_right holds 2131363482, the last literal in the file, one above x_left. Integer.MAX_VALUE
     * is 2147483647, so 16120165 more int values fit above it. Adding more than that to x_right in
     * int arithmetic wraps to a negative number.
     */
    public static final int x_right = 2131363482;
}
