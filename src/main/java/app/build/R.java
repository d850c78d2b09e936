package app.build;

public final class R {
    private R() {}

    public static final class Drawable {
        public static final int _xxin = 2131230723;
        public static final int add_icon = 2131230724;
        public static final int app_bg = 2131230725;
        public static final int app_logo = 2131230726;
        public static final int back = 2131230739;
        public static final int bg_age_follow = 2131230740;
        public static final int bg_age_follow_ed = 2131230741;
        public static final int bg_arrow = 2131230742;
        public static final int bg_bf_close = 2131230743;
        public static final int bg_do_f = 2131230744;
        public static final int bg_lift_mine = 2131230745;
        public static final int bg_ll_bottom = 2131230746;
        public static final int bg_ll_check_in = 2131230747;
        public static final int bg_ll_continue = 2131230748;
        public static final int bg_ll_today_task = 2131230749;
        public static final int bg_lottery = 2131230750;
        public static final int bg_lottery_left_top = 2131230751;
        public static final int bg_lottery_title = 2131230752;
        public static final int bg_my_bf = 2131230753;
        public static final int bg_rec_5 = 2131230754;
        public static final int bg_rec_my = 2131230755;
        public static final int bg_red = 2131230756;
        public static final int bg_red_back = 2131230757;
        public static final int bg_s = 2131230758;
        public static final int bg_slide = 2131230759;
        public static final int bg_slide_p = 2131230760;
        public static final int bg_slide_pro = 2131230761;
        public static final int bg_top = 2131230762;
        public static final int bg_ts = 2131230763;
        public static final int bg_type_age = 2131230764;
        public static final int bg_v = 2131230765;
        public static final int bg_v_ed = 2131230766;
        public static final int bg_v_f = 2131230767;
        public static final int bg_v_lin = 2131230768;
        public static final int bg_white5 = 2131230769;
        public static final int bottom_orange = 2131230770;
        public static final int bottom_white_none = 2131230771;
        public static final int c_s = 2131230780;
        public static final int cl_my_collection_book = 2131230782;
        public static final int cl_my_open_vip = 2131230783;
        public static final int cl_shelf_list = 2131230789;
        public static final int common_back_icon = 2131230790;
        public static final int g_orange = 2131231026;
        public static final int help = 2131231040;
        public static final int ic_launcher_background = 2131231046;
        public static final int item_bg_five = 2131231087;
        public static final int login_bg = 2131231116;
        public static final int no_data = 2131231139;
        public static final int speed = 2131231159;
        public static final int tan = 2131231183;
        public static final int t_orange = 2131231203;
        public static final int t_orange_none = 2131231204;
        public static final int time = 2131231209;
        public static final int top_orange = 2131231212;
        public static final int v_white_s = 2131231225;
        public static final int bg_small_gray = 2131231834;
        public static final int bg_small_orange = 2131231838;
        public static final int bg_suspend = 2131231839;
        public static final int playlist_img_boom = 2131231843;
        public static final int playlist_img_continuous = 2131231844;
        public static final int playlist_img_listloop = 2131231845;
        public static final int playlist_img_random = 2131231846;
        public static final int playlist_img_singleloop = 2131231850;
        public static final int playlist_img_timing = 2131231851;
        public static final int qq = 2131231920;
        public static final int request_icon = 2131231921;
        public static final int request_lottery_icon = 2131231922;
        public static final int service_icon = 2131231923;
        public static final int speed_icon = 2131231924;
        public static final int stop_icon = 2131231953;
        public static final int task_icon = 2131231955;
        public static final int t_bg = 2131231956;
        public static final int v_crown = 2131232022;
        public static final int video_finish_img_back = 2131232056;
        public static final int video_finish_img_boom = 2131232057;
        public static final int video_finish_img_continuous = 2131232058;
        public static final int video_finish_img_listloop = 2131232059;
        public static final int video_finish_img_random = 2131232063;
        public static final int video_finish_img_singleloop = 2131232065;
        public static final int video_finish_img_timing = 2131232066;
        public static final int wallpaper = 2131232067;
        public static final int wechat = 2131232073;
        public static final int weichat_icon = 2131232074;
        public static final int xc = 2131232089;
        public static final int xh_icon = 2131232090;
        public static final int yn_icon = 2131232097;
        public static final int zs_icon = 2131232115;
        private Drawable() {}
    }

