package dalvevo.optimize;

/**
 * Drawable IDs assigned by the Android build tools. Rebuilding may shift any of these values, so
 * store or compare the constants and never the raw numbers.
 */
public final class R$drawable {
    public static final int ad = 2130837504;
    public static final int android_ad_back = 2130837505;
    public static final int android_ad_back_f = 2130837506;
    public static final int android_ad_back_n = 2130837507;
    public static final int android_ad_bg = 2130837508;
    public static final int android_ad_blue_bt_selector = 2130837509;
    public static final int android_ad_bt = 2130837510;
    public static final int android_ad_bt_f = 2130837511;
    public static final int android_ad_bt_n = 2130837512;
    public static final int android_ad_divider = 2130837513;
    public static final int android_ad_downloading = 2130837514;
    public static final int android_ad_feedback = 2130837515;
    public static final int android_ad_feedback_f = 2130837516;
    public static final int android_ad_feedback_n = 2130837517;
    public static final int android_ad_free = 2130837518;
    public static final int android_ad_hide = 2130837519;
    public static final int android_ad_loading = 2130837520;
    public static final int android_ad_push = 2130837521;
    public static final int android_ad_push0 = 2130837522;
    public static final int android_ad_push1 = 2130837523;
    public static final int android_ad_push2 = 2130837524;
    public static final int android_ad_push3 = 2130837525;
    public static final int android_ad_scroll_bg = 2130837526;
    public static final int android_ad_titlebar_bg = 2130837527;
    public static final int android_ad_update = 2130837528;
    public static final int android_ad_update_f = 2130837529;
    public static final int android_ad_update_n = 2130837530;
    public static final int apk_icon = 2130837531;
    public static final int atuorun_icon = 2130837532;
    public static final int battery_bk0 = 2130837533;
    /**
     * battery_digit_0 to battery_digit_9 have consecutive values, so battery_digit_0 + 7 gives
     * 2130837541, which is battery_digit_7. Code that indexes by offset only works while that run
     * stays unbroken.
     */
    public static final int battery_digit_0 = 2130837534;
    public static final int battery_digit_1 = 2130837535;
    public static final int battery_digit_2 = 2130837536;
    public static final int battery_digit_3 = 2130837537;
    public static final int battery_digit_4 = 2130837538;
    public static final int battery_digit_5 = 2130837539;
    public static final int battery_digit_6 = 2130837540;
    public static final int battery_digit_7 = 2130837541;
    public static final int battery_digit_8 = 2130837542;
    public static final int battery_digit_9 = 2130837543;
    public static final int battery_high_bkg = 2130837544;
    public static final int battery_icon = 2130837545;
    public static final int battery_img0 = 2130837546;
    public static final int battery_img1 = 2130837547;
    public static final int battery_low_bkg = 2130837548;
    public static final int bg_header = 2130837549;
    public static final int bg_photo_default = 2130837550;
    public static final int bk = 2130837551;
    public static final int bk_selected = 2130837552;
    public static final int browser = 2130837553;
    public static final int btn_bk = 2130837554;
    public static final int btn_bluetooth = 2130837555;
    public static final int btn_default = 2130837556;
    public static final int btn_default_checked = 2130837557;
    public static final int btn_default_normal = 2130837558;
    public static final int btn_default_selected = 2130837559;
    public static final int btn_gprs = 2130837560;
    public static final int btn_gps = 2130837561;
    public static final int btn_scree_brightness_selector = 2130837562;
    public static final int btn_sync = 2130837563;
    public static final int btn_widget = 2130837564;
    public static final int btn_wifi = 2130837565;
    /**
     * clear1 to clear4 have consecutive values, 2130837566 to 2130837569.
     */
    public static final int clear1 = 2130837566;
    public static final int clear2 = 2130837567;
    public static final int clear3 = 2130837568;
    public static final int clear4 = 2130837569;
    public static final int clear_icon = 2130837570;
    public static final int custom_titlebar = 2130837571;
    public static final int device_icon = 2130837572;
    public static final int free = 2130837573;
    public static final int gmail = 2130837574;
    public static final int grid_selector_background = 2130837575;
    public static final int grid_selector_background_normal = 2130837576;
    public static final int grid_selector_background_selected = 2130837577;
    public static final int horizontal = 2130837578;
    /**
     * This value differs from R$id.icon (2131296263), even though the name is the same. The two
     * classes are separate ID spaces.
     */
    public static final int icon = 2130837579;
    public static final int list_dividing_line = 2130837580;
    public static final int list_selector_background = 2130837581;
    public static final int list_selector_background_focus = 2130837582;
    public static final int list_selector_background_transition = 2130837583;
    public static final int market = 2130837584;
    public static final int minitab = 2130837585;
    public static final int move_icon = 2130837586;
    public static final int notice = 2130837587;
    public static final int notify_battery = 2130837588;
    public static final int notify_process = 2130837589;
    /**
     * number000 to number100 are 101 consecutive values. number000 + n gives numberNNN for n from
     * 0 to 100, e.g. 2130837590 + 37 = 2130837627, which is number037. An offset above 100 lands
     * on off, on and the entries after them.
     */
    public static final int number000 = 2130837590;
    public static final int number001 = 2130837591;
    public static final int number002 = 2130837592;
    public static final int number003 = 2130837593;
    public static final int number004 = 2130837594;
    public static final int number005 = 2130837595;
    public static final int number006 = 2130837596;
    public static final int number007 = 2130837597;
    public static final int number008 = 2130837598;
    public static final int number009 = 2130837599;
    public static final int number010 = 2130837600;
    public static final int number011 = 2130837601;
    public static final int number012 = 2130837602;
    public static final int number013 = 2130837603;
    public static final int number014 = 2130837604;
    public static final int number015 = 2130837605;
    public static final int number016 = 2130837606;
    public static final int number017 = 2130837607;
    public static final int number018 = 2130837608;
    public static final int number019 = 2130837609;
    public static final int number020 = 2130837610;
    public static final int number021 = 2130837611;
    public static final int number022 = 2130837612;
    public static final int number023 = 2130837613;
    public static final int number024 = 2130837614;
    public static final int number025 = 2130837615;
    public static final int number026 = 2130837616;
    public static final int number027 = 2130837617;
    public static final int number028 = 2130837618;
    public static final int number029 = 2130837619;
    public static final int number030 = 2130837620;
    public static final int number031 = 2130837621;
    public static final int number032 = 2130837622;
    public static final int number033 = 2130837623;
    public static final int number034 = 2130837624;
    public static final int number035 = 2130837625;
    public static final int number036 = 2130837626;
    public static final int number037 = 2130837627;
    public static final int number038 = 2130837628;
    public static final int number039 = 2130837629;
    public static final int number040 = 2130837630;
    public static final int number041 = 2130837631;
    public static final int number042 = 2130837632;
    public static final int number043 = 2130837633;
    public static final int number044 = 2130837634;
    public static final int number045 = 2130837635;
    public static final int number046 = 2130837636;
    public static final int number047 = 2130837637;
    public static final int number048 = 2130837638;
    public static final int number049 = 2130837639;
    public static final int number050 = 2130837640;
    public static final int number051 = 2130837641;
    public static final int number052 = 2130837642;
    public static final int number053 = 2130837643;
    public static final int number054 = 2130837644;
    public static final int number055 = 2130837645;
    public static final int number056 = 2130837646;
    public static final int number057 = 2130837647;
    public static final int number058 = 2130837648;
    public static final int number059 = 2130837649;
    public static final int number060 = 2130837650;
    public static final int number061 = 2130837651;
    public static final int number062 = 2130837652;
    public static final int number063 = 2130837653;
    public static final int number064 = 2130837654;
    public static final int number065 = 2130837655;
    public static final int number066 = 2130837656;
    public static final int number067 = 2130837657;
    public static final int number068 = 2130837658;
    public static final int number069 = 2130837659;
    public static final int number070 = 2130837660;
    public static final int number071 = 2130837661;
    public static final int number072 = 2130837662;
    public static final int number073 = 2130837663;
    public static final int number074 = 2130837664;
    public static final int number075 = 2130837665;
    public static final int number076 = 2130837666;
    public static final int number077 = 2130837667;
    public static final int number078 = 2130837668;
    public static final int number079 = 2130837669;
    public static final int number080 = 2130837670;
    public static final int number081 = 2130837671;
    public static final int number082 = 2130837672;
    public static final int number083 = 2130837673;
    public static final int number084 = 2130837674;
    public static final int number085 = 2130837675;
    public static final int number086 = 2130837676;
    public static final int number087 = 2130837677;
    public static final int number088 = 2130837678;
    public static final int number089 = 2130837679;
    public static final int number090 = 2130837680;
    public static final int number091 = 2130837681;
    public static final int number092 = 2130837682;
    public static final int number093 = 2130837683;
    public static final int number094 = 2130837684;
    public static final int number095 = 2130837685;
    public static final int number096 = 2130837686;
    public static final int number097 = 2130837687;
    public static final int number098 = 2130837688;
    public static final int number099 = 2130837689;
    public static final int number100 = 2130837690;
    public static final int off = 2130837691;
    public static final int on = 2130837692;
    public static final int open_close_background = 2130837693;
    public static final int phone = 2130837694;
    /**
     * pnumber000 to pnumber100 are also 101 consecutive values, e.g. 2130837695 + 50 = 2130837745,
     * which is pnumber050. This run starts right after phone, so a negative offset lands on phone.
     */
    public static final int pnumber000 = 2130837695;
    public static final int pnumber001 = 2130837696;
    public static final int pnumber002 = 2130837697;
    public static final int pnumber003 = 2130837698;
    public static final int pnumber004 = 2130837699;
    public static final int pnumber005 = 2130837700;
    public static final int pnumber006 = 2130837701;
    public static final int pnumber007 = 2130837702;
    public static final int pnumber008 = 2130837703;
    public static final int pnumber009 = 2130837704;
    public static final int pnumber010 = 2130837705;
    public static final int pnumber011 = 2130837706;
    public static final int pnumber012 = 2130837707;
    public static final int pnumber013 = 2130837708;
    public static final int pnumber014 = 2130837709;
    public static final int pnumber015 = 2130837710;
    public static final int pnumber016 = 2130837711;
    public static final int pnumber017 = 2130837712;
    public static final int pnumber018 = 2130837713;
    public static final int pnumber019 = 2130837714;
    public static final int pnumber020 = 2130837715;
    public static final int pnumber021 = 2130837716;
    public static final int pnumber022 = 2130837717;
    public static final int pnumber023 = 2130837718;
    public static final int pnumber024 = 2130837719;
    public static final int pnumber025 = 2130837720;
    public static final int pnumber026 = 2130837721;
    public static final int pnumber027 = 2130837722;
    public static final int pnumber028 = 2130837723;
    public static final int pnumber029 = 2130837724;
    public static final int pnumber030 = 2130837725;
    public static final int pnumber031 = 2130837726;
    public static final int pnumber032 = 2130837727;
    public static final int pnumber033 = 2130837728;
    public static final int pnumber034 = 2130837729;
    public static final int pnumber035 = 2130837730;
    public static final int pnumber036 = 2130837731;
    public static final int pnumber037 = 2130837732;
    public static final int pnumber038 = 2130837733;
    public static final int pnumber039 = 2130837734;
    public static final int pnumber040 = 2130837735;
    public static final int pnumber041 = 2130837736;
    public static final int pnumber042 = 2130837737;
    public static final int pnumber043 = 2130837738;
    public static final int pnumber044 = 2130837739;
    public static final int pnumber045 = 2130837740;
    public static final int pnumber046 = 2130837741;
    public static final int pnumber047 = 2130837742;
    public static final int pnumber048 = 2130837743;
    public static final int pnumber049 = 2130837744;
    public static final int pnumber050 = 2130837745;
    public static final int pnumber051 = 2130837746;
    public static final int pnumber052 = 2130837747;
    public static final int pnumber053 = 2130837748;
    public static final int pnumber054 = 2130837749;
    public static final int pnumber055 = 2130837750;
    public static final int pnumber056 = 2130837751;
    public static final int pnumber057 = 2130837752;
    public static final int pnumber058 = 2130837753;
    public static final int pnumber059 = 2130837754;
    public static final int pnumber060 = 2130837755;
    public static final int pnumber061 = 2130837756;
    public static final int pnumber062 = 2130837757;
    public static final int pnumber063 = 2130837758;
    public static final int pnumber064 = 2130837759;
    public static final int pnumber065 = 2130837760;
    public static final int pnumber066 = 2130837761;
    public static final int pnumber067 = 2130837762;
    public static final int pnumber068 = 2130837763;
    public static final int pnumber069 = 2130837764;
    public static final int pnumber070 = 2130837765;
    public static final int pnumber071 = 2130837766;
    public static final int pnumber072 = 2130837767;
    public static final int pnumber073 = 2130837768;
    public static final int pnumber074 = 2130837769;
    public static final int pnumber075 = 2130837770;
    public static final int pnumber076 = 2130837771;
    public static final int pnumber077 = 2130837772;
    public static final int pnumber078 = 2130837773;
    public static final int pnumber079 = 2130837774;
    public static final int pnumber080 = 2130837775;
    public static final int pnumber081 = 2130837776;
    public static final int pnumber082 = 2130837777;
    public static final int pnumber083 = 2130837778;
    public static final int pnumber084 = 2130837779;
    public static final int pnumber085 = 2130837780;
    public static final int pnumber086 = 2130837781;
    public static final int pnumber087 = 2130837782;
    public static final int pnumber088 = 2130837783;
    public static final int pnumber089 = 2130837784;
    public static final int pnumber090 = 2130837785;
    public static final int pnumber091 = 2130837786;
    public static final int pnumber092 = 2130837787;
    public static final int pnumber093 = 2130837788;
    public static final int pnumber094 = 2130837789;
    public static final int pnumber095 = 2130837790;
    public static final int pnumber096 = 2130837791;
    public static final int pnumber097 = 2130837792;
    public static final int pnumber098 = 2130837793;
    public static final int pnumber099 = 2130837794;
    public static final int pnumber100 = 2130837795;
    public static final int process_bkg = 2130837796;
    public static final int protected_image = 2130837797;
    /**
     * The recipe names skip numbers (10, 20, 21, 22, 30, ...) but their values are consecutive. A
     * name suffix therefore cannot be turned into an offset: recipe20 is recipe10 + 1, not
     * recipe10 + 10.
     */
    public static final int recipe10 = 2130837798;
    public static final int recipe20 = 2130837799;
    public static final int recipe21 = 2130837800;
    public static final int recipe22 = 2130837801;
    public static final int recipe30 = 2130837802;
    public static final int recipe31 = 2130837803;
    public static final int recipe32 = 2130837804;
    public static final int recipe40 = 2130837805;
    public static final int recipe41 = 2130837806;
    public static final int recipe50 = 2130837807;
    public static final int recipe51 = 2130837808;
    public static final int recipe60 = 2130837809;
    public static final int recipe61 = 2130837810;
    public static final int recipe70 = 2130837811;
    public static final int recipe71 = 2130837812;
    public static final int sdcard = 2130837813;
    public static final int search = 2130837814;
    public static final int setting = 2130837815;
    public static final int shortcuticon = 2130837816;
    /**
     * Each switch1_ and switch_ icon has a plain form, and most have an _on form. Bluetooth and
     * wifi also have _disable. ring, silent, time_15s and vibraty have only the plain form, so no
     * _on ID exists to look up for them.
     */
    public static final int switch1_2g3g = 2130837817;
    public static final int switch1_2g3g_on = 2130837818;
    public static final int switch1_air = 2130837819;
    public static final int switch1_air_on = 2130837820;
    public static final int switch1_bluetooth = 2130837821;
    public static final int switch1_bluetooth_disable = 2130837822;
    public static final int switch1_bluetooth_on = 2130837823;
    public static final int switch1_gprs = 2130837824;
    public static final int switch1_gprs_on = 2130837825;
    public static final int switch1_gps = 2130837826;
    public static final int switch1_gps_on = 2130837827;
    public static final int switch1_light = 2130837828;
    public static final int switch1_light_on = 2130837829;
    public static final int switch1_lock = 2130837830;
    public static final int switch1_lock_on = 2130837831;
    public static final int switch1_ring = 2130837832;
    public static final int switch1_rotation = 2130837833;
    public static final int switch1_rotation_on = 2130837834;
    public static final int switch1_silent = 2130837835;
    public static final int switch1_sync = 2130837836;
    public static final int switch1_sync_on = 2130837837;
    public static final int switch1_time_15s = 2130837838;
    public static final int switch1_vibraty = 2130837839;
    public static final int switch1_wifi = 2130837840;
    public static final int switch1_wifi_disable = 2130837841;
    public static final int switch1_wifi_on = 2130837842;
    public static final int switch_2g3g = 2130837843;
    public static final int switch_2g3g_on = 2130837844;
    public static final int switch_air = 2130837845;
    public static final int switch_air_on = 2130837846;
    public static final int switch_bg = 2130837847;
    public static final int switch_bluetooth = 2130837848;
    public static final int switch_bluetooth_disable = 2130837849;
    public static final int switch_bluetooth_on = 2130837850;
    public static final int switch_gprs = 2130837851;
    public static final int switch_gprs_on = 2130837852;
    public static final int switch_gps = 2130837853;
    public static final int switch_gps_on = 2130837854;
    public static final int switch_light = 2130837855;
    public static final int switch_light_on = 2130837856;
    public static final int switch_lock = 2130837857;
    public static final int switch_lock_on = 2130837858;
    public static final int switch_ring = 2130837859;
    public static final int switch_rotation = 2130837860;
    public static final int switch_rotation_on = 2130837861;
    public static final int switch_selector = 2130837862;
    public static final int switch_silent = 2130837863;
    public static final int switch_sync = 2130837864;
    public static final int switch_sync_on = 2130837865;
    public static final int switch_time_15s = 2130837866;
    public static final int switch_vibraty = 2130837867;
    public static final int switch_wifi = 2130837868;
    public static final int switch_wifi_disable = 2130837869;
    public static final int switch_wifi_on = 2130837870;
    public static final int switchicon = 2130837871;
    /**
     * Names starting with swith sort after switchicon, so these are not adjacent to the switch_
     * entries.
     */
    public static final int swith1_ring_vibraty = 2130837872;
    public static final int swith_normal = 2130837873;
    public static final int swith_ring_vibraty = 2130837874;
    public static final int swith_selected = 2130837875;
    public static final int task_icon = 2130837876;
    public static final int taskkillerview_bg = 2130837877;
    /**
     * taskkillerview_mid1 to taskkillerview_mid3 are consecutive values.
     */
    public static final int taskkillerview_mid1 = 2130837878;
    public static final int taskkillerview_mid2 = 2130837879;
    public static final int taskkillerview_mid3 = 2130837880;
    public static final int taskkillerview_normal = 2130837881;
    public static final int taskkillerview_press = 2130837882;
    public static final int taskmanager = 2130837883;
    public static final int tips = 2130837884;
    public static final int vertical = 2130837885;
    /**
     * R$layout.welcome shares this name but has a different value.
     */
    public static final int welcome = 2130837886;
}
