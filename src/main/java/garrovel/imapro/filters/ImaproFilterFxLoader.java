/*
 * Narrows FxRibbonLoader so lambdas return filter ribbons yet still fit wherever ribbon loaders
 * are accepted.
 */
package garrovel.imapro.filters;

import garrovel.insight.core.FxEnvironment;
import garrovel.insight.interfaces.FxRibbonLoader;

public interface ImaproFilterFxLoader extends FxRibbonLoader
{
    @Override
    ImaproFilterFx load( FxEnvironment env );

}
