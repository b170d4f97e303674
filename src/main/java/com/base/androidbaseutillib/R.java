package com.base.androidbaseutillib;

public final class R {
    public static final class anim {
        public static final int refresh_slide_in_from_bottom = 0x7f040008;
        public static final int refresh_slide_in_from_top = 0x7f040009;
        public static final int refresh_slide_out_to_bottom = 0x7f04000a;
        public static final int refresh_slide_out_to_top = 0x7f04000b;
    }

    public static final class array {
        public static final int slide_list = 0x7f080003;
    }

    public static final class attr {
        public static final int arcColor = 0x7f01004e;
        public static final int arcWidth = 0x7f010049;
        public static final int behindOffset = 0x7f01005e;
        public static final int behindScrollScale = 0x7f010060;
        public static final int behindWidth = 0x7f01005f;
        public static final int border_color = 0x7f010042;
        public static final int border_width = 0x7f010041;
        public static final int centered = 0x7f010000;
        public static final int clipPadding = 0x7f010076;
        public static final int clockwise = 0x7f010052;
        /** 边框弧度 */
        public static final int corner_radius = 0x7f010040;
        public static final int fadeDegree = 0x7f010066;
        public static final int fadeDelay = 0x7f010082;
        public static final int fadeEnabled = 0x7f010065;
        public static final int fadeEnabled_2 = 0x7f01001b;
        public static final int fadeLength = 0x7f010083;
        public static final int fades = 0x7f010081;
        /** 填充色 */
        public static final int fillColor = 0x7f010008;
        public static final int footerColor = 0x7f010077;
        public static final int footerIndicatorHeight = 0x7f01007a;
        public static final int footerIndicatorStyle = 0x7f010079;
        public static final int footerIndicatorUnderlinePadding = 0x7f01007b;
        public static final int footerLineHeight = 0x7f010078;
        public static final int footerPadding = 0x7f01007c;
        public static final int gapWidth = 0x7f01001f;
        public static final int gif = 0x7f010010;
        public static final int gifMoviewViewStyle = 0x7f01000d;
        public static final int linePosition = 0x7f01007d;
        public static final int lineWidth = 0x7f01001e;
        /** 最大值 */
        public static final int max = 0x7f010047;
        public static final int max_of_number = 0x7f010023;
        public static final int mode = 0x7f01005b;
        public static final int mutate_background = 0x7f010043;
        public static final int numberProgressBarStyle = 0x7f010075;
        public static final int orientation = 0x7f01000e;
        public static final int outlineColor = 0x7f01001d;
        public static final int outlineEnabled = 0x7f01001c;
        /** 是否显示为圆形 */
        public static final int oval = 0x7f010044;
        public static final int overFlipMode = 0x7f01000f;
        public static final int pageColor = 0x7f010009;
        public static final int paused = 0x7f010011;
        /** 当前值 */
        public static final int progress = 0x7f01004a;
        public static final int progressColor = 0x7f01004f;
        public static final int progressWidth = 0x7f010048;
        public static final int progress_of_number = 0x7f010022;
        public static final int progress_reached_bar_height = 0x7f010014;
        public static final int progress_reached_bar_height_of_number = 0x7f010026;
        public static final int progress_reached_color = 0x7f010013;
        public static final int progress_reached_color_of_number = 0x7f010025;
        public static final int progress_text_color = 0x7f010017;
        public static final int progress_text_color_of_number = 0x7f010029;
        public static final int progress_text_offset = 0x7f010018;
        public static final int progress_text_offset_of_number = 0x7f01002a;
        public static final int progress_text_size = 0x7f010016;
        public static final int progress_text_size_of_number = 0x7f010028;
        public static final int progress_text_visibility = 0x7f010019;
        public static final int progress_text_visibility_of_number = 0x7f01002b;
        public static final int progress_unreached_bar_height = 0x7f010015;
        public static final int progress_unreached_bar_height_of_number = 0x7f010027;
        public static final int progress_unreached_color = 0x7f010012;
        public static final int progress_unreached_color_of_number = 0x7f010024;
        public static final int ptrAdapterViewBackground = 0x7f01003c;
        public static final int ptrAnimationStyle = 0x7f010038;
        public static final int ptrDrawable = 0x7f010032;
        public static final int ptrDrawableBottom = 0x7f01003e;
        public static final int ptrDrawableEnd = 0x7f010034;
        public static final int ptrDrawableStart = 0x7f010033;
        public static final int ptrDrawableTop = 0x7f01003d;
        public static final int ptrHeaderBackground = 0x7f01002d;
        public static final int ptrHeaderSubTextColor = 0x7f01002f;
        public static final int ptrHeaderTextAppearance = 0x7f010036;
        public static final int ptrHeaderTextColor = 0x7f01002e;
        public static final int ptrListViewExtrasEnabled = 0x7f01003a;
        public static final int ptrMode = 0x7f010030;
        public static final int ptrOverScroll = 0x7f010035;
        public static final int ptrRefreshableViewBackground = 0x7f01002c;
        public static final int ptrRotateDrawableWhilePulling = 0x7f01003b;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010039;
        public static final int ptrShowIndicator = 0x7f010031;
        public static final int ptrSubHeaderTextAppearance = 0x7f010037;
        public static final int radius = 0x7f01000a;
        public static final int radiusOfPro = 0x7f01003f;
        public static final int rotation = 0x7f01004b;
        public static final int roundEdges = 0x7f010050;
        public static final int seekArcStyle = 0x7f010053;
        public static final int selectedBold = 0x7f01007e;
        public static final int selectedColor = 0x7f010001;
        public static final int selectorDrawable = 0x7f010068;
        public static final int selectorEnabled = 0x7f010067;
        public static final int shadowDrawable = 0x7f010063;
        public static final int shadowWidth = 0x7f010064;
        public static final int snap = 0x7f01000b;
        /** 开始的角度（弧形 属性） */
        public static final int startAngle = 0x7f01004c;
        public static final int strokeColor = 0x7f01000c;
        public static final int strokeWidth = 0x7f010002;
        public static final int style = 0x7f01001a;
        public static final int sweepAngle = 0x7f01004d;
        public static final int swipeActionLeft = 0x7f010071;
        public static final int swipeActionRight = 0x7f010072;
        public static final int swipeAnimationTime = 0x7f01006a;
        public static final int swipeBackView = 0x7f01006f;
        public static final int swipeCloseAllItemsWhenMoveList = 0x7f01006d;
        public static final int swipeDrawableChecked = 0x7f010073;
        public static final int swipeDrawableUnchecked = 0x7f010074;
        public static final int swipeFrontView = 0x7f01006e;
        public static final int swipeMode = 0x7f010070;
        public static final int swipeOffsetLeft = 0x7f01006b;
        public static final int swipeOffsetRight = 0x7f01006c;
        public static final int swipeOpenOnLongPress = 0x7f010069;
        public static final int thumb = 0x7f010045;
        public static final int thumbOffset = 0x7f010046;
        public static final int titlePadding = 0x7f01007f;
        public static final int topPadding = 0x7f010080;
        public static final int touchInside = 0x7f010051;
        public static final int touchModeAbove = 0x7f010061;
        public static final int touchModeBehind = 0x7f010062;
        public static final int unselectedColor = 0x7f010003;
        public static final int viewAbove = 0x7f01005c;
        public static final int viewBehind = 0x7f01005d;
        public static final int vpiCirclePageIndicatorStyle = 0x7f010084;
        public static final int vpiIconPageIndicatorStyle = 0x7f010085;
        public static final int vpiLinePageIndicatorStyle = 0x7f010086;
        public static final int vpiTabPageIndicatorStyle = 0x7f010088;
        public static final int vpiTitlePageIndicatorStyle = 0x7f010087;
        public static final int vpiUnderlinePageIndicatorStyle = 0x7f010089;
    }

