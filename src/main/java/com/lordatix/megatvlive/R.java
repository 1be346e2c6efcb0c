package com.lordatix.megatvlive;

public final class R {

    public static final class color {
        public static int black = 2131099681;
        public static int button = 2131099692;
        public static int dark = 2131099710;
        public static int ic_launcher_background = 2131099767;
        public static int light = 2131099768;
        public static int mindle = 2131100365;
        public static int player = 2131100424;
        public static int progress = 2131100434;
        public static int white = 2131100449;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_baseline_arrow_back_24 = 2131230959;
        public static int ic_baseline_fullscreen = 2131230960;
        public static int ic_baseline_fullscreen_exit = 2131230961;
        public static int ic_baseline_info_24 = 2131230962;
        public static int ic_baseline_pause = 2131230963;
        public static int ic_baseline_play_arrow = 2131230964;
        public static int ic_launcher_background = 2131230968;
        public static int ic_launcher_foreground = 2131230969;
        public static int no_image = 2131231037;
        public static int selectable_item_backround = 2131231051;
        public static int shape_button = 2131231052;

        private drawable() {
        }
    }

    public static final class id {
        public static int AspectLinearLayout = 2131361793;
        public static int Back = 2131361796;
        public static int Email = 2131361798;
        public static int GreekVersionLayout = 2131361800;
        public static int Info = 2131361801;
        public static int PrivacyPolicy = 2131361804;
        public static int ProgressBarr = 2131361805;
        public static int ProgressLayout = 2131361806;
        public static int RelativeLayoutBottom = 2131361807;
        public static int VersionTxt = 2131361815;
        public static int adLayout = 2131361873;
        public static int bt_fullscreen = 2131361910;
        public static int exo_pause = 2131362022;
        public static int exo_play = 2131362023;
        public static int exo_progress = 2131362028;
        public static int imageMain = 2131362089;
        public static int imageView = 2131362090;
        public static int mainLayout = 2131362116;
        public static int notLiveLayout = 2131362193;
        public static int notLiveText = 2131362194;
        public static int progressBar = 2131362238;
        public static int progressBarPromoteImage = 2131362239;
        public static int progressLayout = 2131362240;
        public static int promoteButton = 2131362243;
        public static int promoteButtonText = 2131362244;
        public static int promoteLayout = 2131362245;
        public static int promoteNotesText = 2131362246;
        public static int promoteTitleText = 2131362247;
        public static int recyclerView = 2131362251;
        public static int sec_controlvid1 = 2131362282;
        public static int textView3 = 2131362352;
        public static int textViewCompanyEmail = 2131362353;
        public static int textViewCompanyName = 2131362354;
        public static int textViewInfo = 2131362355;
        public static int toolbarmainactivity = 2131362371;
        public static int toolbarstreaming = 2131362372;
        public static int video_playerview1 = 2131362391;
        public static int video_ratio1 = 2131362392;
        public static int view = 2131362393;
        public static int view2 = 2131362394;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_info = 2131558428;
        public static int activity_list = 2131558429;
        public static int activity_main = 2131558430;
        public static int activity_promote = 2131558431;
        public static int activity_streaming = 2131558432;
        public static int custom_controller = 2131558436;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class string {
        public static int JSON_URL = 2131886081;
        public static int admob_app_id = 2131886109;
        public static int app_name = 2131886111;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886123;
        public static int gcm_defaultSenderId = 2131886207;
        public static int google_api_key = 2131886208;
        public static int google_app_id = 2131886209;
        public static int google_crash_reporting_api_key = 2131886210;
        public static int google_storage_bucket = 2131886211;
        public static int project_id = 2131886335;
        public static int versionCode = 2131886353;
        public static int versionName = 2131886354;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_MEGATVLIVE = 2131951705;
        public static int Base_Theme_MEGATVLIVEInfo = 2131951706;
        public static int Base_Theme_MEGATVLIVESplashScreen = 2131951707;
        public static int Base_Theme_MEGATVLIVEStreaming = 2131951708;
        public static int Theme_MEGATVLIVE = 2131952241;
        public static int Theme_MEGATVLIVEInfo = 2131952242;
        public static int Theme_MEGATVLIVESplashScreen = 2131952243;
        public static int Theme_MEGATVLIVEStreaming = 2131952244;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;

        private xml() {
        }
    }

    private R() {
    }
}
