/*
 * Posted through OneKeyActivity's handler so each log line is appended to logView on the main
 * thread.
 */
package dalvevo.optimize.onekey;

/**
* 此类被OneKeyActivity使用，能够将消息内容显示到对应的布局上
 */
final class LogAppender implements Runnable {
   private final String message;
   private OneKeyActivity activity;

   LogAppender(OneKeyActivity activity, String message) {
       this.activity = activity;
       this.message = message;
   }

    @Override
   public final void run() {
       this.activity.logView.append(this.message + "\n");
   }
}
