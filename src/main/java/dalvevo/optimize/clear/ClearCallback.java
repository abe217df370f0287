package dalvevo.optimize.clear;

/**
 * Two callbacks, one for each answer to a confirm-or-cancel choice.
 */
public abstract interface ClearCallback
{
	public abstract void onConfirm();

	public abstract void onCancel();

}
