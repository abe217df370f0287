package dalvevo.optimize.clear;

import android.widget.CompoundButton;

final class SmsCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
	private SmsAdapter adapter;
	
	SmsCheckListener(SmsAdapter a)
	{
		adapter = a;
	}

	final public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// The tag must be the Integer position that SmsAdapter sets before setChecked.
		int p = (Integer)buttonView.getTag();
		SmsThread t = (SmsThread)adapter.getItem(p);
		t.selected = isChecked;		
	}
}
