package com.shockwave.pdfium;

public final class R {
    private R() {}

    public static final class attr {
        public static final int font = 0x7f0301d2;
        public static final int fontProviderAuthority = 0x7f0301d4;
        public static final int fontProviderCerts = 0x7f0301d5;
        public static final int fontProviderFetchStrategy = 0x7f0301d6;
        public static final int fontProviderFetchTimeout = 0x7f0301d7;
        public static final int fontProviderPackage = 0x7f0301d8;
        public static final int fontProviderQuery = 0x7f0301d9;
        public static final int fontStyle = 0x7f0301db;
        public static final int fontWeight = 0x7f0301dd;

        private attr() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f040007;

        private bool() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f050217;
        public static final int notification_icon_bg_color = 0x7f050218;
        public static final int notification_material_background_media_default_color = 0x7f050219;
        public static final int primary_text_default_material_dark = 0x7f05021e;
        public static final int ripple_material_light = 0x7f05022a;
        public static final int secondary_text_default_material_dark = 0x7f05022c;
        public static final int secondary_text_default_material_light = 0x7f05022d;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f06007e;
        public static final int compat_button_inset_vertical_material = 0x7f06007f;
        public static final int compat_button_padding_horizontal_material = 0x7f060080;
        public static final int compat_button_padding_vertical_material = 0x7f060081;
        public static final int compat_control_corner_material = 0x7f060082;
        public static final int notification_action_icon_size = 0x7f0609e6;
        public static final int notification_action_text_size = 0x7f0609e7;
        public static final int notification_big_circle_margin = 0x7f0609e8;
        public static final int notification_content_margin_start = 0x7f0609e9;
        public static final int notification_large_icon_height = 0x7f0609ea;
        public static final int notification_large_icon_width = 0x7f0609eb;
        public static final int notification_main_column_padding_top = 0x7f0609ec;
        public static final int notification_media_narrow_margin = 0x7f0609ed;
        public static final int notification_right_icon_size = 0x7f0609ee;
        public static final int notification_right_side_padding_top = 0x7f0609ef;
        public static final int notification_small_icon_background_padding = 0x7f0609f0;
        public static final int notification_small_icon_size_as_large = 0x7f0609f1;
        public static final int notification_subtext_size = 0x7f0609f2;
        public static final int notification_top_pad = 0x7f0609f3;
        public static final int notification_top_pad_large_text = 0x7f0609f4;

        private dimen() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f070314;
        public static final int notification_bg = 0x7f070315;
        public static final int notification_bg_low = 0x7f070316;
        public static final int notification_bg_low_normal = 0x7f070317;
        public static final int notification_bg_low_pressed = 0x7f070318;
        public static final int notification_bg_normal = 0x7f070319;
        public static final int notification_bg_normal_pressed = 0x7f07031a;
        public static final int notification_icon_background = 0x7f07031b;
        public static final int notification_template_icon_bg = 0x7f07031c;
        public static final int notification_template_icon_low_bg = 0x7f07031d;
        public static final int notification_tile_bg = 0x7f07031e;
        public static final int notify_panel_notification_icon_bg = 0x7f07031f;

        private drawable() {}
    }

    public static final class id {
        public static final int action0 = 0x7f080071;
        public static final int action_container = 0x7f08007b;
        public static final int action_divider = 0x7f08007e;
        public static final int action_image = 0x7f080080;
        public static final int action_text = 0x7f080088;
        public static final int actions = 0x7f08008a;
        public static final int async = 0x7f0800a6;
        public static final int blocking = 0x7f0800be;
        public static final int cancel_action = 0x7f08010b;
        public static final int chronometer = 0x7f08014c;
        public static final int end_padder = 0x7f0801ff;
        public static final int forever = 0x7f08027b;
        public static final int icon = 0x7f0802d0;
        public static final int icon_group = 0x7f0802d1;
        public static final int info = 0x7f0802e9;
        public static final int italic = 0x7f0802ef;
        public static final int line1 = 0x7f0803c0;
        public static final int line3 = 0x7f0803c1;
        public static final int media_actions = 0x7f08043e;
        public static final int normal = 0x7f08048e;
        public static final int notification_background = 0x7f080492;
        public static final int notification_main_column = 0x7f080493;
        public static final int notification_main_column_container = 0x7f080494;
        public static final int right_icon = 0x7f080512;
        public static final int right_side = 0x7f080514;
        public static final int status_bar_latest_event_content = 0x7f0805c3;
        public static final int text = 0x7f08060c;
        public static final int text2 = 0x7f08060e;
        public static final int time = 0x7f08063f;
        public static final int title = 0x7f080642;

        private id() {}
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f090008;
        public static final int status_bar_notification_info_maxnum = 0x7f090022;

        private integer() {}
    }

    public static final class layout {
        public static final int notification_action = 0x7f0b0210;
        public static final int notification_action_tombstone = 0x7f0b0211;
        public static final int notification_media_action = 0x7f0b0212;
        public static final int notification_media_cancel_action = 0x7f0b0213;
        public static final int notification_template_big_media = 0x7f0b0214;
        public static final int notification_template_big_media_custom = 0x7f0b0215;
        public static final int notification_template_big_media_narrow = 0x7f0b0216;
        public static final int notification_template_big_media_narrow_custom = 0x7f0b0217;
        public static final int notification_template_custom_big = 0x7f0b0218;
        public static final int notification_template_icon_group = 0x7f0b0219;
        public static final int notification_template_lines_media = 0x7f0b021a;
        public static final int notification_template_media = 0x7f0b021b;
        public static final int notification_template_media_custom = 0x7f0b021c;
        public static final int notification_template_part_chronometer = 0x7f0b021d;
        public static final int notification_template_part_time = 0x7f0b021e;

        private layout() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f1101d2;

        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f120186;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f120187;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f120188;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f120189;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f12018a;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f12018b;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f12018c;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f12018d;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f12018e;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f12018f;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f12027e;
        public static final int Widget_Compat_NotificationActionText = 0x7f12027f;

        private style() {}
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0x00000000;
        public static final int FontFamilyFont_android_fontStyle = 0x00000002;
        public static final int FontFamilyFont_android_fontVariationSettings = 0x00000004;
        public static final int FontFamilyFont_android_fontWeight = 0x00000001;
        public static final int FontFamilyFont_android_ttcIndex = 0x00000003;
        public static final int FontFamilyFont_font = 0x00000005;
        public static final int FontFamilyFont_fontStyle = 0x00000006;
        public static final int FontFamilyFont_fontVariationSettings = 0x00000007;
        public static final int FontFamilyFont_fontWeight = 0x00000008;
        public static final int FontFamilyFont_ttcIndex = 0x00000009;
        public static final int FontFamily_fontProviderAuthority = 0x00000000;
        public static final int FontFamily_fontProviderCerts = 0x00000001;
        public static final int FontFamily_fontProviderFetchStrategy = 0x00000002;
        public static final int FontFamily_fontProviderFetchTimeout = 0x00000003;
        public static final int FontFamily_fontProviderPackage = 0x00000004;
        public static final int FontFamily_fontProviderQuery = 0x00000005;
        public static final int FontFamily_fontProviderSystemFontFamily = 0x00000006;
        public static final int[] FontFamily = {
                0x7f0301d4, 0x7f0301d5, 0x7f0301d6, 0x7f0301d7, 0x7f0301d8, 0x7f0301d9,
                0x7f0301da
        };
        public static final int[] FontFamilyFont = {
                0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0301d2,
                0x7f0301db, 0x7f0301dc, 0x7f0301dd, 0x7f030542
        };

        private styleable() {}
    }
}
