/*
 * An empty class that declares no fields or methods.
 */
package garrovel.res.pdf.tree;

public class ResTree {
}
