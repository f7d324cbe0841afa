/*
 * Ends the application when run; the constructor's owner argument is not kept.
 */
package unnamed;

import core.KuixMIDlet;

final class ExitAction implements ActionListener{
	ExitAction(OpenConfirmExitCommand owner)
	{
	}
	
	public final void execute()
	{
		KuixMIDlet.getDefault().destroyImpl();
	}
}
