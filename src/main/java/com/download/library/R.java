package com.download.library;

public final class R {
    private R() {
    }

    public static final class xml {

        public static final int download_files_public = 2132017152;

        private xml() {
        }
    }

    public static final class string {
        public static final int download_tips = 2131820953;
        public static final int download_coming_soon_download = 2131820938;
        public static final int download_current_downloading_progress = 2131820940;
        public static final int download_current_downloaded_length = 2131820939;
        public static final int download_file_download = 2131820945;
        public static final int download_download_fail = 2131820941;
        public static final int download_click_open = 2131820937;
        public static final int download_paused = 2131820949;
        public static final int download_trickter = 2131820954;

        private string() {
        }
    }
}