    public static final class bool {
        public static final int default_circle_indicator_centered = 0x7f0a0000;
        public static final int default_circle_indicator_snap = 0x7f0a0001;
        public static final int default_line_indicator_centered = 0x7f0a0002;
        public static final int default_title_indicator_selected_bold = 0x7f0a0003;
        public static final int default_underline_indicator_fades = 0x7f0a0004;
    }

    public static final class color {
        /** 黑色 */
        public static final int TextColorBlack = 0x7f0b0005;
        /** 灰色 */
        public static final int TextColorGray = 0x7f0b0006;
        /** 白色 */
        public static final int TextColorWhite = 0x7f0b0007;
        public static final int ToastBgColor = 0x7f0b0008;
        /** 背景色 */
        public static final int bgColor = 0x7f0b000a;
        public static final int black = 0x7f0b000b;
        /** 按钮颜色 */
        public static final int btnColor = 0x7f0b000d;
        public static final int btn_press_color = 0x7f0b000e;
        public static final int btn_unpress_color = 0x7f0b000f;
        public static final int dark_gray = 0x7f0b0029;
        public static final int default_circle_indicator_fill_color = 0x7f0b002a;
        public static final int default_circle_indicator_page_color = 0x7f0b002b;
        public static final int default_circle_indicator_stroke_color = 0x7f0b002c;
        public static final int default_line_indicator_selected_color = 0x7f0b002d;
        public static final int default_line_indicator_unselected_color = 0x7f0b002e;
        public static final int default_title_indicator_footer_color = 0x7f0b002f;
        public static final int default_title_indicator_selected_color = 0x7f0b0030;
        public static final int default_title_indicator_text_color = 0x7f0b0031;
        public static final int default_underline_indicator_selected_color = 0x7f0b0032;
        public static final int dialog_bg = 0x7f0b0033;
        public static final int dialog_tiltle_blue = 0x7f0b0034;
        public static final int divider_color = 0x7f0b0035;
        /** 下载 颜色 */
        public static final int downLoadBackFocus = 0x7f0b0036;
        public static final int downLoadBackNomal = 0x7f0b0037;
        public static final int downLoadBackPressed = 0x7f0b0038;
        public static final int downLoadTextNomal = 0x7f0b0039;
        public static final int downLoadTextPressed = 0x7f0b003a;
        public static final int facial_gray = 0x7f0b003b;
        public static final int facial_popup_back = 0x7f0b003c;
        public static final int facial_result_back1 = 0x7f0b003d;
        public static final int facial_result_back2 = 0x7f0b003e;
        public static final int light_gray = 0x7f0b003f;
        public static final int msg_color = 0x7f0b0042;
        public static final int progress_gray = 0x7f0b0043;
        public static final int progress_gray_dark = 0x7f0b0044;
        /** 按钮颜色 */
        public static final int secondbtntextColor = 0x7f0b0045;
        public static final int slide_text_color = 0x7f0b0046;
        public static final int slide_underline_color = 0x7f0b0047;
        public static final int textColorforCheckBox = 0x7f0b0048;
        public static final int textColorforItemTitle = 0x7f0b0049;
        public static final int text_color = 0x7f0b004a;
        public static final int tran = 0x7f0b004c;
        public static final int vpi__background_holo_dark = 0x7f0b0062;
        public static final int vpi__background_holo_light = 0x7f0b0063;
        public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f0b0064;
        public static final int vpi__bright_foreground_disabled_holo_light = 0x7f0b0065;
        public static final int vpi__bright_foreground_holo_dark = 0x7f0b0066;
        public static final int vpi__bright_foreground_holo_light = 0x7f0b0067;
        public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f0b0068;
        public static final int vpi__bright_foreground_inverse_holo_light = 0x7f0b0069;
        public static final int vpi__dark_theme = 0x7f0b006e;
        public static final int vpi__light_theme = 0x7f0b006f;
        public static final int white = 0x7f0b006a;
    }

