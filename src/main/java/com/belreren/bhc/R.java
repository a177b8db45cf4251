package com.belreren.bhc;

public final class R {
  private R() {}

  public static final class color {
    public static final int black = 0x7f050021;

    public static final int black_33 = 0x7f050022;

    public static final int black_50 = 0x7f050023;

    public static final int gray_26 = 0x7f05006f;

    public static final int gray_55 = 0x7f050070;

    public static final int outback_theme_color = 0x7f0502e4;

    public static final int transparent = 0x7f0502fb;

    public static final int white = 0x7f0502fc;

    public static final int white_F0 = 0x7f0502fd;

    public static final int white_F8 = 0x7f0502fe;

    private color() {}
  }

  public static final class drawable {
    public static final int btn_back = 0x7f07007b;

    public static final int btn_cancel = 0x7f07007c;

    public static final int btn_close = 0x7f070081;

    public static final int cancel_rectangle = 0x7f070086;

    public static final int cancel_round_btn = 0x7f070087;

    public static final int cancel_small = 0x7f070088;

    public static final int dialog_custom_background = 0x7f0700a3;

    public static final int dialog_custom_negative_button = 0x7f0700a4;

    public static final int dialog_custom_positive_button = 0x7f0700a5;

    public static final int ic_baseline_cancel_24 = 0x7f0700a9;

    public static final int ic_launcher_background = 0x7f0700b3;

    public static final int ic_launcher_foreground = 0x7f0700b4;

    public static final int logo = 0x7f0700be;

    public static final int logo_app = 0x7f0700bf;

    public static final int network_custom_background = 0x7f0700fb;

    public static final int network_custom_negative_button = 0x7f0700fc;

    public static final int network_custom_positive_button = 0x7f0700fd;

    public static final int qr_desc_bg = 0x7f07010b;

    public static final int qr_guide = 0x7f07010c;

    public static final int splash = 0x7f07010d;

    public static final int splash_bottom_text = 0x7f07010e;

    public static final int splash_intro = 0x7f07010f;

    public static final int splash_outback = 0x7f070110;

    public static final int splash_top_logo = 0x7f070111;

    public static final int temp_loading = 0x7f070112;

    private drawable() {}
  }

  public static final class font {
    public static final int nanum_square_otf_ac_b = 0x7f080000;

    public static final int nanum_square_otf_ac_r = 0x7f080001;

    private font() {}
  }

  public static final class id {
    public static final int barcode_scanner_view = 0x7f090059;

    public static final int btnCancel = 0x7f09006a;

    public static final int btnLeft = 0x7f09006b;

    public static final int btnRight = 0x7f09006c;

    public static final int btn_back = 0x7f09006d;

    public static final int btn_cancel = 0x7f09006e;

    public static final int btn_close = 0x7f09006f;

    public static final int container = 0x7f09008a;

    public static final int desc_bar = 0x7f0900a0;

    public static final int image_main = 0x7f0900f0;

    public static final int iv_guide = 0x7f0900f9;

    public static final int iv_loading = 0x7f0900fa;

    public static final int main_layout = 0x7f090109;

    public static final int popup_layout = 0x7f09016b;

    public static final int splashContainer = 0x7f0901b3;

    public static final int top_bar = 0x7f0901f1;

    public static final int tvGuide = 0x7f0901fb;

    public static final int tvMessage = 0x7f0901fc;

    public static final int tvTitle = 0x7f0901fd;

    public static final int tv_desc_1 = 0x7f0901fe;

    public static final int tv_desc_1_symbol = 0x7f0901ff;

    public static final int tv_desc_2 = 0x7f090200;

    public static final int tv_desc_2_symbol = 0x7f090201;

    public static final int tv_desc_3 = 0x7f090202;

    public static final int tv_desc_3_symbol = 0x7f090203;

    public static final int tv_desc_subject = 0x7f090204;

    public static final int tv_title = 0x7f090205;

