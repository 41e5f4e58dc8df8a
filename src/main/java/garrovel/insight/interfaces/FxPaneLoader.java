/*
 * Builds an FxEnvironmentPane for a given FxEnvironment through one load method.
 */
package garrovel.insight.interfaces;

import garrovel.insight.core.FxEnvironment;
import garrovel.insight.ribbon.file.FxEnvironmentPane;

public interface FxPaneLoader {

    FxEnvironmentPane load(FxEnvironment env);

}
