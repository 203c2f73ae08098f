/*
 * Holds a flat table of named int identifiers as public static final fields, with no methods and
 * no state that changes. Most fields are compile-time constants, whose values are copied into any
 * class compiled against them. The others are blank finals that the static initializer at the end
 * assigns, so other classes read those from this class at run time. Each value is positive and
 * strictly greater than the one declared before it, so no two fields share a value. Declaration
 * order also follows the names compared by character code: digits, then upper-case letters, then
 * underscore, then lower-case letters.
 */
package app.resource;

/**
 * Final, so it cannot be subclassed. Every member is static and is reached through the class name,
 * and nothing here writes a field after class initialization.
 */
public final class ViewIds {

  /**
   * Upper-case names come first because upper-case letters have lower character codes than
   * lower-case ones, and BOTTOM_END at 2131361793 is the smallest value in the class. BOTTOM_START
   * follows at 2131361794, but NO_DEBUG jumps to 2131361798, so no field holds 2131361795 through
   * 2131361797. Code must not step from one id to a neighbour by adding or subtracting.
   */
  public static final int BOTTOM_END = 2131361793;

  public static final int BOTTOM_START = 2131361794;

  public static final int NO_DEBUG = 2131361798;

  public static final int SHOW_ALL = 2131361800;

  public static final int SHOW_PATH = 2131361801;

  public static final int SHOW_PROGRESS = 2131361802;

  public static final int TOP_END = 2131361804;

  public static final int TOP_START = 2131361805;

  /**
   * The lower-case names start here at 2131361806, directly after TOP_START at 2131361805.
   */
  public static final int accelerate = 2131361806;

  public static final int accessibility_action_clickable_span = 2131361807;

  /**
   * The numeric suffix is not an offset from _0. Names sort character by character, so _10 through
   * _19 (2131361808 + 2 up to + 11) come before _2 at 2131361820, and _9 ends the run at
   * 2131361839. Adding an index i to this value lands on the field with the matching suffix only
   * for i = 0 and i = 1. For example, 2131361808 + 2 is the value of _10, not _2.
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

  /**
   * action0 at 2131361840 is followed by actionDown at 2131361842, because the digit 0 sorts
   * before upper-case D. No field holds 2131361841.
   */
  public static final int action0 = 2131361840;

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

  /**
   * action_text (2131361862) precedes actions (2131361863) because the underscore's code is lower
   * than lower-case s. The same underscore sorts after the upper-case U of actionUp, which is why
   * the action_ fields follow it.
   */
  public static final int action_text = 2131361862;

  public static final int actions = 2131361863;

  public static final int activity_chooser_view_content = 2131361864;

  public static final int ad_badge = 2131361865;

  public static final int add = 2131361870;

  public static final int adjust_height = 2131361873;

  public static final int adjust_width = 2131361874;

  /**
   * The step from adjust_width at 2131361874 to alertTitle at 2131361918 is a gap of 44. Gaps like
   * this mean the difference between two values says nothing about how many fields lie between
   * them.
   */
  public static final int alertTitle = 2131361918;

  public static final int aligned = 2131361919;

  public static final int allStates = 2131361922;

  public static final int animateToEnd = 2131361927;

  public static final int animateToStart = 2131361928;

  public static final int antiClockwise = 2131361930;

  public static final int anticipate = 2131361931;

  public static final int appinstall_app_icon = 2131361935;

  public static final int appinstall_body = 2131361936;

  public static final int appinstall_call_to_action = 2131361937;

  public static final int appinstall_headline = 2131361938;

  public static final int appinstall_media = 2131361939;

  public static final int arc = 2131361961;

  public static final int asConfigured = 2131361962;

  public static final int async = 2131361963;

  public static final int auto = 2131361964;

  public static final int autoComplete = 2131361965;

  public static final int autoCompleteToEnd = 2131361966;

  public static final int autoCompleteToStart = 2131361967;

  public static final int barrier = 2131361983;

