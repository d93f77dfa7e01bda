/*
 * Holds named int constants for string entries and nothing else: no methods and no state beyond
 * the fields. Code reads a value by name through static access. Because each field is a static
 * final int set from a literal, it is a compile-time constant.
 */
package com.elrador.plantilla;

/**
 * Declared final so it can't be subclassed; it still has the implicit public no-argument
 * constructor, and an instance would carry no data.
 */
public final class StringIds {
    /**
     * Upper-case names come first and lower-case ones after, the order plain text sorting gives,
     * since upper-case letters sort before lower-case ones; new fields can keep to that order.
     */
    public static final int ADCOLONY_APPID = 2131165229;
    public static final int ADCOLONY_CLIENTOPS = 2131165230;
    public static final int ADCOLONY_ZONEIDS = 2131165231;
    public static final int ADMOB_BANNER = 2131165232;
    public static final int ADMOB_INTER = 2131165233;
    /**
     * The CATEGORIA_ names follow text order rather than number order, so 10 and 11 sit between 1
     * and 2, and their values follow that same sequence: CATEGORIA_10 is one above CATEGORIA_1,
     * and CATEGORIA_2 is one above CATEGORIA_11.
     */
    public static final int CATEGORIA_1 = 2131165234;
    public static final int CATEGORIA_10 = 2131165235;
    public static final int CATEGORIA_11 = 2131165236;
    public static final int CATEGORIA_2 = 2131165237;
    public static final int CATEGORIA_3 = 2131165238;
    public static final int CATEGORIA_4 = 2131165239;
    public static final int CATEGORIA_5 = 2131165240;
    public static final int CATEGORIA_6 = 2131165241;
    public static final int CATEGORIA_7 = 2131165242;
    public static final int CATEGORIA_8 = 2131165243;
    public static final int CATEGORIA_9 = 2131165244;
    public static final int ID_SEGUIMIENTO_APP = 2131165245;
    public static final int LINK_DROPBOX = 2131165246;
    /**
     * PortadaFragment and ImageClickListener read a string of this name through R.string, not
     * through this field, so changing this value does not change what they read.
     */
    public static final int LINK_MARKETTODASAPPS = 2131165247;
    public static final int MOBFOX_APP_ID = 2131165248;
    public static final int MOBILCORE_ID = 2131165249;
    public static final int MOPUB_BANNER_ID = 2131165250;
    public static final int MOPUB_INTER_ID = 2131165251;
    public static final int STARTAPP_APPID = 2131165252;
    public static final int STARTAPP_DEVELOPERID = 2131165253;
    /**
     * From here the values interleave two separate runs, so abc_action_bar_home_description and
     * the next field are far apart; neither position nor name predicts a value, so each must be
     * looked up by its own name.
     */
    public static final int abc_action_bar_home_description = 2131165184;
    public static final int abc_action_bar_home_description_format = 2131165254;
    public static final int abc_action_bar_home_subtitle_description_format = 2131165255;
    public static final int abc_action_bar_up_description = 2131165185;
    public static final int abc_action_menu_overflow_description = 2131165186;
    public static final int abc_action_mode_done = 2131165187;
    public static final int abc_activity_chooser_view_see_all = 2131165188;
    public static final int abc_activitychooserview_choose_application = 2131165189;
    public static final int abc_search_hint = 2131165256;
    public static final int abc_searchview_description_clear = 2131165190;
    public static final int abc_searchview_description_query = 2131165191;
    public static final int abc_searchview_description_search = 2131165192;
    public static final int abc_searchview_description_submit = 2131165193;
    public static final int abc_searchview_description_voice = 2131165194;
    public static final int abc_shareactionprovider_share_with = 2131165195;
    public static final int abc_shareactionprovider_share_with_application = 2131165196;
    public static final int abc_toolbar_collapse_description = 2131165257;
    /**
     * The compiler copies these values into every class that reads them, so changing one here
     * means recompiling those readers, or they keep the old number.
     */
    public static final int accept = 2131165258;
    public static final int acepto = 2131165259;
    public static final int app_name = 2131165260;
    public static final int auth_google_play_services_client_facebook_display_name = 2131165261;
    public static final int auth_google_play_services_client_google_display_name = 2131165262;
    public static final int common_android_wear_notification_needs_update_text = 2131165197;
    public static final int common_android_wear_update_text = 2131165198;
    public static final int common_android_wear_update_title = 2131165199;
    public static final int common_google_play_services_api_unavailable_text = 2131165200;
    public static final int common_google_play_services_enable_button = 2131165201;
    public static final int common_google_play_services_enable_text = 2131165202;
    public static final int common_google_play_services_enable_title = 2131165203;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131165204;
    public static final int common_google_play_services_install_button = 2131165205;
    public static final int common_google_play_services_install_text_phone = 2131165206;
    public static final int common_google_play_services_install_text_tablet = 2131165207;
    public static final int common_google_play_services_install_title = 2131165208;
    public static final int common_google_play_services_invalid_account_text = 2131165209;
    public static final int common_google_play_services_invalid_account_title = 2131165210;
    public static final int common_google_play_services_needs_enabling_title = 2131165211;
    public static final int common_google_play_services_network_error_text = 2131165212;
    public static final int common_google_play_services_network_error_title = 2131165213;
    public static final int common_google_play_services_notification_needs_update_title = 2131165214;
    public static final int common_google_play_services_notification_ticker = 2131165215;
    public static final int common_google_play_services_sign_in_failed_text = 2131165216;
    public static final int common_google_play_services_sign_in_failed_title = 2131165217;
    public static final int common_google_play_services_unknown_issue = 2131165218;
    public static final int common_google_play_services_unsupported_text = 2131165219;
    public static final int common_google_play_services_unsupported_title = 2131165220;
    public static final int common_google_play_services_update_button = 2131165221;
    public static final int common_google_play_services_update_text = 2131165222;
    public static final int common_google_play_services_update_title = 2131165223;
    public static final int common_google_play_services_updating_text = 2131165224;
    public static final int common_google_play_services_updating_title = 2131165225;
    public static final int common_open_on_phone = 2131165226;
    public static final int common_signin_button_text = 2131165227;
    public static final int common_signin_button_text_long = 2131165228;
    /**
     * Being constant expressions, these fields can serve as switch case labels, and a switch that
     * lists two fields holding equal values will not compile.
     */
    public static final int confirmar = 2131165263;
    public static final int contentDescription = 2131165264;
    public static final int create_calendar_message = 2131165265;
    public static final int create_calendar_title = 2131165266;
    public static final int decline = 2131165267;
    public static final int errorSD = 2131165268;
    public static final int mensajeCookies = 2131165269;
    public static final int mensajesalida = 2131165270;
    public static final int mensajesalida2 = 2131165271;
    public static final int message1 = 2131165272;
    public static final int message2 = 2131165273;
    public static final int no = 2131165274;
    public static final int otras_apps = 2131165275;
    public static final int salir = 2131165276;
    public static final int si = 2131165277;
    public static final int status_bar_notification_info_overflow = 2131165278;
    public static final int store_picture_message = 2131165279;
    public static final int store_picture_title = 2131165280;
    public static final int title1 = 2131165281;
    public static final int title2 = 2131165282;
    public static final int tituloCookies = 2131165283;
    /**
     * PortadaFragment builds its version label from the package info, not from this field.
     */
    public static final int version = 2131165284;
}
