/*
 * Cache cleanup step: stores a DeviceUtil.getDataAvailableSize reading, then calls
 * DeviceUtil.freeStorage with a CacheClearObserver that later reports the result.
 */
package dalvevo.optimize.onekey;

import android.content.Context;

import dalvevo.optimize.device.DeviceUtil;

/**
*  清理垃圾任务
*/
public final class CacheCleanTask extends OptimizeTask {
   /**
    * Starts as the pre-clean reading; the observer replaces it with the freed amount.
    */
   long cacheSize;
   Context context;

   public CacheCleanTask(Context context, ProgressListener listener) {
       super(listener);
       this.context = context;
   }
  
    @Override
   public final void run() {
        this.cacheSize = DeviceUtil.getDataAvailableSize();
       onProgress("缓存清理结果");
       pause(200L);

        DeviceUtil.freeStorage(
                this.context.getPackageManager(),
                DeviceUtil.getDataTotalSize(), 
                new CacheClearObserver(this));
    }
}
