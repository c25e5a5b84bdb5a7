/*
 * Holds resource names as string constants, grouped into nested classes named after the kind of
 * resource each name refers to: text strings, drawables, colors, layouts, view ids, attributes and
 * styleable entries. Each field's value is identical to its field name, so code can refer to a
 * resource through a Java identifier the compiler checks while passing the plain name along.
 * Because the values are names rather than integer ids, nothing here ties a constant to an
 * existing resource, and a name with no matching resource still compiles. The classes hold no
 * state and have no methods, so there is no call order to respect.
 */
package com.zennetra.core.resources;

/**
 * Serves only as a namespace for the nested classes and declares no fields or methods of its own.
 * Every constant below is a static final String initialised with a literal. That makes it a
 * compile-time constant, which javac copies into each class that reads it, so an edited value only
 * reaches callers once they are recompiled too.
 */
public class JoYoR {
    /**
     * Keys for user-facing text. The lowercase class name follows the resource type name rather
     * than Java class naming, so references read as JoYoR.string.joyo_agree. When adding a key,
     * keep the value identical to the field name, as every existing entry does. A mismatch would
     * compile but refer to a different name than the identifier suggests.
     */
    public final static class string{
        public static final String joyo_agree = "joyo_agree";
        public static final String joyo_quit = "joyo_quit";
        public static final String joyo_cancel = "joyo_cancel";
        public static final String joyo_refuse = "joyo_refuse";
        public static final String joyo_tips = "joyo_tips";
        public static final String joyo_read_agreement = "joyo_read_agreement";
        public static final String joyo_confirm = "joyo_confirm";
        public static final String joyo_want_exit = "joyo_want_exit";
        public static final String joyo_think_twice = "joyo_think_twice";
        public static final String joyo_login_success = "joyo_login_success";
        public static final String joyo_user_agreement = "joyo_user_agreement";
        public static final String joyo_privacy_agreement = "joyo_privacy_agreement";
        public static final String joyo_input_correct_phone_num = "joyo_input_correct_phone_num";
        public static final String joyo_get_captcha_error = "joyo_get_captcha_error";
        public static final String joyo_get_captcha_failed = "joyo_get_captcha_failed";
        public static final String joyo_verify_code_error = "joyo_verify_code_error";
        public static final String joyo_want_quit = "joyo_want_quit";
        public static final String joyo_real_auth_failed = "joyo_real_auth_failed";
        public static final String joyo_real_auth_error = "joyo_real_auth_error";
        public static final String joyo_input_correct_name = "joyo_input_correct_name";
        public static final String joyo_input_correct_id_code = "joyo_input_correct_id_code";
        public static final String joyo_get_account_info_failed = "joyo_get_account_info_failed";
        public static final String joyo_get_account_info_error = "joyo_get_account_info_error";
        public static final String joyo_logout_failed = "joyo_logout_failed";
        public static final String joyo_logout_error = "joyo_logout_error";
        public static final String joyo_welcome_back = "joyo_welcome_back";
        public static final String joyo_confirm_logout = "joyo_confirm_logout";
        public static final String joyo_confirm_switch_account = "joyo_confirm_switch_account";
        public static final String joyo_delete_account_hint = "joyo_delete_account_hint";
        public static final String joyo_switch_account_failed = "joyo_switch_account_failed";
        public static final String joyo_switch_account_error = "joyo_switch_account_error";
        public static final String joyo_save_modified = "joyo_save_modified";
        public static final String joyo_nick_name_limit_8 = "joyo_nick_name_limit_8";
        public static final String joyo_nick_name_nonnull = "joyo_nick_name_nonnull";
        public static final String joyo_delete_account_failed = "joyo_delete_account_failed";
        public static final String joyo_delete_account_error = "joyo_delete_account_error";
        public static final String joyo_save_account_info_failed = "joyo_save_account_info_failed";
        public static final String joyo_save_account_info_error = "joyo_save_account_info_error";
        public static final String joyo_get_captcha_success = "joyo_get_captcha_success";
        public static final String joyo_tip_message = "joyo_tip_message";
        public static final String joyo_delete = "joyo_delete";

        public static final String joyo_id_copied_to_clipboard = "joyo_id_copied_to_clipboard";

