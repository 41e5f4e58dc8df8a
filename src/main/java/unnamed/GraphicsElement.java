/*
 * A rendered block tagged Graphics; it adds no state of its own.
 */
package unnamed;

public class GraphicsElement extends RenderedBlock
{
    public GraphicsElement()
    {
        super(ElementType2.Graphics);
    }
}
