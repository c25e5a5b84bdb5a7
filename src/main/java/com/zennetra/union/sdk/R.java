package com.zennetra.union.sdk;

/**
 *  这里定义用到的的layout文件&drawable文件
 */
public final class R {

    public static final class string {
        public static final int joyo_union_agree = 2131558493;
        public static final int joyo_union_agreement_tips = 2131558494;
        public static final int joyo_union_exit = 2131558495;
        public static final int joyo_union_refuse = 2131558496;
        public static final int joyo_union_think_twice = 2131558497;
        public static final int joyo_union_tip_message = 2131558498;
        public static final int joyo_union_tip_no_network = 2131558499;
        public static final int joyo_union_tips = 2131558500;
        public static final int joyo_union_want_cancel = 2131558501;
        public static final int joyo_union_want_exit = 2131558502;

        private string() {
        }
    }

    public static final class xml {

        public static final int joyo_share_paths = 2131755009;

        private xml() {
        }
    }

    public static final class drawable {
        public static final int joyo_anim_union_loading = 2131165272;
        public static final int joyo_ic_union_loading = 2131165292;
        public static final int joyo_ic_union_o_back = 2131165293;
        public static final int joyo_shape_union_bg_loading = 2131165312;
        public static final int joyo_union_shape_bg_box = 2131165315;
        public static final int joyo_union_shape_yellow_solid = 2131165316;
        public static final int joyo_union_shape_yellow_stroke = 2131165317;

        private drawable() {
        }
    }

    public static final class id {
        public static final int joyo_iv_union_privacy_web_view_back = 2131230845;
        public static final int joyo_iv_union_web_view_back = 2131230846;
        public static final int joyo_union_btn_left = 2131230857;
        public static final int joyo_union_btn_right = 2131230858;
        public static final int joyo_union_ll_layout_buttons = 2131230859;
        public static final int joyo_union_privacy_agree = 2131230860;
        public static final int joyo_union_privacy_progress_bar = 2131230861;
        public static final int joyo_union_privacy_refuse = 2131230862;
        public static final int joyo_union_privacy_web_view = 2131230863;
        public static final int joyo_union_tv_tips_message = 2131230864;
        public static final int joyo_union_tv_tips_title = 2131230865;
        public static final int joyo_union_web_view = 2131230866;
        public static final int joyo_union_web_view_progress_bar = 2131230867;
        public static final int tv_message = 2131230951;

        private id() {
        }
    }

    public static final class layout {
        public static final int joyo_activity_web_view = 2131427358;
        public static final int joyo_dialog_union_loading = 2131427364;
        public static final int joyo_union_activity_privacy = 2131427380;
        public static final int joyo_union_dialog_tips = 2131427381;

        private layout() {
        }
    }


    private R() {
    }
}
