/*
 * Base for the optimization steps: each message is appended to log and forwarded to the listener,
 * so the caller can read the full text after run.
 */
package dalvevo.optimize.onekey;

/**
*  抽象父类，提供显示进度，暂停等功能
*/
public abstract class OptimizeTask implements Runnable {
   private ProgressListener listener;
   public String log = "";

   public OptimizeTask(ProgressListener listener) {
       this.listener = listener;
   }
  
   /**
    * 暂停
    * @param time 暂停的时间
     */
   protected static void pause(long time) {
       try {
            Thread.sleep(time);
       } catch (InterruptedException e) {
           e.printStackTrace();
        }
   }

   /**
    * 显示消息内容
    */
   protected final void onProgress(String line) {
        // Every line ends with a newline, e.g. "A" then "B" gives "A\nB\n".
        this.log = (this.log + line + "\n");
        if (this.listener != null)
            this.listener.onProgress(line);
    }
}
