package com.welredex.so;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int background_color=0x7f050007;
        public static final int btn_color=0x7f050006;
        public static final int disable_color=0x7f050008;
        public static final int font_color=0x7f050009;
        public static final int text1=0x7f050000;
        public static final int text2=0x7f050001;
        public static final int text3=0x7f050002;
        public static final int text4=0x7f050003;
        public static final int text5=0x7f050004;
        public static final int text6=0x7f050005;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int bt_off=0x7f020000;
        public static final int bt_on=0x7f020001;
        public static final int ic_notify=0x7f020002;
        public static final int ic_start=0x7f020003;
        public static final int ic_stop=0x7f020004;
        public static final int icon=0x7f020005;
        public static final int widget_icon=0x7f020006;
    }
    public static final class id {
        public static final int button=0x7f090009;
        public static final int cb_notify=0x7f090005;
        public static final int footer=0x7f090008;
        public static final int message=0x7f090007;
        public static final int scrollView1=0x7f090000;
        public static final int start=0x7f090002;
        public static final int stop=0x7f090003;
        public static final int titleDivider=0x7f090004;
        public static final int titleDivider2=0x7f090006;
        public static final int titleDivider3=0x7f090001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int widget_layout=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int app_pref_key=0x7f070001;
        public static final int label_display_notification=0x7f070006;
        public static final int message_app_running=0x7f070005;
        public static final int message_app_start=0x7f070002;
        public static final int message_app_stop=0x7f070003;
        public static final int message_description=0x7f070004;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
    public static final class xml {
        public static final int widget_provider=0x7f040000;
    }
}