    public static final class dimen {
        /** 左右边距 */
        public static final int activity_horizontal_margin = 0x7f070000;
        /** 上下边距 */
        public static final int activity_vertical_margin = 0x7f070001;
        public static final int buttontoast_hover = 0x7f070002;
        public static final int buttontoast_x_padding = 0x7f070003;
        public static final int cardtoast_margin = 0x7f070004;
        public static final int default_circle_indicator_radius = 0x7f070023;
        public static final int default_circle_indicator_stroke_width = 0x7f070024;
        public static final int default_line_indicator_gap_width = 0x7f070025;
        public static final int default_line_indicator_line_width = 0x7f070026;
        public static final int default_line_indicator_stroke_width = 0x7f070027;
        public static final int default_title_indicator_clip_padding = 0x7f070028;
        public static final int default_title_indicator_footer_indicator_height = 0x7f070029;
        public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f07002a;
        public static final int default_title_indicator_footer_line_height = 0x7f07002b;
        public static final int default_title_indicator_footer_padding = 0x7f07002c;
        public static final int default_title_indicator_text_size = 0x7f07002d;
        public static final int default_title_indicator_title_padding = 0x7f07002e;
        public static final int default_title_indicator_top_padding = 0x7f07002f;
        public static final int dialog_padding = 0x7f070005;
        public static final int header_footer_left_right_padding = 0x7f070006;
        public static final int header_footer_top_bottom_padding = 0x7f070007;
        public static final int indicator_corner_radius = 0x7f070008;
        public static final int indicator_internal_padding = 0x7f070009;
        public static final int indicator_right_padding = 0x7f07000a;
        public static final int left_drawer_avatar_size = 0x7f07000b;
        public static final int shadow_width = 0x7f07000c;
        public static final int slidingmenu_offset = 0x7f07000d;
        public static final int toast_hover = 0x7f07000e;
    }

