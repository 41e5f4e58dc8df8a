/*
 * Empty Unjammable class; ViewboxSelectA3 passes its Class object along with an icon file name.
 */
package garrovel.ocd.enlighter.ribbon.media.icons;

import garrovel.common.interfaces.Unjammable;

public class IconsMedia implements Unjammable
{
}
