package dalvevo.optimize.batterymgr;

/**
 * One battery broadcast as BatteryReceiver reads it. The handlers (BatteryHandler, the main
 * screen's BatteryStatusHandler, the notification's NotifyHandler) only read these fields.
 */
public class BatteryInfo {

	public int status;

	public int health;

	public boolean present;

	public int level;

	public int scale;

	public int iconSmall;

	/** 0 when unplugged, BatteryManager.BATTERY_PLUGGED_AC/USB/... while charging. */
	public int plugged;

	/** In millivolts. */
	public int voltage;

	/** In tenths of a degree Celsius. */
	public int temperature;

	public String technology;

	public String statusText;

	public String healthText;

	public String pluggedText;
}
