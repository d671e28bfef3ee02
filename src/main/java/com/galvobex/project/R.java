package com.galvobex.project;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static int LANGUAGE_KEY = 2130903040;
        public static int LANGUAGE_VALUE = 2130903041;
        public static int SUPPORTED_HOSTS = 2130903042;
    }

    public static final class color {
        private color() {}

        public static int colorAccent = 2131099697;
        public static int colorActionBar = 2131099698;
        public static int colorBlack = 2131099699;
        public static int colorDarkGrey = 2131099700;
        public static int colorDivider = 2131099701;
        public static int colorDividerTitle = 2131099702;
        public static int colorGrey = 2131099703;
        public static int colorLightGrey = 2131099704;
        public static int colorPrimary = 2131099705;
        public static int colorPrimaryDark = 2131099706;
        public static int colorRed = 2131099707;
        public static int colorTabActive = 2131099708;
        public static int colorTabInactive = 2131099709;
        public static int colorText = 2131099710;
        public static int colorWhite = 2131099711;
    }

    public static final class dimen {
        private dimen() {}

        public static int design_bottom_navigation_active_text_size = 2131165299;
        public static int design_bottom_navigation_text_size = 2131165308;
        public static int heightMenu = 2131165349;
        public static int heightMenuBig = 2131165350;
        public static int paddingMenuLR = 2131165992;
        public static int textSizeMenu = 2131165997;
        public static int textSizeSubtitle = 2131165998;
    }

    public static final class drawable {
        private drawable() {}

        public static int background_badge = 2131230841;
        public static int background_splash = 2131230842;
        public static int bg_onboarding_item = 2131230843;
        public static int bg_tab = 2131230844;
        public static int bg_toolbar = 2131230845;
        public static int bg_try_again = 2131230846;
        public static int disclosure_indicator = 2131230898;
        public static int disclosure_indicator_red = 2131230899;
        public static int error = 2131230900;
        public static int header_logo = 2131230903;
        public static int ic_launcher = 2131230908;
        public static int more_check = 2131230938;
        public static int more_mail = 2131230939;
        public static int more_phone = 2131230940;
        public static int onboarding_logo = 2131230991;
        public static int splash_logo = 2131230992;
        public static int tab_selector = 2131230993;
        public static int tabs_cart = 2131230994;
        public static int tabs_catalog = 2131230995;
        public static int tabs_home = 2131230996;
        public static int tabs_more = 2131230997;
        public static int tabs_search = 2131230998;
        public static int tabs_wishlist = 2131230999;
        public static int textcolor_tab = 2131231001;
    }

    public static final class id {
        private id() {}

        public static int action_cart = 2131296312;
        public static int action_catalog_search = 2131296313;
        public static int action_home = 2131296317;
        public static int action_more = 2131296324;
        public static int action_search = 2131296325;
        public static int action_wishlist = 2131296327;
        public static int badge = 2131296347;
        public static int bottom_navigation = 2131296354;
        public static int button_disable_push = 2131296364;
        public static int button_enable_push = 2131296365;
        public static int button_for_kids = 2131296366;
        public static int button_for_men = 2131296367;
        public static int button_for_women = 2131296368;
        public static int button_lang_1 = 2131296369;
        public static int button_lang_2 = 2131296370;
        public static int button_retry = 2131296371;
        public static int container_logout = 2131296441;
        public static int content = 2131296442;
        public static int description = 2131296460;
        public static int divider_call_email = 2131296474;
        public static int divider_language = 2131296475;
        public static int divider_profile = 2131296476;
        public static int error = 2131296496;
        public static int focus_thief = 2131296513;
        public static int image = 2131296535;
        public static int logo = 2131296557;
        public static int menu_about = 2131296584;
        public static int menu_call = 2131296585;
        public static int menu_help = 2131296586;
        public static int menu_language = 2131296587;
        public static int menu_login = 2131296588;
        public static int menu_logout = 2131296589;
        public static int menu_notifications = 2131296590;
        public static int menu_orders = 2131296591;
        public static int menu_policy = 2131296592;
        public static int menu_profile = 2131296593;
        public static int menu_rules = 2131296594;
        public static int menu_store = 2131296595;
        public static int menu_version = 2131296596;
        public static int menu_write = 2131296597;
        public static int note = 2131296644;
        public static int progress = 2131296685;
        public static int recyclerview = 2131296692;
        public static int sell_price = 2131296724;
        public static int switch_notofications = 2131296759;
        public static int text_language = 2131296785;
        public static int text_store = 2131296786;
        public static int texture_view = 2131296793;
        public static int toolbar = 2131296799;
        public static int tv_mutable_settings = 2131296811;
        public static int view_switcher = 2131296819;
        public static int webview = 2131296826;
    }

    public static final class layout {
        private layout() {}

        public static int activity_common = 2131492892;
        public static int activity_onboarding = 2131492893;
        public static int fragment_catalog = 2131492928;
        public static int fragment_more = 2131492929;
        public static int fragment_webview = 2131492930;
        public static int layout_error = 2131492931;
        public static int layout_progress = 2131492932;
        public static int notification_badge = 2131492986;
        public static int view_item_catalog = 2131493004;
        public static int view_item_header = 2131493005;
        public static int view_item_suggestion = 2131493006;
        public static int view_item_suggestion_product = 2131493007;
        public static int view_search = 2131493008;
    }

    public static final class menu {
        private menu() {}

        public static int menu_search = 2131623936;
        public static int menu_tabs = 2131623937;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_notification = 2131689472;
        public static int ic_status_bar = 2131689473;
    }

    public static final class raw {
        private raw() {}

        public static int video = 2131820545;
    }

    public static final class string {
        private string() {}

        public static int ABOUT = 2131886080;
        public static int ACCOUNT = 2131886081;
        public static int ALERT = 2131886082;
        public static int ALERT_CLOSE_CHECKOUT = 2131886083;
        public static int API_URL = 2131886084;
        public static int APP_NAME = 2131886085;
        public static int APP_VERSION = 2131886086;
        public static int BACK = 2131886087;
        public static int BASE_URL = 2131886088;
        public static int BATCH_KEY = 2131886089;
        public static int CANCEL = 2131886090;
        public static int CANT_PERFORM_THIS_ACTION = 2131886091;
        public static int CART = 2131886092;
        public static int CATALOG = 2131886093;
        public static int CHECK_INTERNET = 2131886094;
        public static int COOKIE_DOMAIN = 2131886095;
        public static int DIAL = 2131886096;
        public static int DISABLE_PUSH = 2131886097;
        public static int DOMAIN = 2131886098;
        public static int DOWNLOADING_FILE = 2131886099;
        public static int EMAIL = 2131886100;
        public static int ENABLE_PUSH = 2131886101;
        public static int ENABLE_PUSH_INFO = 2131886102;
        public static int ENABLE_PUSH_PROMPT = 2131886103;
        public static int FACEBOOK_APP_ID = 2131886104;
        public static int FACEBOOK_CLIENT_TOKEN = 2131886105;
        public static int FACEBOOK_LOGIN_PROTOCOL_SCHEME = 2131886106;
        public static int FILTER_FOR_KIDS = 2131886107;
        public static int FILTER_FOR_MEN = 2131886108;
        public static int FILTER_FOR_WOMEN = 2131886109;
        public static int FOR_KIDS = 2131886110;
        public static int FOR_MEN = 2131886111;
        public static int FOR_WOMEN = 2131886112;
        public static int FREE_DELIVERY_AND_RETURN = 2131886113;
        public static int HELP = 2131886114;
        public static int HOME = 2131886115;
        public static int LANGUAGE = 2131886116;
        public static int LOGIN = 2131886117;
        public static int LOGOUT = 2131886118;
        public static int MESSAGE_APP_CLOSE = 2131886119;
        public static int MORE = 2131886120;
        public static int MORE_INFO = 2131886121;
        public static int MUTABLE_SETTINGS = 2131886122;
        public static int OK = 2131886123;
        public static int ORDERS = 2131886124;
        public static int PATH_ABOUT = 2131886125;
        public static int PATH_DELIVERY = 2131886126;
        public static int PATH_FOR_KIDS = 2131886127;
        public static int PATH_FOR_MEN = 2131886128;
        public static int PATH_FOR_WOMEN = 2131886129;
        public static int PATH_HELP = 2131886130;
        public static int PATH_JSON = 2131886131;
        public static int PATH_POLICY = 2131886132;
        public static int PATH_RULES = 2131886133;
        public static int PHONE_NUMBER = 2131886134;
        public static int POLICY = 2131886135;
        public static int PROFILE = 2131886136;
        public static int QUERY_KEY_KEYWORDS = 2131886137;
        public static int QUERY_KEY_PRODUCTS = 2131886138;
        public static int RECCOMEND = 2131886139;
        public static int RULES = 2131886140;
        public static int SCHEME = 2131886141;
        public static int SEARCH = 2131886142;
        public static int SETTINGS = 2131886143;
        public static int SHOP = 2131886144;
        public static int TRACKING = 2131886145;
        public static int TRY_AGAIN = 2131886146;
        public static int UNEXPECTED_ERROR = 2131886147;
        public static int WISHLIST = 2131886148;
        public static int WRITE_EMAIL = 2131886149;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886189;
        public static int default_web_client_id = 2131886254;
        public static int firebase_database_url = 2131886261;
        public static int gcm_defaultSenderId = 2131886262;
        public static int google_api_key = 2131886263;
        public static int google_app_id = 2131886264;
        public static int google_crash_reporting_api_key = 2131886265;
        public static int google_storage_bucket = 2131886266;
        public static int project_id = 2131886375;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 2131951627;
        public static int BaseTheme = 2131951904;
        public static int MenuItem = 2131951928;
        public static int OnboardingItem = 2131951929;
        public static int ProgressBar = 2131951944;
        public static int SplashTheme = 2131952024;
        public static int SubtitleItem = 2131952025;
    }
}
