package com.calderel.commonlib;

public final class R {

    public static final class anim {
        public static final int common_anim_goshow = 2130968576;
        public static final int common_anim_rounding = 2130968577;
    }

    public static final class color {
        public static final int common_back = 2131034122;
        public static final int common_color_app_wall_bg = 2131034131;
        public static final int common_color_list_divider = 2131034135;
        public static final int common_color_list_selected = 2131034132;
        public static final int common_color_snowwhite = 2131034130;
        public static final int common_color_text_gray = 2131034134;
        public static final int common_color_text_normal = 2131034133;
        public static final int common_orange = 2131034124;
        public static final int common_whrite = 2131034123;
        public static final int custom_dialog_green_button_color = 2131034128;
        public static final int custom_dialog_red_button_color = 2131034129;
        public static final int custom_dialog_translucent_background = 2131034126;
        public static final int custom_dialog_white_button_color = 2131034127;
        public static final int mhm_color_dialog_text = 2131034125;
    }

    public static final class dimen {
        public static final int common_big_text_size = 2131296262;
        public static final int common_big_text_size2 = 2131296263;
        public static final int common_normal_text_size = 2131296260;
        public static final int common_normal_text_size2 = 2131296261;
        public static final int common_small_text_size = 2131296258;
        public static final int common_small_text_size2 = 2131296259;
        public static final int custom_dialog_button_text_size = 2131296257;
        public static final int custom_dialog_content_text_size = 2131296256;
    }

    public static final class drawable {
        public static final int app_wall_icon = 2130837504;
        public static final int app_wall_icon_corner_red = 2130837505;
        public static final int app_wall_icon_corner_red_press = 2130837506;
        public static final int app_wall_icon_press = 2130837507;
        public static final int app_wall_item_bg = 2130837508;
        public static final int app_wall_item_bg_press = 2130837509;
        public static final int arrow_go_to_download = 2130837510;
        public static final int common_app_wall_icon_corner_red_sel = 2130837516;
        public static final int common_app_wall_icon_sel = 2130837517;
        public static final int common_app_wall_list_item_bg = 2130837518;
        public static final int common_bg_process_dialog = 2130837519;
        public static final int common_dlg_btn_green_sel = 2130837522;
        public static final int common_dlg_btn_red_sel = 2130837523;
        public static final int common_dlg_btn_white_sel = 2130837524;
        public static final int common_dlg_green_btn_text = 2130837525;
        public static final int common_dlg_white_btn_text = 2130837526;
        public static final int common_ic_waiting_purgy = 2130837527;
        public static final int common_list_header_bg = 2130837528;
        public static final int common_list_item_background = 2130837529;
        public static final int common_logo_applock = 2130837530;
        public static final int common_logo_callrecorder = 2130837531;
        public static final int custom_dialog_bg = 2130837556;
        public static final int custom_dialog_btn_green = 2130837557;
        public static final int custom_dialog_btn_green_pressed = 2130837558;
        public static final int custom_dialog_btn_red = 2130837559;
        public static final int custom_dialog_btn_red_pressed = 2130837560;
        public static final int custom_dialog_btn_white = 2130837561;
        public static final int custom_dialog_btn_white_pressed = 2130837562;
    }

    public static final class id {
        public static final int app_description = 2131099694;
        public static final int app_icon = 2131099658;
        public static final int app_name_text = 2131099693;
        public static final int app_wall_dialog_button = 2131099692;
        public static final int app_wall_dialog_list_apps = 2131099691;
        public static final int app_wall_icon_btn = 2131099695;
        public static final int bottom_buttons = 2131099714;
        public static final int bottom_buttons_extra = 2131099717;
        public static final int dlg_content = 2131099712;
        public static final int dlg_msg = 2131099713;
        public static final int layout_app_wall_header = 2131099696;
        public static final int layout_app_wall_list = 2131099698;
        public static final int layout_record_item = 2131099681;
        public static final int list_apps = 2131099699;
        public static final int loading_process_dialog_progressBar = 2131099700;
        public static final int loading_text = 2131099701;
        public static final int negativeButton = 2131099716;
        public static final int neutralButton = 2131099718;
        public static final int parent_layout = 2131099711;
        public static final int positiveButton = 2131099715;
        public static final int title_divider = 2131099697;
    }

    public static final class layout {
        public static final int common_app_wall_dialog_list = 2130903045;
        public static final int common_app_wall_dialog_list_item = 2130903046;
        public static final int common_app_wall_icon = 2130903047;
        public static final int common_app_wall_list = 2130903048;
        public static final int common_app_wall_list_item = 2130903049;
        public static final int common_process_dialog = 2130903050;
        public static final int custom_dialog = 2130903052;
    }

