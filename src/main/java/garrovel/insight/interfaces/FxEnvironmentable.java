/*
 * Lets an object expose its FxEnvironment through a single env() accessor.
 */
package garrovel.insight.interfaces;

import garrovel.insight.core.FxEnvironment;

public interface FxEnvironmentable {

    FxEnvironment env();

}
