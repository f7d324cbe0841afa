package unnamed;

/**
 * Holds a target position together with a label.
 */
public final class TargetHolder {

	private Position target;
	/**
	 * The label has no accessor and is read or written directly within the package.
	 */
	String label;

	public final Position getTarget() {
		return this.target;
	}

	public final void setTarget(Position target) {
		this.target = target;
	}
}