    public static final class drawable {
        public static final int alipay_dialog_bg_click = 0x7f020000;
        public static final int alipay_dialog_bg_normal = 0x7f020001;
        public static final int alipay_dialog_button_colorlist = 0x7f020002;
        public static final int alipay_dialog_button_submit = 0x7f020003;
        public static final int alipay_dialog_cut_line = 0x7f020004;
        public static final int alipay_dialog_split_h = 0x7f020005;
        public static final int alipay_dialog_split_v = 0x7f020006;
        public static final int alipay_popup_bg = 0x7f020007;
        public static final int alipay_refresh = 0x7f020008;
        public static final int alipay_refresh_button = 0x7f020009;
        public static final int alipay_refresh_push = 0x7f02000a;
        public static final int alipay_title = 0x7f02000b;
        public static final int alipay_title_background = 0x7f02000c;
        public static final int dialog_background_standard_black = 0x7f020028;
        public static final int dialog_btn_press = 0x7f020029;
        public static final int dialog_btn_selector = 0x7f02002a;
        public static final int dialog_btn_unpress = 0x7f02002b;
        public static final int dialog_dialog_bg = 0x7f02002c;
        public static final int ic_launcher = 0x7f02002e;
        public static final int layout_selected = 0x7f020174;
        public static final int layout_unselected = 0x7f020175;
        public static final int list_view_item_selector_style = 0x7f02004d;
        public static final int loading = 0x7f02004e;
        public static final int photo_dialog_btn_press = 0x7f02006d;
        public static final int photo_dialog_btn_selector = 0x7f02006e;
        public static final int photo_dialog_btn_unpress = 0x7f02006f;
        public static final int refresh_arrow = 0x7f020072;
        public static final int refresh_circle_progress_bar = 0x7f020073;
        public static final int refresh_indicator_bg_bottom = 0x7f020074;
        public static final int refresh_indicator_bg_top = 0x7f020075;
        public static final int refresh_ptr_flip = 0x7f020076;
        public static final int refresh_ptr_flip_gray = 0x7f020077;
        public static final int refresh_ptr_rotate = 0x7f020078;
        public static final int scrubber_control_disabled_holo = 0x7f02007a;
        public static final int scrubber_control_focused_holo = 0x7f02007b;
        public static final int scrubber_control_normal_holo = 0x7f02007c;
        public static final int scrubber_control_pressed_holo = 0x7f02007d;
        public static final int search_text_cursor_drawable = 0x7f020176;
        public static final int seek_arc_control_selector = 0x7f02007e;
        /** 菜单向下滑动 箭头 */
        public static final int slide_default_arrow = 0x7f020088;
        /** 弹出层背景 */
        public static final int slide_menu_bg = 0x7f020089;
        public static final int slide_menu_bg_soft = 0x7f02008a;
        /** 弹出菜单底部显示线 图 */
        public static final int slide_menu_under_line = 0x7f02008b;
        public static final int style_01 = 0x7f02008e;
        public static final int style_02 = 0x7f02008f;
        public static final int style_03 = 0x7f020090;
        public static final int style_04 = 0x7f020091;
        public static final int toast_background_kitkat_black = 0x7f02009b;
        public static final int toast_background_kitkat_blue = 0x7f02009c;
        public static final int toast_background_kitkat_gray = 0x7f02009d;
        public static final int toast_background_kitkat_green = 0x7f02009e;
        public static final int toast_background_kitkat_orange = 0x7f02009f;
        public static final int toast_background_kitkat_purple = 0x7f0200a0;
        public static final int toast_background_kitkat_red = 0x7f0200a1;
        public static final int toast_background_kitkat_white = 0x7f0200a2;
        public static final int toast_background_standard_black = 0x7f0200a3;
        public static final int toast_background_standard_blue = 0x7f0200a4;
        public static final int toast_background_standard_gray = 0x7f0200a5;
        public static final int toast_background_standard_green = 0x7f0200a6;
        public static final int toast_background_standard_orange = 0x7f0200a7;
        public static final int toast_background_standard_purple = 0x7f0200a8;
        public static final int toast_background_standard_red = 0x7f0200a9;
        public static final int toast_background_standard_white = 0x7f0200aa;
        public static final int toast_icon_dark_edit = 0x7f0200ab;
        public static final int toast_icon_dark_exit = 0x7f0200ac;
        public static final int toast_icon_dark_info = 0x7f0200ad;
        public static final int toast_icon_dark_redo = 0x7f0200ae;
        public static final int toast_icon_dark_refresh = 0x7f0200af;
        public static final int toast_icon_dark_save = 0x7f0200b0;
        public static final int toast_icon_dark_share = 0x7f0200b1;
        public static final int toast_icon_dark_undo = 0x7f0200b2;
        public static final int toast_icon_light_edit = 0x7f0200b3;
        public static final int toast_icon_light_exit = 0x7f0200b4;
        public static final int toast_icon_light_info = 0x7f0200b5;
        public static final int toast_icon_light_redo = 0x7f0200b6;
        public static final int toast_icon_light_refresh = 0x7f0200b7;
        public static final int toast_icon_light_save = 0x7f0200b8;
        public static final int toast_icon_light_share = 0x7f0200b9;
        public static final int toast_icon_light_undo = 0x7f0200ba;
        public static final int toast_round_corner = 0x7f0200bb;
        public static final int toast_round_corner_layout_selected = 0x7f0200bc;
        public static final int toast_round_corner_layout_unselected = 0x7f0200bd;
        public static final int toast_selector_kitkat_square_undobutton = 0x7f0200be;
        public static final int toast_selector_kitkat_undobutton = 0x7f0200bf;
        public static final int toast_selector_undobutton = 0x7f0200c0;
        public static final int toast_shape_kitkat_square_undobarfocused = 0x7f0200c1;
        public static final int toast_shape_kitkat_square_undobarselected = 0x7f0200c2;
        public static final int toast_shape_kitkat_undobarfocused = 0x7f0200c3;
        public static final int toast_shape_kitkat_undobarselected = 0x7f0200c4;
        public static final int toast_shape_undobarfocused = 0x7f0200c5;
        public static final int toast_shape_undobarselected = 0x7f0200c6;
        public static final int vpi__tab_indicator = 0x7f020169;
        public static final int vpi__tab_selected_focused_holo = 0x7f02016a;
        public static final int vpi__tab_selected_holo = 0x7f02016b;
        public static final int vpi__tab_selected_pressed_holo = 0x7f02016c;
        public static final int vpi__tab_unselected_focused_holo = 0x7f02016d;
        public static final int vpi__tab_unselected_holo = 0x7f02016e;
        public static final int vpi__tab_unselected_pressed_holo = 0x7f02016f;
    }

