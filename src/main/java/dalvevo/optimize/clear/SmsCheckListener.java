/*
 * Writes a checkbox's state into the SmsThread at the position held in the checkbox's Integer tag,
 * which SmsAdapter.getView sets before attaching the listener.
 */
package dalvevo.optimize.clear;

import android.widget.CompoundButton;

final class SmsCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
	private SmsAdapter adapter;
	
	SmsCheckListener(SmsAdapter adapter)
	{
		this.adapter = adapter;
	}

	final public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		int position = (Integer)buttonView.getTag();
		SmsThread thread = (SmsThread)adapter.getItem(position);
		thread.selected = isChecked;		
	}
}
