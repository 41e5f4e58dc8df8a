/*
 * Concrete TextStyle that adds nothing, so the inherited defaults can be instantiated directly.
 */
package unnamed;

public class DefaultStyle extends TextStyle
{
}