  /**
   * This is a blank final, declared without a value; the static block assigns it 2131361984, which
   * falls between barrier and baseline just as its name does. It is not a constant variable, so it
   * cannot be a switch case label. Its value is fetched from this class at run time rather than
   * copied into the reading class.
   */
  public static final int barrierImgBottom;

  public static final int baseline = 2131361985;

  public static final int bestChoice = 2131361989;

  /**
   * bgFilterLayout is another blank final, 2131361990, between bestChoice and blocking. Reading a
   * field like this from another class first triggers initialization of this class, which runs the
   * static block. Reading a constant field does not, because its value is already copied into the
   * reader.
   */
  public static final int bgFilterLayout;

  public static final int blocking = 2131361991;

  public static final int bottom = 2131361996;

  /**
   * bottomActionView and bottomActionViewBarrier take 2131361997 and 2131361998 in the static
   * block. If either assignment there were removed or duplicated, the class would not compile,
   * because Java requires each blank static final to be assigned exactly once.
   */
  public static final int bottomActionView;

  public static final int bottomActionViewBarrier;

  public static final int bottomSheetRoot = 2131361999;

  public static final int bounce = 2131362001;

  public static final int browser_actions_header_text = 2131362005;

  public static final int browser_actions_menu_item_icon = 2131362006;

  public static final int browser_actions_menu_item_text = 2131362007;

  public static final int browser_actions_menu_items = 2131362008;

  public static final int browser_actions_menu_view = 2131362009;

  /**
   * The btn group mixes both kinds. btnCancel, btnDialogPrimary, btnDialogSecondary, btnPrimary
   * and btnStartFreeTrial are blank finals, while btnGoStore, btnInstall, btnRate, btnSecondary
   * and btnUpdateNow are constants. Only the constants can be switch labels, so a branch over
   * several btn ids must compare the blank finals with ==.
   */
  public static final int btnCancel;

  public static final int btnDialogPrimary;

  public static final int btnDialogSecondary;

  public static final int btnGoStore = 2131362017;

  public static final int btnInstall = 2131362019;

  public static final int btnPrimary;

  public static final int btnRate = 2131362022;

  public static final int btnSecondary = 2131362025;

  public static final int btnStartFreeTrial;

  public static final int btnUpdateNow = 2131362029;

  public static final int buttonPanel = 2131362035;

  /**
   * buttonPanel at 2131362035 is followed by callMeasure at 2131362084, a gap of 49 values that no
   * field uses.
   */
  public static final int callMeasure = 2131362084;

  public static final int cancel_action = 2131362087;

  public static final int cancel_button = 2131362088;

  public static final int cardViewSelectedMedia = 2131362092;

  public static final int carryVelocity = 2131362096;

  public static final int center = 2131362097;

  public static final int centerCrop = 2131362098;

  public static final int centerInside = 2131362099;

  public static final int chain = 2131362102;

  public static final int chain2 = 2131362103;

  /**
   * changeFaceView is a blank final set to 2131362105. That is two above chain2 at 2131362103 and
   * one below checkbox at 2131362106, so its place in the value order matches its name.
   */
  public static final int changeFaceView;

  public static final int checkbox = 2131362106;

  public static final int checked = 2131362107;

  public static final int chronometer = 2131362108;

  public static final int circle_center = 2131362109;

  public static final int clear_text = 2131362114;

  public static final int clockwise = 2131362118;

  public static final int closest = 2131362120;

  public static final int compress = 2131362142;

  public static final int confirm_button = 2131362143;

  public static final int constraint = 2131362144;

  public static final int container = 2131362145;

  public static final int content = 2131362155;

  public static final int contentPanel = 2131362156;

  public static final int contiguous = 2131362157;

  public static final int continuousVelocity = 2131362158;

  public static final int coordinator = 2131362159;

  public static final int cos = 2131362160;

  public static final int counterclockwise = 2131362161;

  public static final int cradle = 2131362162;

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

  public static final int deltaRelative = 2131362178;

  public static final int design_bottom_sheet = 2131362181;

