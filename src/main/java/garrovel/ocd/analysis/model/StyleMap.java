/*
 * Specialises ValueMap to text blocks; the private constructor allows creation only inside this
 * class.
 */
package garrovel.ocd.analysis.model;

import garrovel.common.collection.ValueMap;
import garrovel.ocd.object.OCDTextBlock;

public class StyleMap extends ValueMap<OCDTextBlock>
{
    private StyleMap(){}
}
