package unnamed;

import core.KuixMIDlet;

final class ExitAction implements Action{
	/**
	 * The owner argument is neither stored nor used.
	 */
	ExitAction(ExitHost owner)
	{
	}
	
	public final void run()
	{
		KuixMIDlet.getDefault().destroyImpl();
	}
}
