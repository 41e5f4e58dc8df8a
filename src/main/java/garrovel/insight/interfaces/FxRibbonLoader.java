/*
 * Builds an FxRibbon for a given FxEnvironment through one load method.
 */
package garrovel.insight.interfaces;

import garrovel.insight.core.FxEnvironment;
import garrovel.insight.core.FxRibbon;

public interface FxRibbonLoader {

    FxRibbon load(FxEnvironment env);

}
