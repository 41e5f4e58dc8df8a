/*
 * Empty class implementing Unjammable; it adds no fields or methods of its own.
 */
package garrovel.insight.ribbon.structures.icons;

import garrovel.common.interfaces.Unjammable;

public class IconsStruct implements Unjammable
{
}
