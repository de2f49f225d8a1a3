package com.zenbefen.android.factory.jni;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_launcher = 2131231916;
        private drawable() {}
    }

    public static final class layout {
        public static final int activity_main = 2131492909;
        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131820752;
        public static final int hello_world = 2131821402;
        public static final int title_activity_main = 2131822478;
        private string() {}
    }

    public static final class style {
        public static final int AppBaseTheme = 2131886108;
        public static final int AppTheme = 2131886114;
        private style() {}
    }
}
