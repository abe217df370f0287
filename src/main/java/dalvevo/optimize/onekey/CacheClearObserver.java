/*
 * Callback for the storage request made in CacheCleanTask; it writes its result and messages back
 * into that task.
 */
package dalvevo.optimize.onekey;

import android.content.pm.IPackageDataObserver;
import android.text.format.Formatter;

import dalvevo.optimize.device.DeviceUtil;

final class CacheClearObserver extends IPackageDataObserver.Stub {
   private CacheCleanTask task;

   CacheClearObserver(CacheCleanTask task) {
       this.task = task;
   }

   public final void onRemoveCompleted(String packageName, boolean succeeded) {
       // The freed amount is the new reading minus the stored one, e.g. 620 MB after and 500 MB
       // before gives 120 MB; a drop below zero is clamped to zero.
       this.task.cacheSize = (DeviceUtil.getDataAvailableSize() - this.task.cacheSize);
       if (this.task.cacheSize < 0L) {
           this.task.cacheSize = 0L;
       }
       this.task.onProgress("程序缓存已清除！");
       CacheCleanTask.pause(200L);
       this.task.onProgress("共清除"
                + Formatter.formatFileSize(this.task.context,
                this.task.cacheSize) + "垃圾文件！");
   }
}
