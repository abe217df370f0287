/*
 * Loads every conversation through SmsProvider and assigns a new SmsAdapter to the activity's
 * adapter field; attaching it to a list is left to the caller.
 */
package dalvevo.optimize.clear;

final class SmsLoadTask implements Runnable
{
	private ClearSMS sms;
	
	SmsLoadTask(ClearSMS activity)
	{
		sms = activity;
	}

	final public void run()
	{		
		sms.adapter = new SmsAdapter(sms, sms, SmsProvider.getConversations(sms.getContentResolver()));
	}

}
