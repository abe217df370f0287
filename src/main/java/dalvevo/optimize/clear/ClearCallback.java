package dalvevo.optimize.clear;

/**
 * Two callbacks, one before the work starts and one after it ends.
 */
public abstract interface ClearCallback
{
	public abstract void onStart();

	public abstract void onFinish();

}
