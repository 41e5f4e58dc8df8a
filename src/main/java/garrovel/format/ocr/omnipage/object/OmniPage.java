/*
 * Converts one parsed page element, made of a description and a body tree, into an OCD page.
 * omni2ocd first sets scale factors on the converter's shared pageState, sizes the page from the
 * viewbox option or the page description, and defines the page-wide clip "c0". It then places the
 * optional scanned bitmap as a background image, copies the margins and walks the body nodes in
 * order through addPaintable. addPaintable dispatches on each node's type and recurses into
 * groups, turning paragraphs into text blocks, tables into grid lines, and rulerlines, shapes and
 * pictures into paths and images. Text is clipped with "c0", so that clip must be defined before
 * the body is walked.
 */
package garrovel.format.ocr.omnipage.object;

import garrovel.common.Documented;
import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.common.graphics.ArgbBitmap;
import garrovel.format.ocr.omnipage.OmniConverter;
import garrovel.format.ocr.omnipage.OmniOcdConverter;
import garrovel.format.ocr.omnipage.object.body.OmniBody;
import garrovel.format.ocr.omnipage.object.body.OmniGroup;
import garrovel.format.ocr.omnipage.object.body.OmniLine;
import garrovel.format.ocr.omnipage.object.body.OmniPaintable;
import garrovel.format.ocr.omnipage.object.body.OmniPara;
import garrovel.format.ocr.omnipage.object.body.OmniPicture;
import garrovel.format.ocr.omnipage.object.body.OmniRectangle;
import garrovel.format.ocr.omnipage.object.body.OmniRulerline;
import garrovel.format.ocr.omnipage.object.body.OmniShape;
import garrovel.format.ocr.omnipage.object.body.OmniSpace;
import garrovel.format.ocr.omnipage.object.body.OmniWord;
import garrovel.format.ocr.omnipage.object.body.table.OmniTable;
import garrovel.format.ocr.omnipage.object.description.OmniDescription;
import garrovel.ocd.analysis.text.Canonizer;
import garrovel.ocd.object.OCDClip;
import garrovel.ocd.object.OCDContent;
import garrovel.ocd.object.OCDDefinitions;
import garrovel.ocd.object.OCDDocument;
import garrovel.ocd.object.OCDImage;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDPageContent;
import garrovel.ocd.object.OCDText;
import garrovel.ocd.object.OCDTextBlock;
import garrovel.ocd.object.OCDTextLine;

import unnamed.AffineMatrix;
import unnamed.Bounds3;
import unnamed.FileRef;
import unnamed.ViewBox;

/**
 * Page element
 */
