package unnamed;

/**
 * Overlay base: update2 does nothing and every key returns true.
 */
public abstract class BaseOverlay extends Widget2 {
  public final void update2() {
  }

  public final boolean handleKey(int keyCode) {
    return true;
  }

}
