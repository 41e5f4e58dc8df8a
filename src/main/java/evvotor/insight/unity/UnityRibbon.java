package evvotor.insight.unity;

import evvotor.insight.unity.side.UnityPane;

import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxRibbon;
import garrovel.insight.interfaces.FxRibbonLoader;

/**
 * Ribbon of the Unity bridge: its side pane sends text to Unity and opens a motion-capture stream.
 */
public class UnityRibbon extends FxRibbon {

  /**
   * Makes a new ribbon, named "Unity", for each environment it is called with.
   */
  public static FxRibbonLoader LOADER = env -> new UnityRibbon(env);

  public UnityRibbon(FxEnvironment env) {
    super(env, "Unity");
  }

  @Override
  public void init() {
    addSidePane(new UnityPane(this));
  }
}
