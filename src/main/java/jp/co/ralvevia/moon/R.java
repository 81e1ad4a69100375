package jp.co.ralvevia.moon;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int alphaBlack=0x7f050007;
        public static final int alphaWhite=0x7f050006;
        public static final int black=0x7f050000;
        public static final int deepskyblue=0x7f050004;
        public static final int mediumblue=0x7f050005;
        public static final int pink=0x7f050002;
        public static final int silver=0x7f050003;
        public static final int white=0x7f050001;
    }
    public static final class drawable {
        public static final int background_img=0x7f020000;
        public static final int divider_horizontal_bright_opaque=0x7f020001;
        public static final int footer_back=0x7f020002;
        public static final int ic_menu_search=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int icon_arrow_down=0x7f020005;
        public static final int icon_arrow_left=0x7f020006;
        public static final int icon_arrow_right=0x7f020007;
        public static final int icon_arrow_up=0x7f020008;
        public static final int icon_back=0x7f020009;
        public static final int icon_undo=0x7f02000a;
        public static final int image00=0x7f02000b;
        public static final int image01=0x7f02000c;
        public static final int image02=0x7f02000d;
        public static final int image03=0x7f02000e;
        public static final int image04=0x7f02000f;
        public static final int image05=0x7f020010;
        public static final int image06=0x7f020011;
        public static final int image07=0x7f020012;
        public static final int image08=0x7f020013;
        public static final int image09=0x7f020014;
        public static final int image10=0x7f020015;
        public static final int image11=0x7f020016;
        public static final int image12=0x7f020017;
        public static final int image13=0x7f020018;
        public static final int image14=0x7f020019;
        public static final int image15=0x7f02001a;
        public static final int image16=0x7f02001b;
        public static final int image17=0x7f02001c;
        public static final int image18=0x7f02001d;
        public static final int image19=0x7f02001e;
        public static final int image20=0x7f02001f;
        public static final int image21=0x7f020020;
        public static final int image22=0x7f020021;
        public static final int image23=0x7f020022;
        public static final int image24=0x7f020023;
        public static final int image25=0x7f020024;
        public static final int image26=0x7f020025;
        public static final int image27=0x7f020026;
        public static final int info_back=0x7f020027;
        public static final int layout_back=0x7f020028;
        public static final int logo_s=0x7f020029;
        public static final int title_back=0x7f02002a;
        public static final int translucent_background=0x7f02002c;
        public static final int widget_back=0x7f02002b;
    }
    public static final class id {
        public static final int CorpLogo=0x7f080004;
        public static final int ImageView2=0x7f080010;
        public static final int LinearLayout03=0x7f080000;
        public static final int WidgetNormalView=0x7f08001e;
        public static final int ageView=0x7f080012;
        public static final int content_count=0x7f08000a;
        public static final int content_index=0x7f080009;
        public static final int content_list=0x7f080005;
        public static final int content_title=0x7f080006;
        public static final int footer_icon1=0x7f08000c;
        public static final int footer_icon2=0x7f08000e;
        public static final int footer_icon3=0x7f08000d;
        public static final int footer_icon4=0x7f08000f;
        public static final int imageview=0x7f080018;
        public static final int infoDtlLayout=0x7f080015;
        public static final int moonAge=0x7f080007;
        public static final int moonInfo=0x7f080008;
        public static final int moonPhase=0x7f080011;
        public static final int nextFullMoon=0x7f080014;
        public static final int nextNewMoon=0x7f080013;
        public static final int qrekiView=0x7f080017;
        public static final int rokuyoView=0x7f080016;
        public static final int sYMDView=0x7f08001c;
        public static final int textview1=0x7f080019;
        public static final int textview2=0x7f08001a;
        public static final int textview3=0x7f08001b;
        public static final int title_text=0x7f08000b;
        public static final int txCopyright=0x7f080002;
        public static final int txRalveVia=0x7f080003;
        public static final int txVersion=0x7f080001;
        public static final int widget_background_black=0x7f08001f;
        public static final int ymdView=0x7f08001d;
    }
    public static final class layout {
        public static final int alert_dialog_change_log=0x7f030000;
        public static final int alert_dialog_infomaiton=0x7f030001;
        public static final int cover_flow=0x7f030002;
        public static final int custom_title2=0x7f030003;
        public static final int footer=0x7f030004;
        public static final int main=0x7f030005;
        public static final int moon_list=0x7f030006;
        public static final int moon_list_item=0x7f030007;
        public static final int title_daily=0x7f030008;
        public static final int title_monthly=0x7f030009;
        public static final int widget_extra_large=0x7f03000a;
        public static final int widget_large=0x7f03000b;
        public static final int widget_normal=0x7f03000c;
        public static final int widget_small=0x7f03000d;
    }
    public static final class string {
        public static final int MoonAge=0x7f060006;
        public static final int OldClendar=0x7f060007;
        public static final int about=0x7f060004;
        public static final int app_name=0x7f060002;
        public static final int app_name_launcher=0x7f060003;
        public static final int change_log_121_info=0x7f060039;
        public static final int change_log_121_title=0x7f060038;
        public static final int change_log_123_info=0x7f060037;
        public static final int change_log_123_title=0x7f060036;
        public static final int change_log_124_info=0x7f060035;
        public static final int change_log_124_title=0x7f060034;
        public static final int change_log_125_info=0x7f060033;
        public static final int change_log_125_title=0x7f060032;
        public static final int change_log_200_info=0x7f060031;
        public static final int change_log_200_title=0x7f060030;
        public static final int change_log_210_info=0x7f06002f;
        public static final int change_log_210_title=0x7f06002e;
        public static final int dayOfMonth=0x7f06000a;
        public static final int fullMoon=0x7f06000b;
        public static final int halfMoon1=0x7f06000d;
        public static final int halfMoon2=0x7f06000e;
        public static final int menu_about=0x7f060010;
        public static final int menu_change_log=0x7f060005;
        public static final int menu_coverFlow=0x7f060011;
        public static final int menu_month_moon=0x7f060012;
        public static final int menu_search=0x7f06000f;
        public static final int menu_widget_pref=0x7f060017;
        public static final int monthOfYear=0x7f060009;
        public static final int moon=0x7f060001;
        public static final int newMoon=0x7f06000c;
        public static final int version_no=0x7f060000;
        public static final int widget_pref_default_value_disp_background=0x7f060027;
        public static final int widget_pref_default_value_disp_moon_age=0x7f06002b;
        public static final int widget_pref_default_value_disp_moon_info=0x7f060029;
        public static final int widget_pref_default_value_disp_next_moon_info=0x7f06002d;
        public static final int widget_pref_disp=0x7f060018;
        public static final int widget_pref_disp_background=0x7f060019;
        public static final int widget_pref_disp_background_summary=0x7f06001b;
        public static final int widget_pref_disp_background_title=0x7f06001a;
        public static final int widget_pref_disp_moon_age=0x7f06001f;
        public static final int widget_pref_disp_moon_age_summary=0x7f060021;
        public static final int widget_pref_disp_moon_age_title=0x7f060020;
        public static final int widget_pref_disp_moon_info=0x7f06001c;
        public static final int widget_pref_disp_moon_info_summary=0x7f06001e;
        public static final int widget_pref_disp_moon_info_title=0x7f06001d;
        public static final int widget_pref_disp_next_moon_info=0x7f060022;
        public static final int widget_pref_disp_next_moon_info_summary=0x7f060024;
        public static final int widget_pref_disp_next_moon_info_title=0x7f060023;
        public static final int widget_pref_info=0x7f060025;
        public static final int widget_pref_key_disp_background=0x7f060026;
        public static final int widget_pref_key_disp_moon_age=0x7f06002a;
        public static final int widget_pref_key_disp_moon_info=0x7f060028;
        public static final int widget_pref_key_disp_next_moon_info=0x7f06002c;
        public static final int widget_title_extra_large=0x7f060016;
        public static final int widget_title_large=0x7f060015;
        public static final int widget_title_normal=0x7f060014;
        public static final int widget_title_small=0x7f060013;
        public static final int year=0x7f060008;
    }
    public static final class style {
        public static final int CustomTheme_Black=0x7f070001;
        public static final int Theme_Transparent=0x7f070000;
    }
    public static final class xml {
        public static final int widget_extra_large=0x7f040000;
        public static final int widget_large=0x7f040001;
        public static final int widget_normal=0x7f040002;
        public static final int widget_preference=0x7f040003;
        public static final int widget_small=0x7f040004;
    }
}
