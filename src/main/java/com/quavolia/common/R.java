package com.quavolia.common;

public final class R {

    public static final class drawable {
        public static final int ic_action_search=0x7f020000;
        public static final int ic_launcher=0x7f020001;
    }


    public static final class style {
        public static final int AppTheme=0x7f030000;
    }
}