  public static final int design_menu_item_action_area = 2131362182;

  public static final int design_menu_item_action_area_stub = 2131362183;

  public static final int design_menu_item_text = 2131362184;

  public static final int design_navigation_view = 2131362185;

  public static final int dialog_button = 2131362187;

  public static final int disjoint = 2131362195;

  public static final int dragAnticlockwise = 2131362205;

  public static final int dragClockwise = 2131362206;

  public static final int dragDown = 2131362207;

  public static final int dragEnd = 2131362208;

  public static final int dragLeft = 2131362209;

  public static final int dragRight = 2131362210;

  public static final int dragStart = 2131362211;

  public static final int dragUp = 2131362212;

  public static final int dropdown_menu = 2131362215;

  public static final int easeIn = 2131362218;

  public static final int easeInOut = 2131362219;

  public static final int easeOut = 2131362220;

  public static final int east = 2131362221;

  public static final int edge = 2131362222;

  /**
   * editCategoryLayout, editFilterLayout, editLoadingView, editToolbar and editView are blank
   * finals with 2131362223, 2131362224, 2131362225, 2131362228 and 2131362229. The skipped
   * 2131362226 and 2131362227 belong to no field. edit_query follows at 2131362231, because
   * underscore sorts after upper-case V.
   */
  public static final int editCategoryLayout;

  public static final int editFilterLayout;

  public static final int editLoadingView;

  public static final int editToolbar;

  public static final int editView;

  public static final int edit_query = 2131362231;

  public static final int elastic = 2131362235;

  public static final int embed = 2131362237;

  public static final int end = 2131362239;

  public static final int endToStart = 2131362241;

  public static final int end_padder = 2131362242;

  public static final int expand_activities_button = 2131362256;

  public static final int expanded_menu = 2131362257;

  public static final int fade = 2131362260;

  public static final int fill = 2131362261;

  public static final int filled = 2131362264;

  /**
   * filterVariantView is a blank final at 2131362267, between filled at 2131362264 and fitCenter
   * at 2131362269.
   */
  public static final int filterVariantView;

  public static final int fitCenter = 2131362269;

  public static final int fitEnd = 2131362270;

  public static final int fitStart = 2131362271;

  public static final int fitXY = 2131362273;

  public static final int fixed = 2131362274;

  public static final int flip = 2131362277;

  public static final int floating = 2131362278;

  public static final int foldersListView = 2131362280;

  public static final int forever = 2131362283;

  public static final int fragment_container_view_tag = 2131362286;

  public static final int frost = 2131362290;

  public static final int fullscreen_header = 2131362291;

  public static final int ghost_view = 2131362296;

  public static final int ghost_view_holder = 2131362297;

  public static final int glide_custom_view_target_tag = 2131362298;

  public static final int gone = 2131362300;

  /**
   * groupCompare, groupFreeTrial, groupGenderSelection, groupGenderTip and groupUndoRedo are blank
   * finals from 2131362310 to 2131362321, with gaps. group_divider at 2131362322 is a constant and
   * comes after groupUndoRedo, because underscore sorts after upper-case U.
   */
  public static final int groupCompare;

  public static final int groupFreeTrial;

  public static final int groupGenderSelection;

  public static final int groupGenderTip;

  public static final int groupUndoRedo;

  public static final int group_divider = 2131362322;

  public static final int header_title = 2131362329;

  public static final int home = 2131362335;

  public static final int honorRequest = 2131362337;

  public static final int horizontal_only = 2131362339;

  public static final int icon = 2131362340;

  public static final int icon_group = 2131362341;

  public static final int icon_only = 2131362342;

  public static final int ignore = 2131362344;

  public static final int ignoreRequest = 2131362345;

  public static final int image = 2131362346;

  public static final int imageViewApplyMultiSelection = 2131362366;

  public static final int imageViewCamera = 2131362373;

  public static final int imageViewCancel = 2131362374;

  public static final int imageViewFolderExpand = 2131362395;

  public static final int imageViewGallery = 2131362397;

