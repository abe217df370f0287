package dalvevo.optimize;

/**
 * IDs of the XML resources under res/xml. These are separate from the layout IDs even where the
 * names look alike.
 */
public final class R$xml {
    public static final int deviceinfomation = 2130968576;
    public static final int et_admin = 2130968577;
    public static final int setpreference = 2130968578;
    public static final int swithwidget = 2130968579;
    public static final int taskkillerwidget = 2130968580;
    public static final int tasksettings = 2130968581;
}
