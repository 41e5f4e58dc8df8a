/*
 * Processes one file plus optional extra files within an environment, returning a boolean.
 */
package garrovel.insight.interfaces;

import garrovel.insight.core.FxEnvironment;

import unnamed.FileRef;

public interface FxFileProcessor {

    boolean process(FxEnvironment env, FileRef file, FileRef... files);

}
