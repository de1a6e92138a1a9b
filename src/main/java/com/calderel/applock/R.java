package com.calderel.applock;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int common_anim_goshow = 0x7f040000;
        public static final int common_anim_rounding = 0x7f040001;
        public static final int interpolator_cycle = 0x7f040002;
        public static final int shake = 0x7f040003;
        public static final int shake_x = 0x7f040004;
        public static final int shake_y = 0x7f040005;
    }

    public static final class attr {
        public static final int adSize = 0x7f010000;
        public static final int adUnitId = 0x7f010001;
        /**
         * google map
         */
        public static final int cameraBearing = 0x7f010003;
        public static final int cameraTargetLat = 0x7f010004;
        public static final int cameraTargetLng = 0x7f010005;
        public static final int cameraTilt = 0x7f010006;
        public static final int cameraZoom = 0x7f010007;
        public static final int mapType = 0x7f010002;
        public static final int uiCompass = 0x7f010008;
        public static final int uiRotateGestures = 0x7f010009;
        public static final int uiScrollGestures = 0x7f01000a;
        public static final int uiTiltGestures = 0x7f01000b;
        public static final int uiZoomControls = 0x7f01000c;
        public static final int uiZoomGestures = 0x7f01000d;
        public static final int useViewLifecycle = 0x7f01000e;
        public static final int zOrderOnTop = 0x7f01000f;
        public static final int aspect = 0x7f010010;
        public static final int line = 0x7f010011;
        public static final int btnNormal = 0x7f010012;
        public static final int btnTouched = 0x7f010013;
        public static final int circleNormal = 0x7f010014;
        public static final int circleGreen = 0x7f010015;
        public static final int circleRed = 0x7f010016;
        public static final int arrowGreenUp = 0x7f010017;
        public static final int arrowRedUp = 0x7f010018;
    }

    public static final class color {
        public static final int common_signin_btn_dark_text_default = 0x7f050000;
        public static final int common_signin_btn_dark_text_pressed = 0x7f050001;
        public static final int common_signin_btn_dark_text_disabled = 0x7f050002;
        public static final int common_signin_btn_dark_text_focused = 0x7f050003;
        public static final int common_signin_btn_light_text_default = 0x7f050004;
        public static final int common_signin_btn_light_text_pressed = 0x7f050005;
        public static final int common_signin_btn_light_text_disabled = 0x7f050006;
        public static final int common_signin_btn_light_text_focused = 0x7f050007;
        public static final int common_signin_btn_default_background = 0x7f050008;
        public static final int common_action_bar_splitter = 0x7f050009;
        public static final int common_back = 0x7f05000a;
        public static final int common_orange = 0x7f05000c;
        public static final int common_whrite = 0x7f05000b;
        public static final int common_signin_btn_text_dark = 0x7f050026;
        public static final int common_signin_btn_text_light = 0x7f050027;
        public static final int mhm_color_dialog_text = 0x7f05000d;
        public static final int custom_dialog_translucent_background = 0x7f05000e;
        public static final int custom_dialog_white_button_color = 0x7f05000f;
        public static final int custom_dialog_green_button_color = 0x7f050010;
        public static final int custom_dialog_red_button_color = 0x7f050011;
        public static final int common_color_app_wall_bg = 0x7f050013;
        public static final int common_color_snowwhite = 0x7f050012;
        public static final int common_color_list_selected = 0x7f050014;
        public static final int common_color_text_normal = 0x7f050015;
        public static final int common_color_text_gray = 0x7f050016;
        public static final int common_color_list_divider = 0x7f050017;
        public static final int color_snowwhite = 0x7f050018;
        public static final int color_black = 0x7f050019;
        public static final int color_activity_header = 0x7f05001a;
        public static final int color_list_selected = 0x7f05001b;
        public static final int color_list_divider = 0x7f05001c;
        public static final int color_list_text = 0x7f05001d;
        public static final int color_list_text_desc = 0x7f05001e;
        public static final int gesture_background = 0x7f05001f;
        public static final int color_hei_8 = 0x7f050020;
        public static final int color_blue = 0x7f050022;
        public static final int color_blue_press = 0x7f050023;
        public static final int color_bg_blue = 0x7f050024;
        public static final int color_text_red = 0x7f050025;
        public static final int color_toast_bg = 0x7f050021;
    }

    public static final class dimen {
        public static final int custom_dialog_content_text_size = 0x7f090000;
        public static final int custom_dialog_button_text_size = 0x7f090001;
        public static final int common_small_text_size = 0x7f090002;
        public static final int common_small_text_size2 = 0x7f090003;
        public static final int common_normal_text_size = 0x7f090004;
        public static final int common_normal_text_size2 = 0x7f090005;
        public static final int common_big_text_size = 0x7f090006;
        public static final int common_big_text_size2 = 0x7f090007;
        public static final int activity_horizontal_margin = 0x7f090008;
        public static final int activity_vertical_margin = 0x7f090009;
        public static final int list_text_size_big = 0x7f09000a;
        public static final int list_text_size_normal = 0x7f09000b;
        public static final int list_text_size_small = 0x7f09000c;
        public static final int record_header_size = 0x7f09000d;
        public static final int app_name_size = 0x7f09000e;
        public static final int record_time_size = 0x7f09000f;
        public static final int title_text_size = 0x7f090010;
        public static final int button_text_size = 0x7f090011;
        public static final int normal_text_size = 0x7f090012;
        public static final int note_text_size = 0x7f090013;
        public static final int setting_item_height = 0x7f090014;
        public static final int main_head_icon_height = 0x7f090015;
        public static final int ignore_list_button_text_size = 0x7f090016;
        public static final int huge_text_size = 0x7f090017;
        public static final int pin_code_view_height = 0x7f090018;
        public static final int pattern_view_height = 0x7f090019;
        public static final int text_size_small = 0x7f09001a;
        public static final int text_size_middle = 0x7f09001b;
        public static final int text_size_big = 0x7f09001c;
    }

    public static final class drawable {
        public static final int app_wall_icon = 0x7f020000;
        public static final int app_wall_icon_corner_red = 0x7f020001;
        public static final int app_wall_icon_corner_red_press = 0x7f020002;
        public static final int app_wall_icon_press = 0x7f020003;
        public static final int app_wall_item_bg = 0x7f020004;
        public static final int app_wall_item_bg_press = 0x7f020005;
        public static final int arrow_go_to_download = 0x7f020006;
        public static final int backspace = 0x7f020007;
        public static final int blue_bg = 0x7f020008;
        public static final int btn_back_background = 0x7f020009;
        public static final int card_avatar = 0x7f02000a;
        public static final int click_style = 0x7f02000b;
        public static final int common_app_wall_icon_corner_red_sel = 0x7f02000c;
        public static final int common_app_wall_icon_sel = 0x7f02000d;
        public static final int common_app_wall_list_item_bg = 0x7f02000e;
        public static final int common_bg_process_dialog = 0x7f02000f;
        public static final int common_btn_green = 0x7f020010;
        public static final int common_btn_red = 0x7f020011;
        public static final int common_dlg_btn_green_sel = 0x7f020012;
        public static final int common_dlg_btn_red_sel = 0x7f020013;
        public static final int common_dlg_btn_white_sel = 0x7f020014;
        public static final int common_dlg_green_btn_text = 0x7f020015;
        public static final int common_dlg_white_btn_text = 0x7f020016;
        public static final int common_ic_waiting_purgy = 0x7f020017;
        public static final int common_list_header_bg = 0x7f020018;
        public static final int common_list_item_background = 0x7f020019;
        public static final int common_logo_applock = 0x7f02001a;
        public static final int common_logo_callrecorder = 0x7f02001b;
        public static final int common_signin_btn_icon_dark = 0x7f02001c;
        public static final int common_signin_btn_icon_disabled_dark = 0x7f02001d;
        public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f02001e;
        public static final int common_signin_btn_icon_disabled_focus_light = 0x7f02001f;
        public static final int common_signin_btn_icon_disabled_light = 0x7f020020;
        public static final int common_signin_btn_icon_focus_dark = 0x7f020021;
        public static final int common_signin_btn_icon_focus_light = 0x7f020022;
        public static final int common_signin_btn_icon_light = 0x7f020023;
        public static final int common_signin_btn_icon_normal_dark = 0x7f020024;
        public static final int common_signin_btn_icon_normal_light = 0x7f020025;
        public static final int common_signin_btn_icon_pressed_dark = 0x7f020026;
        public static final int common_signin_btn_icon_pressed_light = 0x7f020027;
        public static final int common_signin_btn_text_dark = 0x7f020028;
        public static final int common_signin_btn_text_disabled_dark = 0x7f020029;
        public static final int common_signin_btn_text_disabled_focus_dark = 0x7f02002a;
        public static final int common_signin_btn_text_disabled_focus_light = 0x7f02002b;
        public static final int common_signin_btn_text_disabled_light = 0x7f02002c;
        public static final int common_signin_btn_text_focus_dark = 0x7f02002d;
        public static final int common_signin_btn_text_focus_light = 0x7f02002e;
        public static final int common_signin_btn_text_light = 0x7f02002f;
        public static final int common_signin_btn_text_normal_dark = 0x7f020030;
        public static final int common_signin_btn_text_normal_light = 0x7f020031;
        public static final int common_signin_btn_text_pressed_dark = 0x7f020032;
        public static final int common_signin_btn_text_pressed_light = 0x7f020033;
        public static final int custom_dialog_bg = 0x7f020034;
        public static final int custom_dialog_btn_green = 0x7f020035;
        public static final int custom_dialog_btn_green_pressed = 0x7f020036;
        public static final int custom_dialog_btn_red = 0x7f020037;
        public static final int custom_dialog_btn_red_pressed = 0x7f020038;
        public static final int custom_dialog_btn_white = 0x7f020039;
        public static final int custom_dialog_btn_white_pressed = 0x7f02003a;
        public static final int gesture_create_grid_bg = 0x7f02003b;
        public static final int gesture_create_grid_selected = 0x7f02003c;
        public static final int gesture_guide_pic = 0x7f02003d;
        public static final int gesture_pattern_item_bg = 0x7f02003e;
        public static final int gesture_pattern_selected = 0x7f02003f;
        public static final int gesture_pattern_selected_wrong = 0x7f020040;
        public static final int ic_arrow_detail = 0x7f020041;
        public static final int ic_back_normal = 0x7f020042;
        public static final int ic_back_press = 0x7f020043;
        public static final int ic_launcher = 0x7f020044;
        public static final int ic_list_arrow = 0x7f020045;
        public static final int ic_lock = 0x7f020046;
        public static final int ic_plusone_medium_off_client = 0x7f020047;
        public static final int ic_plusone_small_off_client = 0x7f020048;
        public static final int ic_plusone_standard_off_client = 0x7f020049;
        public static final int ic_plusone_tall_off_client = 0x7f02004a;
        public static final int ic_select = 0x7f02004b;
        public static final int ic_setting_off = 0x7f02004c;
        public static final int ic_setting_on = 0x7f02004d;
        public static final int ic_unlock = 0x7f02004e;
        public static final int ic_unselect = 0x7f02004f;
        public static final int icon = 0x7f020050;
        public static final int icon_toast = 0x7f020051;
        public static final int list_item_background = 0x7f020052;
        public static final int login_default_avatar = 0x7f020053;
        public static final int masking_permision = 0x7f020054;
        public static final int masking_permision_dialog = 0x7f020055;
        public static final int menu = 0x7f020056;
        public static final int menu_press = 0x7f020057;
        public static final int menu_selector = 0x7f020058;
        public static final int num0 = 0x7f020059;
        public static final int num1 = 0x7f02005a;
        public static final int num2 = 0x7f02005b;
        public static final int num3 = 0x7f02005c;
        public static final int num4 = 0x7f02005d;
        public static final int num5 = 0x7f02005e;
        public static final int num6 = 0x7f02005f;
        public static final int num7 = 0x7f020060;
        public static final int num8 = 0x7f020061;
        public static final int num9 = 0x7f020062;
        public static final int num_null = 0x7f020063;
        public static final int pattern_image = 0x7f020064;
        public static final int pin_code_image = 0x7f020065;
        public static final int scrollbar_handle_vertical = 0x7f020066;
        public static final int search = 0x7f020067;
        public static final int search_mainui_bg = 0x7f020068;
        public static final int search_press = 0x7f020069;
        public static final int search_selector = 0x7f02006a;
        public static final int setting_item_background = 0x7f02006b;
        public static final int skin_color_button = 0x7f02006c;
        public static final int skin_common_btn_green_disable = 0x7f02006d;
        public static final int skin_common_btn_green_normal = 0x7f02006e;
        public static final int skin_common_btn_green_pressed = 0x7f02006f;
        public static final int skin_common_btn_red_disabled = 0x7f020070;
        public static final int skin_common_btn_red_pressed = 0x7f020071;
        public static final int skin_common_btn_red_unpressed = 0x7f020072;
        public static final int trans = 0x7f020073;
    }

    public static final class id {
        public static final int none = 0x7f060000;
        public static final int normal = 0x7f060001;
        public static final int satellite = 0x7f060002;
        public static final int terrain = 0x7f060003;
        public static final int hybrid = 0x7f060004;
        public static final int square = 0x7f060005;
        public static final int lockWidth = 0x7f060006;
        public static final int lockHeight = 0x7f060007;
        public static final int layout_firstline = 0x7f060009;
        public static final int layout_main_header = 0x7f060008;
        public static final int text_main_title = 0x7f06000b;
        public static final int app_icon = 0x7f06000a;
        public static final int menu_btn = 0x7f06000c;
        public static final int search_btn = 0x7f06000d;
        public static final int layout_records_list_main = 0x7f06000e;
        public static final int search_filter_main_ui = 0x7f06000f;
        public static final int layout_records_list = 0x7f060010;
        public static final int list_records = 0x7f060011;
        public static final int text_no_records = 0x7f060012;
        public static final int layout_settings_header = 0x7f060013;
        public static final int btn_settings_back = 0x7f060014;
        public static final int text_settings_title = 0x7f060015;
        public static final int layout_settings_main = 0x7f060016;
        public static final int img_setting_show_note = 0x7f060017;
        public static final int layout_settings_other = 0x7f060018;
        public static final int settings_lock_item1 = 0x7f060019;
        public static final int title1 = 0x7f06001a;
        public static final int select1 = 0x7f06001b;
        public static final int settings_lock_item2 = 0x7f06001c;
        public static final int title2 = 0x7f06001d;
        public static final int select2 = 0x7f06001e;
        public static final int layout_top_banner = 0x7f06001f;
        public static final int app_name = 0x7f060020;
        public static final int app_is_lock = 0x7f060022;
        public static final int layout_record_item = 0x7f060021;
        public static final int main_text = 0x7f060023;
        public static final int images = 0x7f060024;
        public static final int pin_code_layout = 0x7f060025;
        public static final int pin_code_image = 0x7f060026;
        public static final int pin_code_text = 0x7f060027;
        public static final int pattern_layout = 0x7f060028;
        public static final int pattern_image = 0x7f060029;
        public static final int pattern_text = 0x7f06002a;
        public static final int app_wall_dialog_list_apps = 0x7f06002b;
        public static final int app_wall_dialog_button = 0x7f06002c;
        public static final int app_name_text = 0x7f06002d;
        public static final int app_description = 0x7f06002e;
        public static final int app_wall_icon_btn = 0x7f06002f;
        public static final int layout_app_wall_header = 0x7f060030;
        public static final int title_divider = 0x7f060031;
        public static final int layout_app_wall_list = 0x7f060032;
        public static final int list_apps = 0x7f060033;
        public static final int loading_process_dialog_progressBar = 0x7f060034;
        public static final int loading_text = 0x7f060035;
        public static final int top_banner_layout = 0x7f060036;
        public static final int answer_text = 0x7f060039;
        public static final int answer_edit = 0x7f06003a;
        public static final int question_text = 0x7f060037;
        public static final int question_edit = 0x7f060038;
        public static final int hint_text = 0x7f06003b;
        public static final int hint_edit = 0x7f06003c;
        public static final int back_btn = 0x7f06003d;
        public static final int continue_btn = 0x7f06003e;
        public static final int parent_layout = 0x7f06003f;
        public static final int dlg_content = 0x7f060040;
        public static final int dlg_msg = 0x7f060041;
        public static final int positiveButton = 0x7f060043;
        public static final int bottom_buttons = 0x7f060042;
        public static final int negativeButton = 0x7f060044;
        public static final int bottom_buttons_extra = 0x7f060045;
        public static final int neutralButton = 0x7f060046;
        public static final int guide_textView1 = 0x7f060047;
        public static final int guide_textView2 = 0x7f060048;
        public static final int guide_textView_bt_cancel = 0x7f060049;
        public static final int guide_textView_bt_sure = 0x7f06004a;
        public static final int question = 0x7f06004b;
        public static final int hint = 0x7f06004c;
        public static final int cancel_btn = 0x7f06004d;
        public static final int ok_btn = 0x7f06004e;
        public static final int gesturepwd_creat_gap1 = 0x7f06004f;
        public static final int gesturepwd_creat_gap2 = 0x7f060050;
        public static final int gesturepwd_create_text = 0x7f060051;
        public static final int status_text = 0x7f060052;
        public static final int gesturepwd_creat_gap3 = 0x7f060053;
        public static final int gesturepwd_create_lockview = 0x7f060054;
        public static final int gesturepwd_creat_gap4 = 0x7f060055;
        public static final int bottom_btn = 0x7f060056;
        public static final int gesturepwd_guide_text = 0x7f060057;
        public static final int gesturepwd_guide_btn = 0x7f060058;
        public static final int gesturepwd_root = 0x7f060059;
        public static final int lock_app_icon = 0x7f06005a;
        public static final int gesturepwd_unlock_lockview = 0x7f06005b;
        public static final int forget_password1 = 0x7f06005c;
        public static final int checkcpu_masking_above = 0x7f06005d;
        public static final int masking_permision_imageView = 0x7f06005e;
        public static final int ItemImage = 0x7f06005f;
        public static final int gridview = 0x7f060061;
        public static final int bottom_text = 0x7f060062;
        public static final int password_text = 0x7f060060;
        public static final int forget_password = 0x7f060063;
        public static final int menu_change_password = 0x7f060064;
        public static final int menu_setting = 0x7f060065;
        public static final int menu_feedback = 0x7f060066;
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f080000;
    }

    public static final class layout {
        public static final int activity_main = 0x7f030000;
        public static final int activity_settings = 0x7f030001;
        public static final int activity_top_banner = 0x7f030002;
        public static final int app_item_normal = 0x7f030003;
        public static final int change_password_dialog = 0x7f030004;
        public static final int common_app_wall_dialog_list = 0x7f030005;
        public static final int common_app_wall_dialog_list_item = 0x7f030006;
        public static final int common_app_wall_icon = 0x7f030007;
        public static final int common_app_wall_list = 0x7f030008;
        public static final int common_app_wall_list_item = 0x7f030009;
        public static final int common_process_dialog = 0x7f03000a;
        public static final int create_security_question_activity = 0x7f03000b;
        public static final int custom_dialog = 0x7f03000c;
        public static final int dialog_authorize = 0x7f03000d;
        public static final int forget_password_activity = 0x7f03000e;
        public static final int gesturepassword_create = 0x7f03000f;
        public static final int gesturepassword_guide = 0x7f030010;
        public static final int gesturepassword_unlock = 0x7f030011;
        public static final int masking_guide_permision = 0x7f030012;
        public static final int nine_number_item = 0x7f030013;
        public static final int number_password_create = 0x7f030014;
        public static final int number_password_unlock = 0x7f030015;
    }

    public static final class menu {
        public static final int main = 0x7f0b0000;
    }

    public static final class string {
        public static final int common_google_play_services_install_title = 0x7f070000;
        public static final int common_google_play_services_install_text_phone = 0x7f070001;
        public static final int common_google_play_services_install_text_tablet = 0x7f070002;
        public static final int common_google_play_services_install_button = 0x7f070003;
        public static final int common_google_play_services_enable_title = 0x7f070004;
        public static final int common_google_play_services_enable_text = 0x7f070005;
        public static final int common_google_play_services_enable_button = 0x7f070006;
        public static final int common_google_play_services_update_title = 0x7f070007;
        public static final int common_google_play_services_update_text = 0x7f070008;
        public static final int common_google_play_services_network_error_title = 0x7f070009;
        public static final int common_google_play_services_network_error_text = 0x7f07000a;
        public static final int common_google_play_services_invalid_account_title = 0x7f07000b;
        public static final int common_google_play_services_invalid_account_text = 0x7f07000c;
        public static final int common_google_play_services_unknown_issue = 0x7f07000d;
        public static final int common_google_play_services_unsupported_title = 0x7f07000e;
        public static final int common_google_play_services_unsupported_text = 0x7f07000f;
        public static final int common_google_play_services_unsupported_date_text = 0x7f070010;
        public static final int common_google_play_services_update_button = 0x7f070011;
        public static final int common_signin_button_text = 0x7f070012;
        public static final int common_signin_button_text_long = 0x7f070013;
        public static final int auth_client_using_bad_version_title = 0x7f070014;
        public static final int auth_client_needs_enabling_title = 0x7f070015;
        public static final int auth_client_needs_installation_title = 0x7f070016;
        public static final int auth_client_needs_update_title = 0x7f070017;
        public static final int auth_client_play_services_err_notification_msg = 0x7f070018;
        public static final int auth_client_requested_by_msg = 0x7f070019;
        public static final int common_lang_about = 0x7f07001a;
        public static final int common_lang_add = 0x7f07001b;
        public static final int common_lang_add_from_contacts = 0x7f07001c;
        public static final int common_lang_call = 0x7f07001d;
        public static final int common_lang_about_message = 0x7f07001f;
        public static final int common_lang_share_message = 0x7f07001e;
        public static final int common_lang_cancel = 0x7f070020;
        public static final int common_lang_delete_confirm_msg = 0x7f070021;
        public static final int common_lang_count = 0x7f070022;
        public static final int common_lang_delete = 0x7f070023;
        public static final int common_lang_directory = 0x7f070024;
        public static final int common_lang_export = 0x7f070025;
        public static final int common_lang_feedback = 0x7f070026;
        public static final int common_lang_feedback_msg = 0x7f070027;
        public static final int common_lang_rate_5_star_msg = 0x7f070028;
        public static final int common_lang_input_file_name = 0x7f070029;
        public static final int common_lang_later = 0x7f07002a;
        public static final int common_lang_loading = 0x7f07002b;
        public static final int common_lang_message = 0x7f07002c;
        public static final int common_lang_never = 0x7f07002d;
        public static final int common_lang_no_record = 0x7f07002e;
        public static final int common_lang_error_missing_file = 0x7f07002f;
        public static final int common_lang_error_no_sd_card = 0x7f070030;
        public static final int common_lang_error_no_space = 0x7f070031;
        public static final int common_lang_ok = 0x7f070032;
        public static final int common_lang_rate = 0x7f070033;
        public static final int common_lang_saving = 0x7f070034;
        public static final int common_lang_send = 0x7f070035;
        public static final int common_lang_send_mail = 0x7f070036;
        public static final int common_lang_settings = 0x7f070037;
        public static final int common_lang_share = 0x7f070038;
        public static final int common_lang_export_ok = 0x7f070039;
        public static final int common_lang_call_recorder = 0x7f07003b;
        public static final int common_lang_delete_record_confirm_msg = 0x7f07003a;
        public static final int common_lang_no_sd_card = 0x7f07003c;
        public static final int common_lang_not_enough_storage = 0x7f07003d;
        public static final int common_lang_voice_recorder = 0x7f07003e;
        public static final int common_lang_super_screenshot = 0x7f07003f;
        public static final int common_lang_prompt_record_volume = 0x7f070043;
        public static final int common_lang_show_notitication = 0x7f070040;
        public static final int common_lang_record_volume_string = 0x7f070041;
        public static final int common_lang_adjust_record_volume = 0x7f070042;
        public static final int common_lang_edit = 0x7f070044;
        public static final int common_lang_change = 0x7f070045;
        public static final int app_name = 0x7f07006b;
        public static final int feedback = 0x7f07006d;
        public static final int settings = 0x7f07006c;
        public static final int no_record = 0x7f07006e;
        public static final int change_to_pin_code = 0x7f07006f;
        public static final int reset_password = 0x7f070070;
        public static final int forget_password = 0x7f070071;
        public static final int security_question = 0x7f070072;
        public static final int security_answer = 0x7f070073;
        public static final int password_hint_optional = 0x7f070076;
        public static final int password_hint = 0x7f070077;
        public static final int change_to_pattern = 0x7f070078;
        public static final int continue_text = 0x7f070075;
        public static final int back = 0x7f070074;
        public static final int set_new_password = 0x7f070079;
        public static final int confirm_password = 0x7f07007a;
        public static final int enter_pin_code = 0x7f07007b;
        public static final int not_match = 0x7f07007c;
        public static final int pin_code = 0x7f07007e;
        public static final int change_password = 0x7f07007d;
        public static final int pattern = 0x7f07007f;
        public static final int patterns_not_match = 0x7f070080;
        public static final int too_short = 0x7f070081;
        public static final int every_time = 0x7f070084;
        public static final int every_time_desc = 0x7f070085;
        public static final int after_screen_off = 0x7f070082;
        public static final int after_screen_off_desc = 0x7f070083;
        public static final int toast_text_lock_again = 0x7f070086;
        public static final int authorize_tip = 0x7f07008a;
        public static final int authorize_content = 0x7f070088;
        public static final int authorize_title = 0x7f070087;
        public static final int authorize_permit = 0x7f070089;
        public static final int lockscreen_access_pattern_cleared = 0x7f07008b;
        public static final int lockscreen_access_pattern_cell_added = 0x7f07008c;
        public static final int lockscreen_access_pattern_detected = 0x7f07008d;
        public static final int lockpattern_retry_button_text = 0x7f07008e;
        public static final int lockpattern_continue_button_text = 0x7f07008f;
        public static final int lockpattern_confirm_button_text = 0x7f070090;
        public static final int lockpattern_settings_help_how_to_record = 0x7f070091;
        public static final int lockpattern_pattern_entered_header = 0x7f070092;
        public static final int common_appwall_voice_recorder = 0x7f070046;
        public static final int common_appwall_voice_recorder_description = 0x7f070047;
        public static final int common_appwall_call_recorder = 0x7f070048;
        public static final int common_appwall_call_recorder_description = 0x7f070049;
        public static final int common_appwall_screenshot = 0x7f07004a;
        public static final int common_appwall_screenshot_description = 0x7f07004b;
        public static final int common_appwall_eye_protection = 0x7f07004c;
        public static final int common_appwall_eye_protection_description = 0x7f07004d;
        public static final int common_appwall_qr_barcode_scanner = 0x7f07004e;
        public static final int common_appwall_qr_barcode_scanner_description = 0x7f07004f;
        public static final int common_appwall_ringtone_maker = 0x7f070050;
        public static final int common_appwall_ringtone_maker_description = 0x7f070051;
        public static final int common_appwall_photo_editor = 0x7f070052;
        public static final int common_appwall_photo_editor_description = 0x7f070053;
        public static final int common_appwall_photo_collage = 0x7f070054;
        public static final int common_appwall_photo_collage_description = 0x7f070055;
        public static final int common_appwall_title_top_free = 0x7f070056;
        public static final int common_appwall_voice_changer = 0x7f070057;
        public static final int common_appwall_voice_changer_description = 0x7f070058;
        public static final int common_appwall_fake_call = 0x7f070059;
        public static final int common_appwall_fake_call_description = 0x7f07005a;
        public static final int common_appwall_app_lock = 0x7f070062;
        public static final int common_appwall_app_lock_description = 0x7f070063;
        public static final int common_appwall_honey_video = 0x7f070060;
        public static final int common_appwall_honey_video_description = 0x7f070061;
        public static final int common_appwall_photo_frame = 0x7f07005e;
        public static final int common_appwall_photo_frame_description = 0x7f07005f;
        public static final int common_appwall_applock_description = 0x7f07006a;
        public static final int common_lang_rename_file = 0x7f070064;
        public static final int common_lang_text_size = 0x7f070065;
        public static final int common_lang_text_delete = 0x7f070066;
        public static final int common_lang_same_name_file_exists = 0x7f070067;
        public static final int common_lang_delete_items_confirm_msg = 0x7f070068;
        public static final int common_lang_share_by = 0x7f070069;
        public static final int common_lang_more = 0x7f07005d;
        public static final int common_lang_exit_message = 0x7f07005b;
        public static final int common_lang_exit = 0x7f07005c;
    }

    public static final class style {
        public static final int Custom_Dialog = 0x7f0a0000;
        public static final int common_process_dialog_style = 0x7f0a0001;
        public static final int AppBaseTheme = 0x7f0a0002;
        public static final int AppTheme = 0x7f0a0003;
        public static final int ButtonGreen = 0x7f0a0004;
        public static final int ButtonRed = 0x7f0a0005;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {
                0x7f010000, 0x7f010001
        };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adUnitId = 1;
        /**
         * Attributes that can be used with a LockPatternView.
         */
        public static final int[] LockPatternView = {
                0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
                0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
                0x7f010018
        };
        public static final int LockPatternView_arrowGreenUp = 7;
        public static final int LockPatternView_arrowRedUp = 8;
        public static final int LockPatternView_aspect = 0;
        public static final int LockPatternView_btnNormal = 2;
        public static final int LockPatternView_btnTouched = 3;
        public static final int LockPatternView_circleGreen = 5;
        public static final int LockPatternView_circleNormal = 4;
        public static final int LockPatternView_circleRed = 6;
        public static final int LockPatternView_line = 1;
        /**
         * Attributes that can be used with a MapFragment or a SupportMapFragment.
         */
        public static final int[] MapAttrs = {
                0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
                0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
                0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
                0x7f01000e, 0x7f01000f
        };
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
    }
}