  public static final int imageViewGooglePhotos = 2131362401;

  public static final int imageViewMediaItem = 2131362407;

  public static final int imageViewPlayIcon = 2131362414;

  public static final int imageViewPreview = 2131362415;

  public static final int imageViewRemove = 2131362417;

  public static final int imageViewStorage = 2131362431;

  public static final int imgAppIcon = 2131362451;

  /**
   * The img fields interleave blank finals (imgBack, imgChangeFace, imgClose and others) with
   * constants such as imgAppIcon and imgBtnIcon. Whichever kind a field is, its value sits between
   * its named neighbours. For example, imgBack at 2131362453 lies between imgAppIcon at 2131362451
   * and imgBtnIcon at 2131362456.
   */
  public static final int imgBack;

  public static final int imgBtnIcon = 2131362456;

  public static final int imgCancel = 2131362457;

  public static final int imgChangeFace;

  public static final int imgClose;

  public static final int imgCompare;

  public static final int imgCrossPromoSS = 2131362464;

  public static final int imgEditCategoryItem;

  public static final int imgFemale;

  public static final int imgFilter;

  public static final int imgGPlay = 2131362475;

  public static final int imgGenderTipPolygon;

  public static final int imgGooglePlayIcon = 2131362477;

  public static final int imgIcon;

  public static final int imgMale;

  public static final int imgNotification = 2131362489;

  public static final int imgPhoto;

  public static final int imgProBadge;

  public static final int imgProIcon;

  public static final int imgRateEmoji = 2131362498;

  public static final int imgRedo;

  /**
   * imgStar1 to imgStar5 hold the consecutive values 2131362510 to 2131362514, and imgStarCorner
   * follows at 2131362515 because digits sort before upper-case letters. Nothing in the class
   * requires that run to stay unbroken, so code that picks a star by position should name the five
   * fields rather than add an index to imgStar1.
   */
  public static final int imgStar1 = 2131362510;

  public static final int imgStar2 = 2131362511;

  public static final int imgStar3 = 2131362512;

  public static final int imgStar4 = 2131362513;

  public static final int imgStar5 = 2131362514;

  public static final int imgStarCorner = 2131362515;

  public static final int imgUndo;

  public static final int imgVariant;

  public static final int imgVariantBadge;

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

  public static final int item_touch_helper_previous_elevation = 2131362546;

  public static final int jumpToEnd = 2131362547;

  public static final int jumpToStart = 2131362548;

  public static final int labeled = 2131362550;

  public static final int layout = 2131362551;

  public static final int layoutCamera = 2131362582;

  public static final int layoutFolderName = 2131362593;

  public static final int layoutGallery = 2131362597;

  public static final int layoutGooglePhotos = 2131362599;

  public static final int layoutLoading = 2131362608;

  public static final int layoutMainActions = 2131362609;

  public static final int layoutMediaContent = 2131362612;

  public static final int layoutMediaList = 2131362613;

  public static final int layoutMyDevice = 2131362616;

  public static final int layoutPartialAccessMessage = 2131362621;

  public static final int layoutRoot = 2131362632;

  public static final int layoutSelectPhoto = 2131362638;

  public static final int layoutTakePhoto = 2131362651;

  public static final int layoutTitle = 2131362655;

  public static final int layoutToolBar = 2131362657;

  /**
   * layout_inner_card (2131362666) follows layoutToolBar (2131362657) because underscore sorts
   * after every upper-case letter, including the T shared by layoutTakePhoto, layoutTitle and
   * layoutToolBar.
   */
  public static final int layout_inner_card = 2131362666;

  public static final int left = 2131362667;

  public static final int leftToRight = 2131362668;

  public static final int legacy = 2131362670;

  public static final int light = 2131362671;

  public static final int line1 = 2131362672;

  /**
   * line3 at 2131362673 follows line1 at 2131362672 directly, and no line2 field exists. linear
   * takes 2131362675, so 2131362674 is unused in this class.
   */
  public static final int line3 = 2131362673;

