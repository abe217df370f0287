/*
 * Handler, created by AutoRunActivity, that turns message 0, sent from onLoaded, into a call to
 * refreshList. Any other message code is passed on unchanged.
 */
package dalvevo.optimize.autorunmgr;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler
{
    private AutoRunActivity activity;

    RefreshHandler(AutoRunActivity refresher)
    {
        this.activity = refresher;
    }

    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 0:
            activity.refreshList();
            break;
        default:
        }
        super.handleMessage(message);
    }
}
