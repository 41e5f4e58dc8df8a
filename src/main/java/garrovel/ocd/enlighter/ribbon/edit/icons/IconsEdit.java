/*
 * Empty Unjammable class whose Class object the edit-ribbon buttons pass along with their icon
 * file names.
 */
package garrovel.ocd.enlighter.ribbon.edit.icons;

import garrovel.common.interfaces.Unjammable;

public class IconsEdit implements Unjammable { }