    public static final class id {
        public static final int AlipayTitle = 0x7f0c004e;
        public static final int accordion = 0x7f0c000f;
        public static final int alertTitle = 0x7f0c007d;
        public static final int arrow = 0x7f0c0107;
        public static final int both = 0x7f0c001b;
        public static final int bottom = 0x7f0c002e;
        public static final int btn_refresh = 0x7f0c004f;
        public static final int button = 0x7f0c0034;
        public static final int button1 = 0x7f0c0082;
        public static final int button2 = 0x7f0c0083;
        public static final int card_container = 0x7f0c0117;
        public static final int category_name = 0x7f0c0106;
        public static final int choice = 0x7f0c0029;
        public static final int contentPanel = 0x7f0c007f;
        public static final int cubein = 0x7f0c0010;
        public static final int cubeout = 0x7f0c0011;
        public static final int customPanel = 0x7f0c0081;
        public static final int dialog_button_group = 0x7f0c004a;
        public static final int dialog_content_view = 0x7f0c0049;
        public static final int dialog_divider = 0x7f0c0047;
        public static final int dialog_message = 0x7f0c0048;
        public static final int dialog_split_v = 0x7f0c004c;
        public static final int dialog_title = 0x7f0c0046;
        public static final int dialog_with_two_button = 0x7f0c0084;
        public static final int dir_title = 0x7f0c0104;
        public static final int disabled = 0x7f0c001c;
        public static final int dismiss = 0x7f0c002a;
        public static final int divider = 0x7f0c011a;
        public static final int download_progressbar = 0x7f0c01c4;
        public static final int download_progressbar_ = 0x7f0c01c3;
        public static final int expandable = 0x7f0c0000;
        public static final int expandable_toggle_button = 0x7f0c0001;
        public static final int fl_inner = 0x7f0c00e8;
        public static final int flip = 0x7f0c0022;
        public static final int fliphorizontal = 0x7f0c0012;
        public static final int flipvertical = 0x7f0c0013;
        public static final int fullscreen = 0x7f0c0026;
        public static final int glow = 0x7f0c000b;
        public static final int gridview = 0x7f0c0002;
        public static final int horizontal = 0x7f0c0009;
        public static final int icon = 0x7f0c007c;
        public static final int invisible = 0x7f0c000d;
        public static final int left = 0x7f0c0024;
        public static final int left_button = 0x7f0c004b;
        public static final int line = 0x7f0c0108;
        public static final int location_show = 0x7f0c0103;
        public static final int main = 0x7f0c0078;
        public static final int mainView = 0x7f0c0044;
        public static final int manualOnly = 0x7f0c001d;
        public static final int margin = 0x7f0c0027;
        public static final int message = 0x7f0c0080;
        public static final int message_textview = 0x7f0c0119;
        public static final int none = 0x7f0c0028;
        public static final int parentPanel = 0x7f0c0079;
        public static final int progress_bar = 0x7f0c011b;
        public static final int pull_to_refresh_image = 0x7f0c00e9;
        public static final int pull_to_refresh_progress = 0x7f0c00ea;
        public static final int pull_to_refresh_sub_text = 0x7f0c00ec;
        public static final int pull_to_refresh_text = 0x7f0c00eb;
        public static final int pullDownFromTop = 0x7f0c001e;
        public static final int pullFromEnd = 0x7f0c001f;
        public static final int pullFromStart = 0x7f0c0020;
        public static final int pullUpFromBottom = 0x7f0c0021;
        public static final int reveal = 0x7f0c002b;
        public static final int rotate = 0x7f0c0023;
        public static final int rotatedown = 0x7f0c0014;
        public static final int rotateup = 0x7f0c0015;
        public static final int right = 0x7f0c0025;
        public static final int right_button = 0x7f0c004d;
        public static final int root_layout = 0x7f0c0118;
        public static final int rubber_band = 0x7f0c000c;
        public static final int scrollview = 0x7f0c0003;
        public static final int selected_view = 0x7f0c0004;
        public static final int slideListView = 0x7f0c0105;
        public static final int slide_layout = 0x7f0c0102;
        public static final int stack = 0x7f0c0016;
        public static final int standard = 0x7f0c0017;
        public static final int swipelist_backview = 0x7f0c0005;
        public static final int swipelist_frontview = 0x7f0c0006;
        public static final int tablet = 0x7f0c0018;
        public static final int text = 0x7f0c0085;
        public static final int title_template = 0x7f0c007b;
        public static final int titleDivider = 0x7f0c007e;
        public static final int top = 0x7f0c002f;
        public static final int topPanel = 0x7f0c007a;
        public static final int triangle = 0x7f0c002c;
        public static final int underline = 0x7f0c002d;
        public static final int viewpager = 0x7f0c0007;
        public static final int vertical = 0x7f0c000a;
        public static final int visible = 0x7f0c000e;
        public static final int webView = 0x7f0c0045;
        public static final int webview = 0x7f0c0008;
        public static final int zoomin = 0x7f0c0019;
        public static final int zoomout = 0x7f0c001a;
    }

