package dalvevo.optimize;

/**
 * Layout IDs for inflation. Values here run in name order in steps of one, but a rebuild can
 * renumber them.
 */
public final class R$layout {
    public static final int about = 2130903040;
    public static final int ad_layout = 2130903041;
    public static final int android_ad_notify = 2130903042;
    public static final int android_ad_push_layout = 2130903043;
    public static final int android_ad_recommend_item = 2130903044;
    public static final int android_ad_report_layout = 2130903045;
    public static final int apkfileitemlayout = 2130903046;
    public static final int apkitemlayout = 2130903047;
    public static final int apklayout = 2130903048;
    /**
     * apklayoutpage1 to apklayoutpage3 are consecutive, 2130903049 to 2130903051.
     */
    public static final int apklayoutpage1 = 2130903049;
    public static final int apklayoutpage2 = 2130903050;
    public static final int apklayoutpage3 = 2130903051;
    public static final int autorunitemlayout = 2130903052;
    public static final int autorunlayout = 2130903053;
    public static final int batterylayout = 2130903054;
    public static final int batterylayout_1 = 2130903055;
    public static final int cacheitem = 2130903056;
    public static final int calllogitem = 2130903057;
    public static final int clearcachelayout = 2130903058;
    public static final int clearlayout = 2130903059;
    public static final int detaillayout = 2130903060;
    public static final int download_notification_layout = 2130903061;
    public static final int griditemlayout = 2130903062;
    public static final int main = 2130903063;
    public static final int markitem = 2130903064;
    public static final int minitab = 2130903065;
    public static final int movelayout = 2130903066;
    public static final int movepkglayout = 2130903067;
    public static final int notification = 2130903068;
    public static final int notifymove = 2130903069;
    public static final int onekeylayout = 2130903070;
    public static final int processlayout = 2130903071;
    public static final int recipeactivity = 2130903072;
    /**
     * recipeitem0 to recipeitem6 are consecutive, so recipeitem0 + 4 gives 2130903077, which is
     * recipeitem4. An offset of 7 or more reaches reportitem and beyond.
     */
    public static final int recipeitem0 = 2130903073;
    public static final int recipeitem1 = 2130903074;
    public static final int recipeitem2 = 2130903075;
    public static final int recipeitem3 = 2130903076;
    public static final int recipeitem4 = 2130903077;
    public static final int recipeitem5 = 2130903078;
    public static final int recipeitem6 = 2130903079;
    public static final int reportitem = 2130903080;
    public static final int reportlayout = 2130903081;
    public static final int screenbrightnesswidget = 2130903082;
    public static final int screentimeoutwidget = 2130903083;
    public static final int servicelayout = 2130903084;
    public static final int smsdetailitem = 2130903085;
    public static final int smsitem = 2130903086;
    public static final int switchwidgetlayout = 2130903087;
    public static final int systemapkitemlayout = 2130903088;
    public static final int taskitemlayout = 2130903089;
    public static final int taskkillerwidgetlayout = 2130903090;
    public static final int tasklayout = 2130903091;
    public static final int titlelayout = 2130903092;
    public static final int toastlayout = 2130903093;
    /**
     * Same name as R$drawable.welcome but a layout ID; the two are not interchangeable.
     */
    public static final int welcome = 2130903094;
}
