/*
 * Declares an empty action class with no members or behaviour.
 */
package garrovel.insight.ribbon.structures.actions;

public class GuessItemAct {

}