    public static final class integer {
        public static final int default_circle_indicator_orientation = 0x7f0d0002;
        public static final int default_title_indicator_footer_indicator_style = 0x7f0d0003;
        public static final int default_title_indicator_line_position = 0x7f0d0004;
        public static final int default_underline_indicator_fade_delay = 0x7f0d0005;
        public static final int default_underline_indicator_fade_length = 0x7f0d0006;
    }

    public static final class layout {
        public static final int alipay = 0x7f030002;
        public static final int alipay_dialog_alert = 0x7f030003;
        public static final int alipay_title = 0x7f030004;
        public static final int dialog_comfirmed_with_two_options_layout = 0x7f03000f;
        public static final int dialog_loading_layout = 0x7f030011;
        public static final int dialog_login_layout = 0x7f030013;
        public static final int dialog_upload_image_layout = 0x7f030014;
        public static final int pull_to_refresh_header_horizontal = 0x7f030032;
        public static final int pull_to_refresh_header_vertical = 0x7f030033;
        public static final int slide_menu = 0x7f03003a;
        /** 菜单滑动 每行 子菜单 */
        public static final int slide_menu_item = 0x7f03003b;
        public static final int toast_dummy_layout = 0x7f030040;
        public static final int toast_superactivitytoast_button = 0x7f030041;
        public static final int toast_superactivitytoast_progresscircle = 0x7f030042;
        public static final int toast_superactivitytoast_progresshorizontal = 0x7f030043;
        public static final int toast_supercardtoast = 0x7f030044;
        public static final int toast_supercardtoast_button = 0x7f030045;
        public static final int toast_supercardtoast_progresscircle = 0x7f030046;
        public static final int toast_supercardtoast_progresshorizontal = 0x7f030047;
        public static final int toast_supertoast = 0x7f030048;
        public static final int update_dialog_with_two_button = 0x7f03007b;
        public static final int update_progress_dialog_with_one_button = 0x7f03007c;
    }

    public static final class string {
        public static final int cancel = 0x7f09002f;
        public static final int cancel_install_alipay = 0x7f090030;
        public static final int cancel_install_msp = 0x7f090031;
        public static final int confirm_title = 0x7f09004a;
        public static final int content_description_icon = 0x7f09004b;
        public static final int dialog_default_cancel_key = 0x7f09004c;
        public static final int dialog_default_ok_key = 0x7f09004d;
        public static final int download = 0x7f09004e;
        public static final int download_fail = 0x7f09004f;
        public static final int ensure = 0x7f090050;
        public static final int install_alipay = 0x7f090070;
        public static final int install_msp = 0x7f090071;
        public static final int processing = 0x7f090086;
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f090000;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f090001;
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f090002;
        public static final int pull_to_refresh_pull_label = 0x7f090003;
        public static final int pull_to_refresh_refreshing_label = 0x7f090004;
        public static final int pull_to_refresh_release_label = 0x7f090005;
        public static final int redo = 0x7f090089;
        public static final int refresh = 0x7f09008a;
        public static final int slide_title = 0x7f090094;
    }