        public static final String joyo_want_cancel = "joyo_want_cancel";
        public static final String joyo_and = "joyo_and";
        public static final String joyo_agreement_tips = "joyo_agreement_tips";

        /**
         * The same string joyo_tv_send_to_phone is also declared in the id class. The two
         * constants are equal, so only the nested class chosen at the call site shows whether a
         * text or a view id is meant.
         */
        public static final String joyo_tv_send_to_phone = "joyo_tv_send_to_phone";
    }

    /**
     * Names of drawable resources. Entries of several kinds by prefix, such as joyo_ic_,
     * joyo_selector_, joyo_shape_ and joyo_anim_, all sit in this one group, so each is reached
     * through the drawable class whatever its prefix.
     */
    public final static class drawable{
        public static final String joyo_ic_stroke_edittext = "joyo_ic_stroke_edittext";
        public static final String joyo_selector_checkbox = "joyo_selector_checkbox";
        public static final String joyo_ic_checked = "joyo_ic_checked";
        public static final String joyo_ic_normal = "joyo_ic_normal";
        public static final String joyo_shape_bg_popup_window = "joyo_shape_bg_popup_window";
        public static final String joyo_ic_clear_x = "joyo_ic_clear_x";
        public static final String joyo_ic_drop_down_arrow = "joyo_ic_drop_down_arrow";
        public static final String joyo_anim_loading = "joyo_anim_loading";
    }

    /**
     * Names of color resources. Each name ends in eight hex digits, but nothing in this class
     * reads or checks them; they are ordinary characters of the name string.
     */
    public final static class color{
        public static final String joyo_color_FFFEBA5A = "joyo_color_FFFEBA5A";
        public static final String joyo_color_FFCCCCCC = "joyo_color_FFCCCCCC";
        public static final String joyo_color_FFFF9C00 = "joyo_color_FFFF9C00";
    }

    /**
     * Names of layout resources. joyo_web_view appears here and again in the id class with the
     * same string, so the two can only be told apart by which nested class a caller picks.
     */
    public final static class layout{
        public static final String joyo_fragment_login = "joyo_fragment_login";
        public static final String joyo_dialog_tips = "joyo_dialog_tips";
        public static final String joyo_web_view = "joyo_web_view";
        public static final String joyo_fragment_account = "joyo_fragment_account";
        public static final String joyo_item_header = "joyo_item_header";
        public static final String joyo_dialog_logging = "joyo_dialog_logging";
        public static final String joyo_fragment_verify_captcha = "joyo_fragment_verify_captcha";
        public static final String joyo_dialog_user_agreement_and_privacy_policy = "joyo_dialog_user_agreement_and_privacy_policy";
        public static final String joyo_fragment_real_name = "joyo_fragment_real_name";
        public static final String joyo_item_local_user = "joyo_item_local_user";
        public static final String joyo_activity_sdk = "joyo_activity_sdk";

        public static final String joyo_loading = "joyo_loading";
        public static final String joyo_dialog_change_avatar = "joyo_dialog_change_avatar";
        public static final String joyo_dialog_agreement = "joyo_dialog_agreement";
        public static final String joyo_dialog_toast = "joyo_dialog_toast";
        public static final String joyo_layout_input = "joyo_layout_input";
        public static final String joyo_layout_underline_textview = "joyo_layout_underline_textview";
    }

    /**
     * Names of view ids. Most start with joyo_ followed by a short widget tag such as tv_, iv_,
     * et_, btn_ or cb_, but that is only a convention that nothing in this class enforces.
     */
    public final static class id{
        public static final String joyo_fragment_container_view = "joyo_fragment_container_view";
        public static final String joyo_iv_local_user = "joyo_iv_local_user";
        public static final String joyo_iv_local_delete = "joyo_iv_local_delete";
        public static final String joyo_iv_user_avatar = "joyo_iv_user_avatar";
        public static final String joyo_tv_user_id = "joyo_tv_user_id";
        public static final String joyo_iv_copy_user_id = "joyo_iv_copy_user_id";
        public static final String joyo_tv_user_nick_name = "joyo_tv_user_nick_name";
        public static final String joyo_iv_modify_nick_name = "joyo_iv_modify_nick_name";
        public static final String joyo_iv_delete_account = "joyo_iv_delete_account";
        public static final String joyo_btn_switch_account = "joyo_btn_switch_account";
        public static final String joyo_btn_left = "joyo_btn_left";
        public static final String joyo_btn_right = "joyo_btn_right";
        public static final String joyo_tv_tips_title = "joyo_tv_tips_title";
        public static final String joyo_tv_tips_message = "joyo_tv_tips_message";
        /**
         * One of two ids here without the joyo_ prefix, the other being view_underline, so both
         * must be written exactly as given rather than built from the usual prefix.
         */
        public static final String tv_toast_message = "tv_toast_message";

