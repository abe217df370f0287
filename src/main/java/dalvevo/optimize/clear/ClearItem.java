/*
 * One entry of the clear-options list: icon, label and the checked flag that
 * ClearMarkClickListener reads.
 */
package dalvevo.optimize.clear;

import android.graphics.Bitmap;

final class ClearItem 
{
	public Bitmap icon;
	public String text;
	public boolean checked;
	
	private ClearMark mark;
	
	ClearItem(ClearMark mark)
	{
		this.mark = mark;
	}
}
