package dalvevo.optimize;

/**
 * Style IDs. The values do not follow name order; btn_style is the lowest.
 */
public final class R$style {
    public static final int MyTheme = 2131230725;
    public static final int StatusBarBackground = 2131230724;
    public static final int activityTheme = 2131230726;
    public static final int btn_style = 2131230720;
    public static final int recipe_title = 2131230723;
    public static final int text_shadow = 2131230722;
    public static final int text_title = 2131230721;
}