        public static final String joyo_web_view = "joyo_web_view";
        public static final String joyo_btn_logout_account = "joyo_btn_logout_account";
        public static final String joyo_btn_welcome_switch_account = "joyo_btn_welcome_switch_account";
        public static final String joyo_iv_input_prefix = "joyo_iv_input_prefix";
        public static final String joyo_et_input = "joyo_et_input";
        public static final String joyo_btn_confirm = "joyo_btn_confirm";
        public static final String joyo_tv_in_use = "joyo_tv_in_use";
        public static final String joyo_cb_agreement = "joyo_cb_agreement";
        /**
         * Like tv_toast_message, this id lacks the joyo_ prefix.
         */
        public static final String view_underline = "view_underline";
        public static final String joyo_layout_header = "joyo_layout_header";
        public static final String joyo_welcome_text = "joyo_welcome_text";
        public static final String joyo_btn_confirm_change = "joyo_btn_confirm_change";
        public static final String joyo_gv_avatar_list = "joyo_gv_avatar_list";
        public static final String joyo_iv_back = "joyo_iv_back";
        public static final String joyo_iv_close = "joyo_iv_close";
        public static final String joyo_et_phone_num = "joyo_et_phone_num";
        public static final String joyo_iv_options = "joyo_iv_options";
        public static final String joyo_et_verify_code = "joyo_et_verify_code";
        public static final String joyo_btn_count_down = "joyo_btn_count_down";
        public static final String joyo_btn_login_or_register = "joyo_btn_login_or_register";
        public static final String joyo_tv_send_to_phone = "joyo_tv_send_to_phone";
        public static final String joyo_et_real_name = "joyo_et_real_name";
        public static final String joyo_et_id_code = "joyo_et_id_code";
        public static final String joyo_iv_image = "joyo_iv_image";
        public static final String joyo_iv_text = "joyo_iv_text";
        public static final String joyo_layout_user_agreement = "joyo_layout_user_agreement";
        public static final String joyo_layout_privacy_policy = "joyo_layout_privacy_policy";
        public static final String joyo_iv_policy = "joyo_iv_policy";


    }

    /**
     * Names of custom attributes. There are 18 of them, in three groups separated by blank lines,
     * and each attr name appears in exactly one styleable entry below: the first four under
     * JoyoUnderlineTextView, the next seven under JoyoEditText and the last seven under
     * CountDownButton. Adding an attribute here without a matching styleable entry leaves the two
     * lists out of step.
     */
    public final static class attr{
        public static final String joyo_underline_text ="joyo_underline_text";
        public static final String joyo_underline_text_color ="joyo_underline_text_color";
        public static final String joyo_underline_text_size ="joyo_underline_text_size";
        public static final String joyo_underline_color ="joyo_underline_color";

        /**
         * Start of the JoyoEditText group, which matches the second styleable block in both
         * content and order.
         */
        public static final String joyo_hint_text ="joyo_hint_text";
        public static final String joyo_hint_text_color ="joyo_hint_text_color";
        /**
         * joyo_text_color belongs only to the JoyoEditText group in styleable.
         * JoyoUnderlineTextView uses its own joyo_underline_text_color instead.
         */
        public static final String joyo_text_color ="joyo_text_color";
        public static final String joyo_max_length ="joyo_max_length";
        public static final String joyo_option_visibility ="joyo_option_visibility";
        public static final String joyo_prefix_drawable ="joyo_prefix_drawable";
        public static final String joyo_input_type ="joyo_input_type";

        /**
         * Start of the CountDownButton group. Its attrs come in pairs, a count_down_ setting next
         * to a display_ one, except joyo_count_down_length, which has no display_ partner.
         */
        public static final String joyo_count_down_background ="joyo_count_down_background";
        public static final String joyo_display_background ="joyo_display_background";
        public static final String joyo_count_down_text_color ="joyo_count_down_text_color";
        public static final String joyo_display_text_color ="joyo_display_text_color";
        public static final String joyo_count_down_text ="joyo_count_down_text";
        public static final String joyo_display_text ="joyo_display_text";
        public static final String joyo_count_down_length ="joyo_count_down_length";

    }