    public static final class style {
        /**
         * Application theme.
         */
        public static final int AppBaseTheme = 0x7f060000;
        public static final int AlertDialog = 0x7f060001;
        public static final int DefaultRootLayout = 0x7f060003;
        public static final int DefaultText = 0x7f060004;
        public static final int DialogWindowTitle = 0x7f060005;
        /** 红色 */
        public static final int NumberProgressBar_Beauty_Red = 0x7f060017;
        public static final int NumberProgressBar_Default = 0x7f060018;
        /** 橙色 */
        public static final int NumberProgressBar_Funny_Orange = 0x7f060019;
        public static final int NumberProgressBar_Grace_Yellow = 0x7f06001a;
        public static final int NumberProgressBar_Passing_Green = 0x7f06001b;
        public static final int NumberProgressBar_Relax_Blue = 0x7f06001c;
        public static final int NumberProgressBar_Twinkle_Night = 0x7f06001d;
        public static final int NumberProgressBar_Warning_Red = 0x7f06001e;
        public static final int SuperActivityToast_Button_Button = 0x7f06001f;
        public static final int SuperActivityToast_Button_Divider = 0x7f060020;
        public static final int SuperActivityToast_Button_RootLayout = 0x7f060021;
        public static final int SuperActivityToast_Button_TextView = 0x7f060022;
        public static final int SuperActivityToast_ProgressHorizontal_ProgressBar = 0x7f060023;
        public static final int SuperActivityToast_ProgressHorizontal_RootLayout = 0x7f060024;
        public static final int SuperActivityToast_ProgressHorizontal_TextView = 0x7f060025;
        public static final int SuperActivityToast_Progress_ProgressBar = 0x7f060026;
        public static final int SuperActivityToast_Progress_TextView = 0x7f060027;
        public static final int SuperCardToast_Button_RootLayout = 0x7f060028;
        public static final int TextAppearance_TabPageIndicator = 0x7f060029;
        public static final int Theme_PageIndicatorDefaults = 0x7f06002a;
        public static final int Widget = 0x7f06002d;
        public static final int Widget_GifMoviewView = 0x7f06002e;
        public static final int Widget_IconPageIndicator = 0x7f06002f;
        public static final int Widget_TabPageIndicator = 0x7f060030;
        public static final int dialog_btn = 0x7f060037;
        public static final int dialog_tran = 0x7f060038;
        public static final int dialog_untran = 0x7f060039;
        public static final int my_btn = 0x7f06003b;
    }

