/*
 * An empty class whose only role is to implement Unjammable.
 */
package garrovel.ocd.enlighter.ribbon.file.icons;

import garrovel.common.interfaces.Unjammable;

public class IconsFile implements Unjammable {
}