    public static final class string {
        public static final int common_appwall_app_lock = 2131165282;
        public static final int common_appwall_app_lock_description = 2131165283;
        public static final int common_appwall_applock_description = 2131165290;
        public static final int common_appwall_call_recorder = 2131165256;
        public static final int common_appwall_call_recorder_description = 2131165257;
        public static final int common_appwall_eye_protection = 2131165260;
        public static final int common_appwall_eye_protection_description = 2131165261;
        public static final int common_appwall_fake_call = 2131165273;
        public static final int common_appwall_fake_call_description = 2131165274;
        public static final int common_appwall_honey_video = 2131165280;
        public static final int common_appwall_honey_video_description = 2131165281;
        public static final int common_appwall_photo_collage = 2131165268;
        public static final int common_appwall_photo_collage_description = 2131165269;
        public static final int common_appwall_photo_editor = 2131165266;
        public static final int common_appwall_photo_editor_description = 2131165267;
        public static final int common_appwall_photo_frame = 2131165278;
        public static final int common_appwall_photo_frame_description = 2131165279;
        public static final int common_appwall_qr_barcode_scanner = 2131165262;
        public static final int common_appwall_qr_barcode_scanner_description = 2131165263;
        public static final int common_appwall_ringtone_maker = 2131165264;
        public static final int common_appwall_ringtone_maker_description = 2131165265;
        public static final int common_appwall_screenshot = 2131165258;
        public static final int common_appwall_screenshot_description = 2131165259;
        public static final int common_appwall_title_top_free = 2131165270;
        public static final int common_appwall_voice_changer = 2131165271;
        public static final int common_appwall_voice_changer_description = 2131165272;
        public static final int common_appwall_voice_recorder = 2131165254;
        public static final int common_appwall_voice_recorder_description = 2131165255;
        public static final int common_lang_about = 2131165210;
        public static final int common_lang_about_message = 2131165215;
        public static final int common_lang_add = 2131165211;
        public static final int common_lang_add_from_contacts = 2131165212;
        public static final int common_lang_adjust_record_volume = 2131165250;
        public static final int common_lang_call = 2131165213;
        public static final int common_lang_call_recorder = 2131165243;
        public static final int common_lang_cancel = 2131165216;
        public static final int common_lang_change = 2131165253;
        public static final int common_lang_count = 2131165218;
        public static final int common_lang_delete = 2131165219;
        public static final int common_lang_delete_confirm_msg = 2131165217;
        public static final int common_lang_delete_items_confirm_msg = 2131165288;
        public static final int common_lang_delete_record_confirm_msg = 2131165242;
        public static final int common_lang_directory = 2131165220;
        public static final int common_lang_edit = 2131165252;
        public static final int common_lang_error_missing_file = 2131165231;
        public static final int common_lang_error_no_sd_card = 2131165232;
        public static final int common_lang_error_no_space = 2131165233;
        public static final int common_lang_exit = 2131165276;
        public static final int common_lang_exit_message = 2131165275;
        public static final int common_lang_export = 2131165221;
        public static final int common_lang_export_ok = 2131165241;
        public static final int common_lang_feedback = 2131165222;
        public static final int common_lang_feedback_msg = 2131165223;
        public static final int common_lang_input_file_name = 2131165225;
        public static final int common_lang_later = 2131165226;
        public static final int common_lang_loading = 2131165227;
        public static final int common_lang_message = 2131165228;
        public static final int common_lang_more = 2131165277;
        public static final int common_lang_never = 2131165229;
        public static final int common_lang_no_record = 2131165230;
        public static final int common_lang_no_sd_card = 2131165244;
        public static final int common_lang_not_enough_storage = 2131165245;
        public static final int common_lang_ok = 2131165234;
        public static final int common_lang_prompt_record_volume = 2131165251;
        public static final int common_lang_rate = 2131165235;
        public static final int common_lang_rate_5_star_msg = 2131165224;
        public static final int common_lang_record_volume_string = 2131165249;
        public static final int common_lang_rename_file = 2131165284;
        public static final int common_lang_same_name_file_exists = 2131165287;
        public static final int common_lang_saving = 2131165236;
        public static final int common_lang_send = 2131165237;
        public static final int common_lang_send_mail = 2131165238;
        public static final int common_lang_settings = 2131165239;
        public static final int common_lang_share = 2131165240;
        public static final int common_lang_share_by = 2131165289;
        public static final int common_lang_share_message = 2131165214;
        public static final int common_lang_show_notitication = 2131165248;
        public static final int common_lang_super_screenshot = 2131165247;
        public static final int common_lang_text_delete = 2131165286;
        public static final int common_lang_text_size = 2131165285;
        public static final int common_lang_voice_recorder = 2131165246;
    }

    public static final class style {
        public static final int Custom_Dialog = 2131361792;
        public static final int common_process_dialog_style = 2131361793;
    }
}
