/*
 * One SMS conversation row; count is its number of messages and selected marks it for deletion.
 */
package dalvevo.optimize.clear;

public final class SmsThread{
	
	// 短信记录列表项目
	public int count;
	public boolean selected;
	
    public long date;
    public String address;
    public String name;
    public String snippet;
    public int threadId;
}
