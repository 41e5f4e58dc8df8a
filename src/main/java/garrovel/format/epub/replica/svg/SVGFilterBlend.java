/*
 * Writes an SVG feBlend primitive whose mode and two input names are stored as given and written
 * verbatim, as in the sample filter below.
 */
package garrovel.format.epub.replica.svg;

import java.util.Collection;

import garrovel.common.xml.XmlWriter;
import garrovel.ocd.object.OCDNode;

/*
    <filter id="hl-gradient">
      <feFlood flood-color="#fff" flood-opacity="1" />
      <feComposite in2="hl-color" operator="in" result="gradient-comp" />
      <feGaussianBlur in="gradient-comp" stdDeviation=".1" result="gradient-blur" />
      <feBlend in="SourceGraphic" in2="gradient-blur" mode="normal" />
    </filter>
 */
public class SVGFilterBlend extends SVGFilterEffect
{
    public String mode;
    public String in;
    public String in2;

    public SVGFilterBlend(String mode, String in, String in2)
    {
        super("feBlend");

        this.mode = mode;
        this.in = in;
        this.in2 = in2;
    }

    @Override
    public Collection<? extends OCDNode> writeAttributes(XmlWriter writer)
    {
        // The in input is blended over in2; with mode "normal", as in the sample, in is drawn on
        // top of in2, so swapping the two fields changes the result.
        writer.writeAttribute("mode", mode);
        writer.writeAttribute("in", in);
        writer.writeAttribute("in2", in2);
        return children();
    }
}