    public static final class Color {
        public static final int bg_top = 2131099773;
        public static final int blue_2 = 2131099774;
        public static final int blue_8a8b1 = 2131099775;
        public static final int gray_94 = 2131099776;
        public static final int gray_9a = 2131099777;
        public static final int gray_dd = 2131099778;
        public static final int green = 2131099779;
        public static final int orange_78 = 2131099780;
        public static final int white_2d3 = 2131099831;
        public static final int white_6 = 2131099832;
        public static final int white_7 = 2131099833;
        public static final int white_7e8 = 2131099834;
        public static final int white_e = 2131099835;
        public static final int white_f = 2131099836;
        public static final int xx = 2131099844;
        public static final int xxin = 2131099845;
        public static final int xxx = 2131099846;
        public static final int bg_s_h = 2131100288;
        public static final int blue = 2131100289;
        public static final int blue_alp_1 = 2131100290;
        public static final int gray = 2131100291;
        public static final int gray_text_color = 2131100292;
        public static final int orange = 2131100293;
        public static final int orange_40 = 2131100294;
        public static final int orange_s = 2131100295;
        public static final int red = 2131100296;
        public static final int tra = 2131100297;
        public static final int yellow = 2131100298;
        public static final int yello_yellow = 2131100299;
        public static final int m = 2131100300;
        public static final int m_w = 2131100301;
        public static final int M_Colour = 2131100302;
        public static final int M_Colour_1 = 2131100303;
        private Color() {}
    }

    public static final class Mipmap {
        public static final int junqi = 2131820901;
        public static final int pamuxiu = 2131820902;
        public static final int qq = 2131820904;
        public static final int sichuanhuaziv = 2131820907;
        public static final int weixin = 2131820909;
        public static final int ic_launcher = 2131821145;
        public static final int ic_launcher_round = 2131821146;
        public static final int tangchao = 2131821272;
        private Mipmap() {}
    }

    public static final class Attr {
        public static final int adSize = 2130903084;
        public static final int alwaysExpand = 2130903283;
        public static final int arc_bottom_height = 2130903392;
        public static final int arc_height = 2130903393;
        public static final int arc_gravity = 2130903394;
        public static final int arc_crop_direction = 2130903395;
        public static final int arc_mode = 2130903396;
        public static final int behavior_autoHide = 2130903420;
        public static final int behavior_autoShrink = 2130903422;
        public static final int behavior_hideable = 2130903423;
        public static final int behavior_overlapTop = 2130903424;
        public static final int behavior_peekHeight = 2130903425;
        public static final int behavior_skipCollapsed = 2130903426;
        public static final int behavior_saveFlags = 2130903427;
        public static final int dpvmSolidColor = 2130903429;
        public static final int dpvmStrokeColor = 2130903430;
        public static final int dpvmStrokeWidth = 2130903431;
        public static final int layout_behavior = 2130903505;
        public static final int layout_scrollFlags = 2130903616;
        public static final int layout_scrollInterpolator = 2130903618;
        public static final int layout_shapeAppearance = 2130903619;
        public static final int layout_shapeAppearanceOverlay = 2130903620;
        public static final int lineHeight = 2130903665;
        public static final int maxWordCount = 2130903677;
        public static final int minHeight = 2130903678;
        public static final int minWidth = 2130903836;
        public static final int shapeAppearance = 2130903841;
        public static final int shapeAppearanceOverlay = 2130903883;
        public static final int state_collapsed = 2130903889;
        public static final int tabSelectedTextColor = 2130903902;
        public static final int useMaterialThemeColors = 2130904040;
        private Attr() {}
    }

    public static final class Bool {
        public static final int default_radio_button_off = 2131034139;
        public static final int default_radio_button_on = 2131034140;
        public static final int book = 2131034356;
        public static final int book_robot_write = 2131034357;
        public static final int imgs = 2131034369;
        public static final int shadow_view = 2131034371;
        private Bool() {}
    }

    public static final class Dimen {
        public static final int activity_horizontal_margin = 2131165657;
        public static final int activity_vertical_margin = 2131165658;
        public static final int background_item_height = 2131165659;
        public static final int background_item_item_margin = 2131165660;
        public static final int background_item_item_size = 2131165661;
        public static final int background_item_padding = 2131165662;
        public static final int fab_margin = 2131165663;
        public static final int quad_padding = 2131165664;
        public static final int segment_wrapper_corner_radius = 2131165665;
        public static final int segment_wrapper_inner_stroke = 2131165666;
        public static final int segment_wrapper_inner_width = 2131165667;
        public static final int segment_wrapper_width = 2131165668;
        private Dimen() {}
    }

    public static final class Id {
        public static final int key_pre_draw_listener = 2131296277;
        private Id() {}
    }

    public static final class Integer {
        public static final int grid_span_count = 2131427461;
        public static final int status_bar_height = 2131427463;
        public static final int selfDefineStyle = 2131427704;
        public static final int statusbarutil_fake_status_bar_view_id = 2131427705;
        public static final int statusbarutil_fake_status_bar_view_visible = 2131427712;
        public static final int statusbarutil_translucent_view_id = 2131427713;
        public static final int statusbarutil_transparent_translucent_status_bar_id = 2131427717;
        public static final int statusbarutil_translucent_view_transparent_id = 2131427718;
        private Integer() {}
    }