  public static final int linear = 2131362675;

  /**
   * linearLoadingView is a blank final at 2131362676, one above the constant linear at 2131362675
   * because linear is a prefix of its name.
   */
  public static final int linearLoadingView;

  public static final int listMode = 2131362679;

  public static final int list_item = 2131362681;

  public static final int m3_side_sheet = 2131362689;

  public static final int marquee = 2131362696;

  public static final int masked = 2131362702;

  public static final int match_constraint = 2131362703;

  public static final int match_parent = 2131362704;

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

  public static final int mediaListView = 2131362733;

  public static final int media_actions = 2131362734;

  public static final int message = 2131362735;

  public static final int middle = 2131362736;

  public static final int mini = 2131362738;

  public static final int month_grid = 2131362743;

  public static final int month_navigation_bar = 2131362744;

  public static final int month_navigation_fragment_toggle = 2131362745;

  public static final int month_navigation_next = 2131362746;

  public static final int month_navigation_previous = 2131362747;

  public static final int month_title = 2131362748;

  public static final int motion_base = 2131362751;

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

  public static final int nativeAdContainer = 2131362781;

  public static final int navigation_bar_item_active_indicator_view = 2131362790;

  public static final int navigation_bar_item_icon_container = 2131362791;

  public static final int navigation_bar_item_icon_view = 2131362792;

  public static final int navigation_bar_item_labels_group = 2131362793;

  public static final int navigation_bar_item_large_label_view = 2131362794;

  public static final int navigation_bar_item_small_label_view = 2131362795;

  public static final int navigation_header_container = 2131362796;

  public static final int neverCompleteToEnd = 2131362799;

  public static final int neverCompleteToStart = 2131362800;

  /**
   * noState (2131362802) precedes none (2131362803) because upper-case S sorts before lower-case
   * n.
   */
  public static final int noState = 2131362802;

  public static final int none = 2131362803;

  public static final int normal = 2131362804;

  public static final int north = 2131362805;

  public static final int notification_background = 2131362807;

  public static final int notification_main_column = 2131362808;

  public static final int notification_main_column_container = 2131362809;

  public static final int off = 2131362810;

  public static final int offline_dialog_advertiser_name = 2131362811;

  public static final int offline_dialog_image = 2131362812;

  public static final int offline_dialog_text = 2131362813;

  public static final int on = 2131362814;

  public static final int onAttachStateChangeListener = 2131362815;

  public static final int onDateChanged = 2131362817;

  public static final int outline = 2131362821;

  public static final int outward = 2131362822;

  public static final int overshoot = 2131362826;

  public static final int packed = 2131362827;

  public static final int parallax = 2131362829;

  /**
   * parent, parentPanel, parentRelative and parent_matrix run from 2131362830 to 2131362833. The
   * order after the shared prefix is upper-case P, then R, then underscore.
   */
  public static final int parent = 2131362830;

  public static final int parentPanel = 2131362831;

  public static final int parentRelative = 2131362832;

  public static final int parent_matrix = 2131362833;

  public static final int password_toggle = 2131362834;

  public static final int path = 2131362835;

  public static final int pathRelative = 2131362836;

  public static final int percent = 2131362850;

  public static final int permissionRequiredView = 2131362851;

  public static final int pin = 2131362852;

  public static final int position = 2131362858;

  public static final int postLayout = 2131362860;

  public static final int pressed = 2131362863;

  public static final int progress_circular = 2131362877;

  public static final int progress_horizontal = 2131362878;

  public static final int radio = 2131362883;

  /**
   * rcvEditCategory and rcvEditFilter are blank finals at 2131362887 and 2131362888. They precede
   * rectangles at 2131362889, because rcv sorts before rec.
   */
  public static final int rcvEditCategory;

  public static final int rcvEditFilter;

  public static final int rectangles = 2131362889;

  public static final int recyclerViewFolders = 2131362902;

  public static final int recyclerViewMediaList = 2131362910;

