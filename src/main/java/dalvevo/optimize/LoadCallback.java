/*
 * Callback told on the loader's creating thread that app loading has finished.
 */
package dalvevo.optimize;

public abstract interface LoadCallback {
	/**
	 * 应用加载完毕
	 */
	public abstract void onLoaded();
}