    public static final class Layout {
        public static final int my_tool_bar = 2131755137;
        public static final int tool_bar = 2131755138;
        public static final int call_phone_layout = 2131755139;
        public static final int day_night_dao = 2131755140;
        public static final int scrcpy_ui_popup_panel = 2131755243;
        private Layout() {}
    }

    public static final class Styleable {
        public static final int[] XMLIMAGE = {16843173, 16843551, 2130903084};
        public static final int XMLIMAGE_android_maxHeight = 0;
        public static final int XMLIMAGE_android_maxWidth = 1;
        public static final int XMLIMAGE_adSize = 2;
        public static final int[] BottomSheetBehavior_Layout = {2130903505, 2130903902};
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 0;
        public static final int BottomSheetBehavior_Layout_tabSelectedTextColor = 1;
        public static final int[] ViewPager2 = {16842931, 2130903618, 2130903619, 2130903620, 2130903665, 2130903677, 2130903678};
        public static final int ViewPager2_android_orientation = 0;
        public static final int ViewPager2_layout_scrollInterpolator = 1;
        public static final int ViewPager2_layout_shapeAppearance = 2;
        public static final int ViewPager2_layout_shapeAppearanceOverlay = 3;
        public static final int ViewPager2_lineHeight = 4;
        public static final int ViewPager2_maxWordCount = 5;
        public static final int ViewPager2_minHeight = 6;
        public static final int[] BottomSheetBehavior = {2130903420, 2130903422, 2130903423, 2130903424, 2130903425, 2130903426, 2130903427};
        public static final int BottomSheetBehavior_behavior_autoHide = 0;
        public static final int BottomSheetBehavior_behavior_autoShrink = 1;
        public static final int BottomSheetBehavior_behavior_hideable = 2;
        public static final int BottomSheetBehavior_behavior_overlapTop = 3;
        public static final int BottomSheetBehavior_behavior_peekHeight = 4;
        public static final int BottomSheetBehavior_behavior_skipCollapsed = 5;
        public static final int BottomSheetBehavior_behavior_saveFlags = 6;
        public static final int[] MaterialShape = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903420, 2130903429, 2130903430, 2130903431, 2130904040};
        public static final int MaterialShape_android_elevation = 0;
        public static final int MaterialShape_android_translationX = 1;
        public static final int MaterialShape_android_translationY = 2;
        public static final int MaterialShape_android_translationZ = 3;
        public static final int MaterialShape_android_layout_margin = 4;
        public static final int MaterialShape_behavior_draggable = 5;
        public static final int MaterialShape_shapeAppearance = 6;
        public static final int MaterialShape_shapeAppearanceOverlay = 7;
        public static final int MaterialShape_state_collapsed = 8;
        public static final int MaterialShape_state_collapsible = 9;
        public static final int[] MaterialTheme = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int MaterialTheme_android_shadowRadius = 0;
        public static final int MaterialTheme_android_shadowDx = 1;
        public static final int MaterialTheme_android_shadowDy = 2;
        public static final int MaterialTheme_android_shadowColor = 3;
        public static final int MaterialTheme_android_colorForeground = 4;
        public static final int MaterialTheme_android_colorBackground = 5;
        public static final int MaterialTheme_android_fontFamily = 6;
        public static final int MaterialTheme_android_windowExitAnimation = 7;
        public static final int MaterialTheme_android_windowAnimationStyle = 8;
        public static final int MaterialTheme_android_windowEnterAnimation = 9;
        public static final int MaterialTheme_android_windowTranslucentStatus = 10;
        public static final int MaterialTheme_android_windowShowWallpaper = 11;
        public static final int[] NumberCorrectVerify = {16843173, 16844052};
        public static final int NumberCorrectVerify_android_maxHeight = 0;
        public static final int NumberCorrectVerify_android_maxWidth = 1;
        public static final int[] ImageFilterView = {16842948, 16842987, 16842993, 2130903392, 2130903393, 2130903394, 2130903395, 2130903396, 2130903616, 2130903841, 2130903883, 2130903889};
        public static final int ImageFilterView_android_saturation = 0;
        public static final int ImageFilterView_android_contrast = 1;
        public static final int ImageFilterView_android_crossfade = 2;
        public static final int ImageFilterView_arc_bottom_height = 3;
        public static final int ImageFilterView_arc_height = 4;
        public static final int ImageFilterView_arc_gravity = 5;
        public static final int ImageFilterView_arc_crop_direction = 6;
        public static final int ImageFilterView_arc_mode = 7;
        public static final int ImageFilterView_layout_scrollFlags = 8;
        public static final int ImageFilterView_shapeAppearance = 9;
        public static final int ImageFilterView_shapeAppearanceOverlay = 10;
        public static final int ImageFilterView_state_collapsed = 11;
        private Styleable() {}
    }
}
