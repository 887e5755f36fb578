package com.galderia.puzzle.bridge;

public final class R {
    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int ad_banner_width = 2131099727;
        public static final int ad_banner_height = 2131099726;
        public static final int padding = 2131099780;
        public static final int paddingTopAndBottom = 2131099781;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int pointer = 2131165341;
        public static final int progress_layer_list = 2131165342;
        public static final int tap_blast_logo = 2131165343;
    }

    public static final class font {
        private font() {
        }

        public static final int fzhupo_m04 = 2131230720;
    }

    public static final class id {
        private id() {
        }

        public static final int logo = 2131296410;
        public static final int progressbar = 2131296430;
        public static final int text_progress = 2131296479;
    }

    public static final class layout {
        private layout() {
        }

        public static final int splash = 2131492924;
    }

    public static final class style {
        private style() {
        }

        public static final int BaseUnityTheme = 2131755170;
        public static final int LYStyle = 2131755174;
        public static final int UnityThemeSelector = 2131755293;
    }
}