  /**
   * recyclerViewSS and recyclerViewSSPreview (2131362921, 2131362922) precede
   * recyclerViewSelectedMediaList (2131362923), because SS sorts before Se.
   */
  public static final int recyclerViewSS = 2131362921;

  public static final int recyclerViewSSPreview = 2131362922;

  public static final int recyclerViewSelectedMediaList = 2131362923;

  public static final int report_drawn = 2131362941;

  public static final int reverseSawtooth = 2131362944;

  public static final int rewardedBg = 2131362947;

  public static final int right = 2131362953;

  public static final int rightToLeft = 2131362954;

  public static final int right_icon = 2131362955;

  public static final int right_side = 2131362956;

  /**
   * rootDialogContent is a blank final at 2131362959, between the constants right_side at
   * 2131362956 and rootItemVariant at 2131362962.
   */
  public static final int rootDialogContent;

  public static final int rootItemVariant = 2131362962;

  public static final int rounded = 2131362968;

  public static final int row_index_key = 2131362970;

  public static final int save_non_transition_alpha = 2131362973;

  public static final int save_overlay_view = 2131362974;

  public static final int sawtooth = 2131362976;

  public static final int scale = 2131362977;

  public static final int screen = 2131362978;

  public static final int scrollIndicatorDown = 2131362980;

  public static final int scrollIndicatorUp = 2131362981;

  public static final int scrollView = 2131362982;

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

  public static final int select_dialog_listview = 2131363046;

  public static final int selected = 2131363051;

  public static final int selectedMediaListView = 2131363052;

  public static final int selection_type = 2131363053;

  public static final int sharedValueSet = 2131363062;

  public static final int sharedValueUnset = 2131363063;

  public static final int shortcut = 2131363066;

  public static final int sin = 2131363073;

  public static final int skipped = 2131363084;

  public static final int slide = 2131363085;

  public static final int snackbar_action = 2131363086;

  public static final int snackbar_text = 2131363087;

  public static final int south = 2131363091;

  public static final int spaceBetween = 2131363093;

  public static final int spaceBottom = 2131363094;

  public static final int spacer = 2131363097;

  public static final int special_effects_controller_view_tag = 2131363098;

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

  public static final int start = 2131363116;

  public static final int startHorizontal = 2131363117;

  public static final int startToEnd = 2131363120;

  public static final int startVertical = 2131363121;

  public static final int staticLayout = 2131363123;

  public static final int staticPostLayout = 2131363124;

  public static final int status_bar_latest_event_content = 2131363125;

  public static final int stop = 2131363130;

  public static final int stretch = 2131363131;

  public static final int submenuarrow = 2131363133;

  public static final int submit_area = 2131363134;

  public static final int tabMode = 2131363150;

  /**
   * The tag_ fields hold the unbroken run 2131363151 to 2131363163, one value per field. text
   * resumes at 2131363165, so 2131363164 belongs to no field.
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

  public static final int text = 2131363165;

  public static final int text2 = 2131363166;

  public static final int textSpacerNoButtons = 2131363170;

  public static final int textSpacerNoTitle = 2131363171;

  public static final int textViewAction = 2131363175;

  public static final int textViewAddedCount = 2131363178;

  public static final int textViewCamera = 2131363196;

  public static final int textViewDescription = 2131363205;

  public static final int textViewFolderItemName = 2131363214;

  public static final int textViewFolderName = 2131363215;

  public static final int textViewGallery = 2131363218;

  public static final int textViewGooglePhotos = 2131363219;

  public static final int textViewMyDevice = 2131363233;

  public static final int textViewPartialAccessMessageSubtitle = 2131363241;

  public static final int textViewPartialAccessMessageTitle = 2131363242;

  public static final int textViewSelectedMediaListTitle = 2131363259;

  public static final int textViewTitle = 2131363268;

  public static final int textViewVideoDuration = 2131363278;

  /**
   * textWatcher (2131363279) comes before text_input_end_icon (2131363280), and the text_input_
   * fields come before the textinput_ fields that start at 2131363296. Underscore sorts after
   * upper-case W but before lower-case i.
   */
  public static final int textWatcher = 2131363279;

