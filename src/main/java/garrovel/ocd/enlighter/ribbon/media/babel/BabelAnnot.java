/*
 * Empty class whose only role is to implement Unjammable.
 */
package garrovel.ocd.enlighter.ribbon.media.babel;

import garrovel.common.interfaces.Unjammable;

public class BabelAnnot implements Unjammable
{
}