public class OmniPage
extends OmniNode
{
    public static final String TAG = "page";

    @Documented(
        group = "ocr-vers"
    )
    public String ocrVers = "";

    @Documented(
        group = "app-vers"
    )
    public String appVers = "";

    @Documented
    public OmniDescription desc = new OmniDescription();

    @Documented
    public OmniBody body = new OmniBody();

    /**
     * Returns the source file name of the page.
     */
    public String source()
    {
        // The same file name that omni2ocd uses to name the background image reference.
        return desc.source.file;
    }

    /**
     * Returns the bounds of the omni page element
     */
    public Bounds3 bounds()
    {
        // Page size in raw Omni units with the origin at zero; ocdBounds gives the same box after
        // unit conversion.
        return new Bounds3(0.0, 0.0,
            desc.page.width,
            desc.page.height
        );
    }

    /**
     * Returns the bounds of the omni page element converted to OCD units.
     */
    public Bounds3 ocdBounds()
    {
        // Each dimension goes through OmniConverter.toOcd separately, while the origin stays at
        // zero.
        return new Bounds3(0.0, 0.0,
            OmniConverter.toOcd(desc.page.width),
            OmniConverter.toOcd(desc.page.height)
        );
    }

    //----------

    public void omni2ocd(final OmniOcdConverter converter, final OCDPage page, final ArgbBitmap file)
    {
        // The document is used only for its dpi, which sets the scale factors below.
        OCDDocument document = page.document();

        page.setInMemory(true);

        //----------

        converter.pageState.scaleX = document.dpi() / converter.pageState.dpiX;
        // These factors map bitmap pixels to document units for each axis separately, so a 300 dpi
        // document over a 150 dpi scan gives a factor of 2; they are stored on the converter and
        // reused by the background transform.
        converter.pageState.scaleY = document.dpi() / converter.pageState.dpiY;

        //----------

        ViewBox view = ViewBox.parse(converter.options.viewbox(""), null);
        // When ViewBox.parse returns null, the page box comes from the description's width and
        // height through OmniConverter.toBox.
        Bounds3 bound = view == null ? OmniConverter.toBox(desc.page.width, desc.page.height) : view.box();

        page.setSize(bound);

        page.annots().addViewboxAnnot(bound, "ViewBox");

        //----------

        converter.clips.clear();

        // The converter's clip list has just been cleared, so "c0" is the first clip for this
        // page; it covers page.bounds() as set by setSize above.
        OCDDefinitions defs = page.defs();

        defs.addDefinition(new OCDClip(defs, page.bounds(), "c0"));

        //----------

        OCDPageContent content = page.content();

        if( file != null ){
            // The skew is divided by 1440 and negated before it is used as the rotation angle
            // below.
            int skew = desc.source.skew;

            OCDImage image = new OCDImage(content);

            // The bitmap's file reference decides whether existing encoded data is reused or the
            // pixels are re-encoded.
            FileRef r = file.file();

            if( r == null ){
                // With no file reference, the pixels are encoded as a JPEG at quality 0.98, named
                // from the source file with a .jpg extension.
                image.setImage(FileRef.toJpeg(desc.source.file, ".jpg"), file, 0.98);
            }
            else if( r.hasExtension(".png", ".jpg") ){
                // PNG and JPG sources keep their encoded bytes and are stored with the bitmap's
                // width and height, so they are not re-encoded.
                image.setImage(FileRef.of(desc.source.file, false), file.width(), file.height(), r.imageData());
            }
            else{
                // Any other format is re-encoded as a JPEG in the same way as a bitmap without a
                // file reference.
                image.setImage(FileRef.toJpeg(desc.source.file, ".jpg"), file, 0.98);
            }

            AffineMatrix mat = new AffineMatrix();

            // The rotation pivots on the image centre, measured in scaled units, so that deskewing
            // does not shift the image off the page.
            mat.rotate(
                -skew / 1440.0,
                image.width()  / 2 * converter.pageState.scaleX,
                image.height() / 2 * converter.pageState.scaleY
            );
            // Scaling comes after the rotation, which converts the image from pixel units into
            // document units.
            mat.scale(converter.pageState.scaleX, converter.pageState.scaleY);

            image.setTransform(mat);

            // Potential swap orientation:

            boolean bCont = bound.width > bound.height;
            // A page and a bitmap that differ in orientation get an extra quarter turn. For
            // example, a 600 by 800 page with an 1100 by 850 bitmap gives bCont false and fNorm
            // true. After the turn, x is moved right by the page width so that the rotated image
            // lands back on the page.
            boolean fNorm = file.width() > file.height();

            if( bCont != fNorm ){
                mat.rotate(Math.PI / 2);

                image.setTransform(mat);
                image.setX(image.x() + bound.width);
            }

            // The image is tagged as the page background before it becomes the first content item.
            image.setRole("background");

            content.add(image);
        }

        //----------

        page.margins.top    = OmniConverter.toOcd(desc.page.marginTop);
        // All four margins are converted from Omni units with toOcd.
        page.margins.bottom = OmniConverter.toOcd(desc.page.marginBottom);
        page.margins.left   = OmniConverter.toOcd(desc.page.marginLeft);
        page.margins.right  = OmniConverter.toOcd(desc.page.marginRight);

        //----------

        {
            // Nodes are converted in document order, and each one appends its output directly to
            // content.
            for( OmniPaintable paintable: body.nodes )
            {
                addPaintable(converter, page, content, file, paintable);
            }
        }

        // This runs only after the background and all body content have been added.
        page.content().zOrderize(0);

        //----------

        {
            // The canvas box reaches 100 units past every edge, so a 600 by 800 bound gives origin
            // -100,-100 and size 800 by 1000.
            int margins = 100;

            page.annots().addViewboxAnnot(new Bounds3(
                -margins,
                -margins,
                bound.width  + 2 * margins,
                bound.height + 2 * margins
            ), "CanvasBox");

            // DataBox repeats the page bound that the ViewBox annotation also uses.
            page.annots().addViewboxAnnot(new Bounds3(
                bound.x, bound.y, bound.width, bound.height
            ), "DataBox");
        }

        // Canonizer post-processing runs only when the converter's ignoreErrors flag is set.
        if( converter.ignoreErrors ){
            Canonizer.Process(page, converter.dexterProps);
        }
    }

    /**
     * The order of the type tests matters: OmniPara extends OmniGroup, so paragraphs must be
     * caught before the generic group branch. Types not handled here are only logged.
     */
    private void addPaintable(OmniOcdConverter converter, OCDPage page, OCDContent content, ArgbBitmap file, OmniPaintable paintable)
    {
        if( paintable instanceof OmniPara )
        {
            // There is one text block per paragraph, and it is added to content only if it ends up
            // holding text.
            OCDTextBlock block = new OCDTextBlock(content);

            // nodes() splices run children into the list. A line contributes all of its nodes, a
            // bare word becomes a one-item list, tabs and bullets are skipped without output, and
            // anything else is logged and skipped.
            for( OmniPaintable child: ((OmniPara)paintable).nodes() ){
                DocumentList<OmniPaintable> chars = new DocumentList<>();
                // For a bare word, line stays null, and that null is what word.ocdText receives
                // below.
                OmniLine line = child.asLine();

                if( line == null ){
                    OmniWord word = child.asWord();

                    if( word == null ){
                        if( !child.is(
                            "tab",
                            "tabs",
                            "bullet"
                        ) ){
                            Log.debug(this, ".content2ocd - unexpected paragraph child: "+child);
                        }
                        continue;
                    }

                    chars.add(word);
                }
                else{
                    chars = line.nodes();
                }

                //----------

                OCDText prev = null;
                // Each paragraph child opens a fresh OCD line; prev is reset, so a space cannot
                // attach across children.
                OCDTextLine ocdLine = new OCDTextLine(block);
                block.add(ocdLine);

                //----------

                for( OmniPaintable ch: chars )
                {
                    OmniWord word = ch.asWord();

                    // A space only marks the previous text. Spaces before the first word are
                    // dropped, and tabs and newlines are ignored.
                    if( word == null ){
                        OmniSpace space = ch.asSpace();

                        if( space == null ){
                            if( !ch.is(
                                "tab",
                                "tabs",
                                "nl"
                            ) ){
                                Log.debug(this, ".content2ocd - unexpected line child: "+ch);
                            }
                            continue;
                        }

                        if( prev != null ){
                            prev.addSpace();
                        }

                        continue;
                    }

                    //----------

                    try
                    {
                        // A word that throws is printed and skipped, and the rest of the line
                        // carries on.
                        OCDText text = word.ocdText(converter, line);

                        // Empty texts are neither added nor remembered as prev, so they do not
                        // affect line breaking.
                        if( !text.isEmpty() ){
                            // A new line starts when the vertical gap exceeds the previous text's
                            // scaled font size. For example, prev y 100 with size 12 and text y
                            // 115 gives a gap of 15, which is more than 12 and so breaks the line.
                            if( prev != null &&
                                Math.abs(prev.y() - text.y()) > prev.scaledFontsize() ){
                                block.add(ocdLine = new OCDTextLine(block));
                            }

                            ocdLine.add(text);

                            // Every text is clipped to the page-wide "c0" clip defined in
                            // omni2ocd.
                            text.setClipID("c0");

                            prev = text;
                        }
                    }
                    catch( Exception exc ){
                        exc.printStackTrace();
                    }
                }
            }

            if( block.hasText() ){
                content.add(block);
            }
        }
        else
        if( paintable instanceof OmniGroup )
        {
            // Grid lines are drawn only when tables are enabled, but the group's children are
            // converted either way.
            OmniGroup group = (OmniGroup)paintable;

            if( converter.options.tablesEnabled() ){
                if( group instanceof OmniTable ){
                    OmniTable table = (OmniTable)group;

                    // Vertical grid lines start at the left edge and add each column width in
                    // turn, so l 100 with cols 50 and 70 gives lines at 100, 150 and 220.
                    int offs = table.l;
                    table.addOCDLine(content, offs, true);
                    for( Integer p: table.grid.cols ){
                        offs += p;
                        table.addOCDLine(content, offs, true);
                    }

                    // Horizontal lines follow the same running sum, starting at the top edge and
                    // adding row heights, with false passed instead of true.
                    offs = table.t;
                    table.addOCDLine(content, offs, false);
                    for( Integer p: table.grid.rows ){
                        offs += p;
                        table.addOCDLine(content, offs, false);
                    }
                }
            }

            // The recursion uses the run-flattened child list, so nested groups, including table
            // contents, are converted in order.
            for( OmniPaintable p: ((OmniGroup)paintable).nodes() ){
                addPaintable(converter, page, content, file, p);
            }
        }
        else
        if( paintable instanceof OmniRulerline ){
            // Rulerlines are always drawn, each into a new content path.
            OmniRulerline line = (OmniRulerline)paintable;
            line.feed(content.newPath());
        }
        else
        if( paintable instanceof OmniShape ){
            // Shapes are drawn only when the option allows, with one new path per rectangle.
            if( converter.options.shapesEnabled() ){
                OmniShape shape = (OmniShape)paintable;

                for( OmniRectangle r: shape.shape ){
                    r.feed(content.newPath());
                }
            }
        }
        else
        if( paintable instanceof OmniPicture ){
            // Only the picture's converted box is used: the image view is set, but no image data
            // is attached here.
            Bounds3 bnds = ((OmniPicture)paintable).ocdBox();

            OCDImage image = new OCDImage(content);
            image.setImageView(bnds);

            content.add(image);
        }
        else{
            Log.debug(this, ".content2ocd - not yet implemented: "+paintable.tag);
        }
    }
}
