/*
 * Empty class whose only content is its declaration of implementing Unjammable.
 */
package garrovel.common.fx.skin;

import garrovel.common.interfaces.Unjammable;

public class RS_Skin implements Unjammable {

}
