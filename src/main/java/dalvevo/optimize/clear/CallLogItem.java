/*
 * Grouped call-log row: one phone number together with its call count.
 */
package dalvevo.optimize.clear;

public final class CallLogItem {

	public long recordId;
	public String name;
	public String number;
	public long date;
	public int type;
	public int count=1;
	public long duration;
	public boolean selected=false;
 
}
