/*
 * Starts the desktop application titled "Tiki". loadFX registers three ribbons: the file ribbon,
 * the Unity bridge ribbon and the Tiki video ribbon. main builds the application and calls
 * launchFX.
 */
package evvotor.insight.video;

import evvotor.insight.unity.UnityRibbon;

import garrovel.app.Preferences;
import garrovel.insight.Insight;
import garrovel.insight.interfaces.FxRibbonLoader;
import garrovel.insight.ribbon.file.FileRibbon;

public class Tiki extends Insight {

  public static Preferences PREFS = Preferences.forClass(Tiki.class);

  public Tiki() {
    super("Tiki");
  }
  public Tiki(String title){
    super(title);
  }

  @Override
  public void loadFX(){
    ribbonLoaders.addAll(new FxRibbonLoader[] {FileRibbon.LOADER, UnityRibbon.LOADER, TikiRibbon.LOADER});
  }

  public static void main(String ... args){
    new Tiki().launchFX();
  }

}
