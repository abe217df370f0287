package dalvevo.optimize;

/**
 * String resource IDs. app_name has the lowest value, and the rest are not in name order.
 */
public final class R$string {
    public static final int apkactivity = 2131165198;
    public static final int app_name = 2131165184;
    public static final int autorun = 2131165197;
    public static final int batteryactivity = 2131165195;
    public static final int clearactivity = 2131165193;
    public static final int deviceinfo = 2131165196;
    public static final int movemgr = 2131165192;
    public static final int recipeactivity = 2131165194;
    public static final int switchwidget = 2131165200;
    public static final int taskactivity = 2131165199;
    public static final int taskkiller = 2131165201;
    public static final int text_homepage = 2131165185;
    public static final int text_parter = 2131165188;
    public static final int text_parter_page = 2131165189;
    public static final int text_qq = 2131165190;
    public static final int text_sina = 2131165186;
    public static final int text_tencent = 2131165187;
    public static final int update = 2131165191;
}
