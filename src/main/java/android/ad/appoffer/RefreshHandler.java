/*
 * Throttles refresh requests into listener updates on the handler's thread.
 */
package android.ad.appoffer;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    private UpdateListener listener;
    private boolean havePendingRefresh = false;

    public final void scheduleRefresh() {
        // 已有待处理的刷新时，只做标记，稍后再刷新一次
        if (hasMessages(0)) {
            this.havePendingRefresh = true;
        } else {
            // The first request fires after 100 ms.
            sendEmptyMessageDelayed(0, 100);
        }
    }

    public final void setListener(UpdateListener l) {
        this.listener = l;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Requests made during the wait cause one more update 1500 ms later. For example,
                // three requests within 100 ms give updates at about 100 ms and 1600 ms.
                if (this.havePendingRefresh) {
                    this.havePendingRefresh = false;
                    sendEmptyMessageDelayed(0, 1500);
                }
                if (this.listener != null) {
                    this.listener.onUpdate();
                    break;
                }
                break;
        }
    }
}
