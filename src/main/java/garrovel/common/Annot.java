/*
 * A class with no members whose only trait is implementing Unjammable.
 */
package garrovel.common;

import garrovel.common.interfaces.Unjammable;

public class Annot implements Unjammable
{
}