  public static final int text_input_end_icon = 2131363280;

  public static final int text_input_error_icon = 2131363281;

  public static final int text_input_start_icon = 2131363282;

  public static final int textinput_counter = 2131363296;

  public static final int textinput_error = 2131363297;

  public static final int textinput_helper_text = 2131363298;

  public static final int textinput_placeholder = 2131363299;

  public static final int textinput_prefix_text = 2131363300;

  public static final int textinput_suffix_text = 2131363301;

  public static final int time = 2131363308;

  public static final int title = 2131363309;

  public static final int titleDividerNoCustom = 2131363310;

  public static final int title_template = 2131363312;

  public static final int top = 2131363324;

  public static final int topPanel = 2131363327;

  public static final int touch_outside = 2131363329;

  public static final int transition_current_scene = 2131363335;

  public static final int transition_layout_save = 2131363336;

  public static final int transition_position = 2131363337;

  public static final int transition_scene_layoutid_cache = 2131363338;

  public static final int transition_transform = 2131363339;

  public static final int triangle = 2131363340;

  public static final int tvAppName = 2131363341;

  /**
   * In the tv fields, blank finals and constants alternate, yet values still rise with the names.
   * tvAppName is 2131363341, tvApply 2131363342, tvBody 2131363347, tvBtnText 2131363348 and
   * tvCancel 2131363349.
   */
  public static final int tvApply;

  public static final int tvBody;

  public static final int tvBtnText = 2131363348;

  public static final int tvCancel;

  public static final int tvCompareTip;

  public static final int tvDesc = 2131363353;

  public static final int tvDialogBody;

  public static final int tvDialogTitle;

  public static final int tvEditCategoryItem;

  public static final int tvEditorChoice = 2131363357;

  public static final int tvFilterName;

  public static final int tvGenderTip;

  public static final int tvGooglePlay = 2131363365;

  /**
   * tvInfo is a blank final at 2131363367, one below the constant tvInfo1 at 2131363368, because a
   * name that is a prefix of another sorts first.
   */
  public static final int tvInfo;

  public static final int tvInfo1 = 2131363368;

  public static final int tvInfo2 = 2131363369;

  public static final int tvPublisherName = 2131363378;

  public static final int tvRateInfo = 2131363379;

  public static final int tvSave;

  public static final int tvSubTitle = 2131363390;

  public static final int tvTitle;

  public static final int tvVariantName;

  public static final int unchecked = 2131363402;

  public static final int uniform = 2131363407;

  public static final int unlabeled = 2131363408;

  public static final int up = 2131363409;

  /**
   * variantListContainer is a blank final at 2131363411, between up at 2131363409 and
   * vertical_only at 2131363414.
   */
  public static final int variantListContainer;

  public static final int vertical_only = 2131363414;

  /**
   * The view fields are blank finals except viewDivider, a constant at 2131363423. After viewUndo,
   * view_offset_helper and the view_tree_ ids continue from 2131363462, because underscore sorts
   * after upper-case letters.
   */
  public static final int viewBg;

  public static final int viewChangeFace;

  public static final int viewDivider = 2131363423;

  public static final int viewFemale;

  public static final int viewFreeTrialBg;

  public static final int viewGenderSelectionBg;

  public static final int viewIndicator;

  public static final int viewMale;

  public static final int viewRedo;

  public static final int viewSelectedStrokeOnPrimary;

  public static final int viewSelectedStrokeOnSurface;

  public static final int viewUndo;

  public static final int view_offset_helper = 2131363462;

  public static final int view_transition = 2131363463;

  public static final int view_tree_lifecycle_owner = 2131363464;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 2131363465;

  public static final int view_tree_saved_state_registry_owner = 2131363466;

  public static final int view_tree_view_model_store_owner = 2131363467;

  public static final int visible = 2131363468;

  public static final int visible_removing_fragment_view_tag = 2131363469;

  public static final int west = 2131363471;

