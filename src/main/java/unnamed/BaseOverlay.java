package unnamed;

/**
 * Overlay base: tick does nothing and every key returns true.
 */
public abstract class BaseOverlay extends AbstractWidget {
  public final void tick() {
  }

  public final boolean handleKey(int keyCode) {
    return true;
  }

}
