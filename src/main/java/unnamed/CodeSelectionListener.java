/*
 * Callback that hands a selected CodeBlock to its receiver.
 */
package unnamed;

public interface CodeSelectionListener {
   public void selectCodes( CodeBlock codeBlock );
}
