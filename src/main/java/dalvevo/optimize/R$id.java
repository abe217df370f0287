package dalvevo.optimize;

/**
 * View IDs. The values do not follow name order; homepage (2131296256) is the lowest. Look views
 * up by constant only.
 */
public final class R$id {
    public static final int adlayout = 2131296262;
    public static final int airmode = 2131296331;
    public static final int android_ad_btnClose = 2131296266;
    public static final int android_ad_btnDownload = 2131296279;
    public static final int android_ad_btnDownload1 = 2131296272;
    public static final int android_ad_btnMore = 2131296267;
    public static final int android_ad_downloadLayout = 2131296268;
    public static final int android_ad_imgIcon = 2131296269;
    public static final int android_ad_leftImage = 2131296276;
    public static final int android_ad_moveRecommend = 2131296278;
    public static final int android_ad_rightImage = 2131296277;
    public static final int android_ad_scrollContentLayout = 2131296274;
    public static final int android_ad_txtDetail = 2131296275;
    public static final int android_ad_txtMemo = 2131296273;
    public static final int android_ad_txtName = 2131296270;
    public static final int android_ad_txtSize = 2131296271;
    public static final int apkcachesize = 2131296293;
    public static final int apkfilelist = 2131296307;
    public static final int apkicon = 2131296289;
    public static final int apklist = 2131296303;
    public static final int apkselected = 2131296292;
    public static final int apksize = 2131296291;
    public static final int apktitle = 2131296290;
    public static final int appinstanller = 2131296298;
    public static final int appmanager = 2131296296;
    public static final int autobrightness = 2131296399;
    public static final int autoicon = 2131296310;
    public static final int autorun = 2131296315;
    public static final int autorunlist = 2131296314;
    public static final int autorunselected = 2131296312;
    public static final int autotitle = 2131296311;
    public static final int batterydetail = 2131296339;
    public static final int batteryicon = 2131296376;
    public static final int batterylayout_1 = 2131296340;
    public static final int batterytext = 2131296344;
    public static final int batterytext_small = 2131296377;
    public static final int bluetooth = 2131296323;
    public static final int bright_percent = 2131296401;
    public static final int btnLeft = 2131296357;
    public static final int btnRight = 2131296358;
    public static final int cachesize = 2131296352;
    public static final int cancel = 2131296281;
    public static final int castomtitleinfo = 2131296438;
    public static final int classname = 2131296313;
    public static final int clearAll = 2131296359;
    public static final int clearcache = 2131296305;
    public static final int custom_title_bar = 2131296280;
    public static final int customtitle = 2131296437;
    public static final int deleteselected = 2131296308;
    public static final int detail = 2131296342;
    public static final int detail_text = 2131296343;
    public static final int detailtext = 2131296367;
    public static final int discription = 2131296362;
    public static final int download_notification_progress_text = 2131296364;
    public static final int fileName = 2131296365;
    public static final int gotomodule = 2131296397;
    public static final int gprs = 2131296322;
    public static final int gps = 2131296327;
    public static final int headlayout = 2131296361;
    public static final int health = 2131296348;
    public static final int homepage = 2131296256;
    /**
     * Same name as R$drawable.icon but a different value. Passing this where a drawable ID is
     * expected refers to a different resource.
     */
    public static final int icon = 2131296263;
    public static final int imageView = 2131296363;
    public static final int imageView1 = 2131296391;
    public static final int imageView2 = 2131296393;
    public static final int imageView3 = 2131296394;
    public static final int imageView8 = 2131296417;
    public static final int killmark = 2131296385;
    public static final int killtask = 2131296432;
    public static final int linearLayout = 2131296398;
    public static final int linearLayout1 = 2131296295;
    public static final int linearLayout2 = 2131296300;
    public static final int linearLayout3 = 2131296318;
    public static final int linearLayout4 = 2131296345;
    public static final int linearLayout6 = 2131296316;
    public static final int listView = 2131296356;
    public static final int lock = 2131296334;
    public static final int log = 2131296383;
    public static final int maingrid = 2131296360;
    public static final int move = 2131296374;
    public static final int msg = 2131296288;
    public static final int name = 2131296353;
    public static final int net2g3g = 2131296333;
    public static final int notice = 2131296441;
    public static final int notifydetail = 2131296381;
    public static final int notifyicon = 2131296379;
    public static final int notifytitle = 2131296380;
    public static final int notmove = 2131296372;
    public static final int onekey = 2131296368;
    public static final int onphone = 2131296370;
    public static final int onsdcard = 2131296371;
    public static final int packagelist = 2131296373;
    public static final int packagename = 2131296424;
    public static final int parter = 2131296259;
    public static final int parterpage = 2131296260;
    public static final int percent = 2131296378;
    public static final int percentImage = 2131296431;
    public static final int percentText = 2131296433;
    public static final int processmode = 2131296434;
    public static final int phonenumber = 2131296354;
    public static final int processicon = 2131296425;
    public static final int processmem = 2131296427;
    public static final int processselect = 2131296428;
    public static final int processtitle = 2131296426;
    public static final int progress = 2131296366;
    public static final int progressBar1 = 2131296382;
    public static final int protectedlayout = 2131296430;
    public static final int qq = 2131296261;
    /**
     * radio0 to radio2 are consecutive, 2131296285 to 2131296287.
     */
    public static final int radio0 = 2131296285;
    public static final int radio1 = 2131296286;
    public static final int radio2 = 2131296287;
    /**
     * radioButton1 to radioButton6 are consecutive, 2131296402 to 2131296407, so radioButton1 + 3
     * is radioButton4.
     */
    public static final int radioButton1 = 2131296402;
    public static final int radioButton2 = 2131296403;
    public static final int radioButton3 = 2131296404;
    public static final int radioButton4 = 2131296405;
    public static final int radioButton5 = 2131296406;
    public static final int radioButton6 = 2131296407;
    public static final int reason = 2131296284;
    public static final int recipedetail = 2131296389;
    public static final int recipeimg = 2131296392;
    public static final int recipeoperation = 2131296390;
    public static final int recipetitle = 2131296388;
    public static final int relativeLayout1 = 2131296375;
    public static final int relativeLayout2 = 2131296338;
    public static final int relativeLayout3 = 2131296341;
    public static final int reporttext = 2131296396;
    public static final int rotation = 2131296332;
    public static final int runtime = 2131296350;
    public static final int screenbrightness = 2131296329;
    public static final int scrollView1 = 2131296317;
    public static final int scrolllayout = 2131296387;
    public static final int sdcardimage = 2131296294;
    /**
     * Shares its name with R$drawable.search; the values differ.
     */
    public static final int search = 2131296302;
    public static final int searchedit = 2131296301;
    public static final int seekBar1 = 2131296400;
    public static final int selectall = 2131296306;
    public static final int selectallprocess = 2131296386;
    public static final int selectallservice = 2131296410;
    public static final int selected = 2131296355;
    public static final int servicelist = 2131296408;
    public static final int servicemode = 2131296435;
    public static final int silent = 2131296336;
    public static final int silent_text = 2131296337;
    public static final int sina = 2131296257;
    public static final int stopservice = 2131296409;
    public static final int submit = 2131296283;
    /**
     * These switch_ view IDs are not consecutive in name order. switch_wifi (2131296411) is the
     * lowest and switch_2g3g is 2131296420, so they cannot be reached by offset from one another.
     * They also differ from the R$drawable.switch_ values with the same names.
     */
    public static final int switch_2g3g = 2131296420;
    public static final int switch_air = 2131296418;
    public static final int switch_blutooth = 2131296413;
    public static final int switch_gprs = 2131296412;
    public static final int switch_gps = 2131296415;
    public static final int switch_light = 2131296416;
    public static final int switch_lock = 2131296421;
    public static final int switch_ring = 2131296423;
    public static final int switch_rotation = 2131296419;
    public static final int switch_sync = 2131296414;
    public static final int switch_time = 2131296422;
    public static final int switch_wifi = 2131296411;
    public static final int sync = 2131296325;
    public static final int systemapklist = 2131296309;
    public static final int systemapp = 2131296429;
    public static final int systemuninstall = 2131296297;
    public static final int tab_label = 2131296369;
    public static final int tasklist = 2131296384;
    public static final int taskset = 2131296436;
    public static final int temperature = 2131296349;
    public static final int tencent = 2131296258;
    public static final int text = 2131296265;
    public static final int textView1 = 2131296351;
    public static final int textView2 = 2131296321;
    public static final int textView3 = 2131296324;
    public static final int textView4 = 2131296326;
    public static final int textView5 = 2131296328;
    public static final int textView6 = 2131296330;
    public static final int textView7 = 2131296319;
    public static final int textView8 = 2131296395;
    public static final int time = 2131296346;
    public static final int timeout = 2131296335;
    /**
     * title and title_text are distinct views with separate IDs.
     */
    public static final int title = 2131296264;
    public static final int title_text = 2131296282;
    public static final int toasticon = 2131296439;
    public static final int toasttext = 2131296440;
    public static final int uninstall = 2131296304;
    public static final int viewpager = 2131296299;
    public static final int voltage = 2131296347;
    public static final int wifi = 2131296320;
}
