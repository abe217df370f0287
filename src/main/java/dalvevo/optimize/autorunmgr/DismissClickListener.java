/*
 * Positive-button handler for the first-visit hint dialog shown in AutoRunActivity.onLoaded; a
 * click only closes the dialog.
 */
package dalvevo.optimize.autorunmgr;

import android.content.DialogInterface;

final class DismissClickListener
        implements DialogInterface.OnClickListener
{
    private AutoRunActivity activity;

    DismissClickListener(AutoRunActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
