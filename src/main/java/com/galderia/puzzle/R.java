package com.galderia.puzzle;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int container = 2131296357;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_my = 2131492892;
    }

    public static final class xml {
        private xml() {
        }

        public static final int remote_config_defaults = 2131886081;
    }
}
