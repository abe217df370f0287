package dalvevo.optimize;

/**
 * Integer IDs of the string-array resources. The values are not in name order, so refer to an
 * array by its constant and never by its place in this list.
 */
public final class R$array {
    public static final int autokiller_entries_list = 2131034114;
    public static final int autokillervalue_entries_list = 2131034115;
    public static final int notifycolor_entries_list = 2131034112;
    public static final int notifycolorvalue_entries_list = 2131034113;
    public static final int notifymode_entries_list = 2131034117;
    public static final int notifymode_value_entries_list = 2131034118;
    public static final int screen_timeout = 2131034116;
}