    public static final class styleable {
        public static final int[] CirclePageIndicator = { 0x010100c4, 0x010100d4, 0x7f010000, 0x7f010002, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c };
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        /** 控制是否居中 */
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_radius = 6;
        public static final int CirclePageIndicator_snap = 7;
        public static final int CirclePageIndicator_strokeColor = 8;
        public static final int CirclePageIndicator_strokeWidth = 3;
        public static final int[] CustomTheme = { 0x7f01000d };
        public static final int CustomTheme_gifMoviewViewStyle = 0;
        public static final int[] FlipView = { 0x7f01000e, 0x7f01000f };
        public static final int FlipView_orientation = 0;
        public static final int FlipView_overFlipMode = 1;
        public static final int[] GifMoviewView = { 0x7f010010, 0x7f010011 };
        public static final int GifMoviewView_gif = 0;
        /**Whether to pause the animation */
        public static final int GifMoviewView_paused = 1;
        public static final int[] HorizontalProgressBarWithNumber = { 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019 };
        public static final int HorizontalProgressBarWithNumber_progress_reached_bar_height = 2;
        public static final int HorizontalProgressBarWithNumber_progress_reached_color = 1;
        /**进度 文字 颜色 */
        public static final int HorizontalProgressBarWithNumber_progress_text_color = 5;
        public static final int HorizontalProgressBarWithNumber_progress_text_offset = 6;
        public static final int HorizontalProgressBarWithNumber_progress_text_size = 4;
        public static final int HorizontalProgressBarWithNumber_progress_text_visibility = 7;
        public static final int HorizontalProgressBarWithNumber_progress_unreached_bar_height = 3;
        public static final int HorizontalProgressBarWithNumber_progress_unreached_color = 0;
        public static final int[] JazzyViewPager = { 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d };
        public static final int JazzyViewPager_style = 0;
        public static final int JazzyViewPager_fadeEnabled_2 = 1;
        public static final int JazzyViewPager_outlineEnabled = 2;
        public static final int JazzyViewPager_outlineColor = 3;
        public static final int[] LinePageIndicator = { 0x010100d4, 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f01001e, 0x7f01001f };
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 1;
        public static final int LinePageIndicator_gapWidth = 6;
        /** Width of each indicator line */
        public static final int LinePageIndicator_lineWidth = 5;
        /** Color of the focused indicator line */
        public static final int LinePageIndicator_selectedColor = 2;
        public static final int LinePageIndicator_strokeWidth = 3;
        /** Color of the other indicator lines */
        public static final int LinePageIndicator_unselectedColor = 4;
        public static final int[] NumberProgressBar = { 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b };
        public static final int NumberProgressBar_max_of_number = 1;
        public static final int NumberProgressBar_progress_of_number = 0;
        public static final int NumberProgressBar_progress_reached_bar_height_of_number = 4;
        public static final int NumberProgressBar_progress_reached_color_of_number = 3;
        public static final int NumberProgressBar_progress_text_color_of_number = 7;
        public static final int NumberProgressBar_progress_text_offset_of_number = 8;
        public static final int NumberProgressBar_progress_text_size_of_number = 6;
        public static final int NumberProgressBar_progress_text_visibility_of_number = 9;
        public static final int NumberProgressBar_progress_unreached_bar_height_of_number = 5;
        public static final int NumberProgressBar_progress_unreached_color_of_number = 2;
        public static final int[] PullToRefresh = { 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e };
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int[] RoundProgressBarWidthNumber = { 0x7f01003f };
        public static final int RoundProgressBarWidthNumber_radiusOfPro = 0;
        public static final int[] RoundedImageView = { 0x0101011d, 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044 };
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_border_color = 3;
        public static final int RoundedImageView_border_width = 2;
        public static final int RoundedImageView_corner_radius = 1;
        public static final int RoundedImageView_mutate_background = 4;
        public static final int RoundedImageView_oval = 5;
        public static final int[] SeekArc = { 0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052 };
        public static final int SeekArc_arcColor = 9;
        public static final int SeekArc_arcWidth = 4;
        public static final int SeekArc_clockwise = 13;
        public static final int SeekArc_max = 2;
        public static final int SeekArc_progress = 5;
        public static final int SeekArc_progressColor = 10;
        public static final int SeekArc_progressWidth = 3;
        public static final int SeekArc_rotation = 6;
        public static final int SeekArc_roundEdges = 11;
        public static final int SeekArc_startAngle = 7;
        public static final int SeekArc_sweepAngle = 8;
        public static final int SeekArc_thumb = 0;
        public static final int SeekArc_thumbOffset = 1;
        public static final int SeekArc_touchInside = 12;
        public static final int[] SeekArcTheme = { 0x7f010053 };
        public static final int SeekArcTheme_seekArcStyle = 0;
        /** 侧滑菜单 **/
        public static final int[] SlidingMenu = { 0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068 };
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_fadeEnabled = 10;
        public static final int SlidingMenu_mode = 0;
        public static final int SlidingMenu_selectorDrawable = 13;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;
        public static final int[] SwipeListView = { 0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072, 0x7f010073, 0x7f010074 };
        public static final int SwipeListView_swipeActionLeft = 8;
        public static final int SwipeListView_swipeActionRight = 9;
        public static final int SwipeListView_swipeAnimationTime = 1;
        public static final int SwipeListView_swipeBackView = 6;
        public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
        public static final int SwipeListView_swipeDrawableChecked = 10;
        public static final int SwipeListView_swipeDrawableUnchecked = 11;
        public static final int SwipeListView_swipeFrontView = 5;
        public static final int SwipeListView_swipeMode = 7;
        public static final int SwipeListView_swipeOffsetLeft = 2;
        public static final int SwipeListView_swipeOffsetRight = 3;
        public static final int SwipeListView_swipeOpenOnLongPress = 0;
        public static final int[] Themes = { 0x7f010075 };
        public static final int Themes_numberProgressBarStyle = 0;
        public static final int[] TitlePageIndicator = { 0x01010095, 0x01010098, 0x010100d4, 0x7f010001, 0x7f010076, 0x7f010077, 0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f, 0x7f010080 };
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_clipPadding = 4;
        /** Color of the footer line (Color) */
        public static final int TitlePageIndicator_footerColor = 5;
        /** Height of the footer indicator (dimension) */
        public static final int TitlePageIndicator_footerIndicatorHeight = 8;
        /** none、underline、triangle (enum) */
        public static final int TitlePageIndicator_footerIndicatorStyle = 7;
        /** Space between underline and page indicator (dimension) */
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
        /** Height of the footer strip (dimension) */
        public static final int TitlePageIndicator_footerLineHeight = 6;
        /** Space between footer and indicator (dimension) */
        public static final int TitlePageIndicator_footerPadding = 10;
        /** top、bottom (enum) */
        public static final int TitlePageIndicator_linePosition = 11;
        /** Make selected title bold? (boolean) */
        public static final int TitlePageIndicator_selectedBold = 12;
        /** Color of selected text (color) */
        public static final int TitlePageIndicator_selectedColor = 3;
        public static final int TitlePageIndicator_titlePadding = 13;
        /** Padding above titles (int) */
        public static final int TitlePageIndicator_topPadding = 14;
        public static final int[] UnderlinePageIndicator = { 0x010100d4, 0x7f010001, 0x7f010081, 0x7f010082, 0x7f010083 };
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_fadeDelay = 3;
        public static final int UnderlinePageIndicator_fadeLength = 4;
        public static final int UnderlinePageIndicator_fades = 2;
        public static final int UnderlinePageIndicator_selectedColor = 1;
        public static final int[] ViewPagerIndicator = { 0x7f010084, 0x7f010085, 0x7f010086, 0x7f010087, 0x7f010088, 0x7f010089 };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    }
}
