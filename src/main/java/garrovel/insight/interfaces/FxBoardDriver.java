/*
 * Declares an interface with no members, usable only as a type.
 */
package garrovel.insight.interfaces;

public interface FxBoardDriver {

}
