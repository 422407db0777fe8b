package com.bramevel.xhzfxo.ovrgt.gdgyf.resources;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int file_paths = 2131623936;
        public static final int network_security_config = 2131623937;

        private xml() {
        }
    }

    public static final class style {
        public static final int UnityThemeSelector = 2131493167;

        private style() {
        }
    }

    public static final class string {
        public static final int hello_world = 2131427430;
        public static final int menu_settings = 2131427433;
        public static final int text_button_cancel = 2131427478;
        public static final int text_button_cancel_verify = 2131427479;
        public static final int text_button_pause = 2131427480;
        public static final int text_button_resume = 2131427481;
        public static final int text_button_resume_cellular = 2131427482;
        public static final int text_button_wifi_settings = 2131427483;
        public static final int text_paused_cellular = 2131427484;
        public static final int text_paused_cellular_2 = 2131427485;
        public static final int text_validation_complete = 2131427486;
        public static final int text_validation_failed = 2131427487;
        public static final int text_verifying_download = 2131427488;

        private string() {
        }
    }

    public static final class menu {
        public static final int activity_splash = 2131361792;

        private menu() {
        }
    }

    public static final class layout {
        public static final int activity_splash = 2131296284;
        public static final int u8_wait_progress_dialog = 2131296328;

        private layout() {
        }
    }

    public static final class id {
        public static final int menu_settings = 2131165343;

        private id() {
        }
    }

    public static final class drawable {
        public static final int app_icon = 2131099733;
        public static final int ic_action_search = 2131099783;
        public static final int ic_launcher = 2131099784;
        public static final int u8_wait_progress_background = 2131099808;
        public static final int u8_wait_progress_medium = 2131099809;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int padding_large = 2131034245;
        public static final int padding_medium = 2131034246;
        public static final int padding_small = 2131034247;

        private dimen() {
        }
    }
}
