package tsjj.renvevia.com.baoyu;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static int activity_horizontal_margin=0x7f030000;
        public static int activity_vertical_margin=0x7f030001;
    }
    public static final class drawable {
        public static int app_icon=0x7f020000;
    }
    public static final class string {
        public static int action_settings=0x7f040001;
        public static int actionbar_activity_not_found=0x7f040004;
        public static int app_name=0x7f040000;
        public static int hello_world=0x7f040002;
        public static int share_by_qq=0x7f040006;
        public static int share_by_weixin=0x7f040005;
        public static int umeng_example_home_btn_plus=0x7f040003;
    }
    public static final class style {
        public static int AppBaseTheme=0x7f050001;
        public static int AppTheme=0x7f050002;
        public static int Theme_UPPay=0x7f050000;
        public static int umeng_socialize_action_bar_item_im=0x7f050004;
        public static int umeng_socialize_action_bar_item_tv=0x7f050005;
        public static int umeng_socialize_action_bar_itemlayout=0x7f050003;
        public static int umeng_socialize_popup_dialog=0x7f050006;
        public static int Theme_UMDialog=0x7f050007;
        public static int Theme_UMDefault=0x7f050008;
    }
}
