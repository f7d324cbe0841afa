/*
 * Advances to the next screen when run, but only if the flag given at construction is true.
 */
package unnamed;

final class ConditionalAction implements ActionListener {
    private final boolean enabled;

    ConditionalAction(boolean shouldShowNextScreen) {
        this.enabled = shouldShowNextScreen;
    }

    public final void execute() {
        if (enabled) {
            ScreenManager.showNextScreen();
        }
    }
}