    /**
     * Each entry joins a widget's qualified class name, with dots turned into underscores, to an
     * attr name. For example, com.zennetra.core.widget.JoyoEditText plus joyo_max_length gives
     * com_zennetra_core_widget_JoyoEditText_joyo_max_length. Moving or renaming a widget class changes
     * every entry for that widget.
     */
    public final static class styleable{
        /**
         * Entries follow the same order as their attrs in the attr class, one block per widget,
         * with blank lines between blocks. This block covers the first four attrs.
         */
        public static final String com_zennetra_core_widget_JoyoUnderlineTextView_joyo_underline_text = "com_zennetra_core_widget_JoyoUnderlineTextView_joyo_underline_text";
        public static final String com_zennetra_core_widget_JoyoUnderlineTextView_joyo_underline_text_color = "com_zennetra_core_widget_JoyoUnderlineTextView_joyo_underline_text_color";
        public static final String com_zennetra_core_widget_JoyoUnderlineTextView_joyo_underline_text_size = "com_zennetra_core_widget_JoyoUnderlineTextView_joyo_underline_text_size";
        public static final String com_zennetra_core_widget_JoyoUnderlineTextView_joyo_underline_color = "com_zennetra_core_widget_JoyoUnderlineTextView_joyo_underline_color";

        /**
         * The JoyoEditText block lists the seven attrs of the second attr group in their order
         * there, each behind the same widget prefix.
         */
        public static final String com_zennetra_core_widget_JoyoEditText_joyo_hint_text = "com_zennetra_core_widget_JoyoEditText_joyo_hint_text";
        public static final String com_zennetra_core_widget_JoyoEditText_joyo_hint_text_color = "com_zennetra_core_widget_JoyoEditText_joyo_hint_text_color";
        public static final String com_zennetra_core_widget_JoyoEditText_joyo_text_color = "com_zennetra_core_widget_JoyoEditText_joyo_text_color";
        public static final String com_zennetra_core_widget_JoyoEditText_joyo_max_length = "com_zennetra_core_widget_JoyoEditText_joyo_max_length";
        public static final String com_zennetra_core_widget_JoyoEditText_joyo_option_visibility = "com_zennetra_core_widget_JoyoEditText_joyo_option_visibility";
        public static final String com_zennetra_core_widget_JoyoEditText_joyo_prefix_drawable = "com_zennetra_core_widget_JoyoEditText_joyo_prefix_drawable";
        public static final String com_zennetra_core_widget_JoyoEditText_joyo_input_type = "com_zennetra_core_widget_JoyoEditText_joyo_input_type";

        /**
         * The CountDownButton block mirrors the third attr group in its order, including the
         * count_down_ and display_ pairs and the unpaired joyo_count_down_length.
         */
        public static final String com_zennetra_core_widget_CountDownButton_joyo_count_down_background = "com_zennetra_core_widget_CountDownButton_joyo_count_down_background";
        public static final String com_zennetra_core_widget_CountDownButton_joyo_display_background = "com_zennetra_core_widget_CountDownButton_joyo_display_background";
        public static final String com_zennetra_core_widget_CountDownButton_joyo_count_down_text_color = "com_zennetra_core_widget_CountDownButton_joyo_count_down_text_color";
        public static final String com_zennetra_core_widget_CountDownButton_joyo_display_text_color = "com_zennetra_core_widget_CountDownButton_joyo_display_text_color";
        public static final String com_zennetra_core_widget_CountDownButton_joyo_count_down_text = "com_zennetra_core_widget_CountDownButton_joyo_count_down_text";
        public static final String com_zennetra_core_widget_CountDownButton_joyo_display_text = "com_zennetra_core_widget_CountDownButton_joyo_display_text";
        /**
         * Final entry. A new CountDownButton attribute needs both an attr constant and a line here
         * built with the same widget prefix, with field name and value kept identical.
         */
        public static final String com_zennetra_core_widget_CountDownButton_joyo_count_down_length = "com_zennetra_core_widget_CountDownButton_joyo_count_down_length";
    }

}
