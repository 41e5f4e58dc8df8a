/*
 * A rendered block tagged Group; it adds no state of its own.
 */
package unnamed;

public class RenderedImage extends RenderedBlock
{
    public RenderedImage()
    {
        super(ElementType2.Group);
    }
}