  public static final int wide = 2131363473;

  public static final int with_icon = 2131363476;

  public static final int withinBounds = 2131363477;

  public static final int wrap = 2131363478;

  public static final int wrap_content = 2131363479;

  public static final int wrap_content_constrained = 2131363480;

  /**
   * x_left and x_right close the class at 2131363481 and 2131363482, the largest values here. That
   * is 16120165 below Integer.MAX_VALUE (2147483647), so every value fits in a positive int.
   */
  public static final int x_left = 2131363481;

  public static final int x_right = 2131363482;

  // Assigned here rather than inline, so these ids are not compile-time constants.
  static {
    // Java runs this block once, while initializing the class. Its assignments follow the
    // declaration order of the blank finals, and each value falls between those of the fields
    // declared just before and after it, so the class-wide ordering holds for both kinds of field.
    barrierImgBottom = 2131361984;
    bgFilterLayout = 2131361990;
    bottomActionView = 2131361997;
    bottomActionViewBarrier = 2131361998;
    btnCancel = 2131362010;
    btnDialogPrimary = 2131362013;
    btnDialogSecondary = 2131362014;
    btnPrimary = 2131362020;
    btnStartFreeTrial = 2131362027;
    changeFaceView = 2131362105;
    editCategoryLayout = 2131362223;
    editFilterLayout = 2131362224;
    editLoadingView = 2131362225;
    editToolbar = 2131362228;
    editView = 2131362229;
    filterVariantView = 2131362267;
    // groupCompare at 2131362310 and groupFreeTrial at 2131362312 leave 2131362311 unassigned.
    // groupUndoRedo then jumps to 2131362321, just below the constant group_divider.
    groupCompare = 2131362310;
    groupFreeTrial = 2131362312;
    groupGenderSelection = 2131362313;
    groupGenderTip = 2131362314;
    groupUndoRedo = 2131362321;
    imgBack = 2131362453;
    imgChangeFace = 2131362458;
    imgClose = 2131362461;
    imgCompare = 2131362463;
    imgEditCategoryItem = 2131362468;
    imgFemale = 2131362472;
    imgFilter = 2131362473;
    imgGenderTipPolygon = 2131362476;
    imgIcon = 2131362479;
    imgMale = 2131362485;
    imgPhoto = 2131362491;
    imgProBadge = 2131362496;
    imgProIcon = 2131362497;
    imgRedo = 2131362499;
    imgUndo = 2131362519;
    imgVariant = 2131362520;
    imgVariantBadge = 2131362521;
    linearLoadingView = 2131362676;
    rcvEditCategory = 2131362887;
    rcvEditFilter = 2131362888;
    rootDialogContent = 2131362959;
    // tvApply's 2131363342 is one above the constant tvAppName, and the following tv assignments
    // (2131363347, 2131363349, 2131363352 and onward) slot between the constant tv fields in name
    // order.
    tvApply = 2131363342;
    tvBody = 2131363347;
    tvCancel = 2131363349;
    tvCompareTip = 2131363352;
    tvDialogBody = 2131363354;
    tvDialogTitle = 2131363355;
    tvEditCategoryItem = 2131363356;
    tvFilterName = 2131363358;
    tvGenderTip = 2131363363;
    tvInfo = 2131363367;
    tvSave = 2131363384;
    tvTitle = 2131363396;
    tvVariantName = 2131363401;
    variantListContainer = 2131363411;
    viewBg = 2131363419;
    viewChangeFace = 2131363421;
    viewFemale = 2131363425;
    viewFreeTrialBg = 2131363427;
    viewGenderSelectionBg = 2131363428;
    viewIndicator = 2131363431;
    viewMale = 2131363432;
    viewRedo = 2131363442;
    viewSelectedStrokeOnPrimary = 2131363447;
    viewSelectedStrokeOnSurface = 2131363448;
    // viewUndo, the last assignment, takes 2131363461, one below the constant view_offset_helper
    // at 2131363462.
    viewUndo = 2131363461;
  }
}
