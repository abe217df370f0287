/*
 * One call-history entry shown by DetailAdapter; selected tracks its delete checkbox.
 */
package dalvevo.optimize.clear;

public final class CallRecord {

	// 所有通话历史数据项成员
	public int recordId;
	public String number;
	public long date;
	public int type; // 1:入，2：出
	public int contactId;
	public boolean selected;

}