    public static final int web_view = 0x7f090214;

    public static final int zxing_barcode_surface = 0x7f090221;

    public static final int zxing_viewfinder_view = 0x7f09022b;

    private id() {}
  }

  public static final class layout {
    public static final int activity_main = 0x7f0c001c;

    public static final int activity_popup_webview = 0x7f0c001d;

    public static final int activity_qr_code_scan = 0x7f0c001e;

    public static final int custom_barcode_scanner = 0x7f0c0021;

    public static final int dialog_loading = 0x7f0c0032;

    public static final int layout_custom_dialog = 0x7f0c0035;

    public static final int layout_network_custom_dialog = 0x7f0c0036;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0e0000;

    public static final int ic_launcher_adaptive_back = 0x7f0e0001;

    public static final int ic_launcher_adaptive_fore = 0x7f0e0002;

    private mipmap() {}
  }

  public static final class string {
    public static final int api_token_networks_error = 0x7f11001c;

    public static final int app_name = 0x7f11001d;

    public static final int camera_permission_denied = 0x7f11002d;

    public static final int cancel = 0x7f11002e;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f110033;

    public static final int default_alert_dialog_negative_button = 0x7f110048;

    public static final int default_alert_dialog_positive_button = 0x7f110049;

    public static final int default_alert_dialog_title = 0x7f11004a;

    public static final int download_done = 0x7f11004c;

    public static final int download_request_desc = 0x7f11004d;

    public static final int download_request_title = 0x7f11004e;

    public static final int download_start = 0x7f11004f;

    public static final int finish = 0x7f110059;

    public static final int gcm_defaultSenderId = 0x7f11005a;

    public static final int google_api_key = 0x7f11005b;

    public static final int google_app_id = 0x7f11005c;

    public static final int google_crash_reporting_api_key = 0x7f11005d;

    public static final int google_storage_bucket = 0x7f11005e;

    public static final int kakao_app_key = 0x7f110062;

    public static final int kakao_scheme = 0x7f110063;

    public static final int location_permission_denied = 0x7f11006d;

    public static final int networks_error = 0x7f1100d1;

    public static final int new_update_ver = 0x7f1100d2;

    public static final int project_id = 0x7f1100d8;

    public static final int qr_screen_guide_desc_1 = 0x7f1100d9;

    public static final int qr_screen_guide_desc_2 = 0x7f1100da;

    public static final int qr_screen_guide_desc_symbol = 0x7f1100db;

    public static final int qr_screen_guide_guide = 0x7f1100dc;

    public static final int qr_screen_guide_title = 0x7f1100dd;

    public static final int qr_screen_title = 0x7f1100de;

    public static final int request_camera_permission_to_device_setup = 0x7f1100df;

    public static final int request_location_permission_to_device_setup = 0x7f1100e0;

    public static final int request_notification_permission_to_device_setup = 0x7f1100e1;

    public static final int request_storage_permission_to_device_setup = 0x7f1100e2;

    public static final int retry = 0x7f1100e3;

    public static final int select_action_get_image = 0x7f1100e8;

    public static final int toast_msg_app_finish = 0x7f1100ec;

    public static final int toast_msg_no_ext_browser = 0x7f1100ed;

    public static final int toast_msg_no_ext_pdf_viewer = 0x7f1100ee;

    public static final int update = 0x7f1100ef;

    private string() {}
  }

  public static final class style {
    public static final int CustomDialog = 0x7f120123;

    public static final int NetworkCustomDialog = 0x7f120138;

    public static final int Theme_Bhc = 0x7f120221;

    public static final int Theme_Bhc_splash = 0x7f120222;

    public static final int Theme_Dahaeng_Splash = 0x7f120223;

    private style() {}
  }

  public static final class xml {
    public static final int file_paths = 0x7f140000;

    public static final int network_security_config = 0x7f140002;

    public static final int remote_config_defaults = 0x7f140003;

    private xml() {}
  }
}
