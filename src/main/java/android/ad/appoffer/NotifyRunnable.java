/*
 * Posts the task's current notification under the task's notification id through the manager's
 * NotificationManager.
 */
package android.ad.appoffer;

final class NotifyRunnable implements Runnable {
    private DownloadTask task;

    NotifyRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.manager.notificationManager.notify(this.task.notificationId, this.task.notification);
    }
}
