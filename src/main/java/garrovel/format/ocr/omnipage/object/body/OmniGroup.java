/*
 * Base container for paintable children. During XML reading, newChild creates a node for each
 * known tag, and endChild attaches finished paintables through add, which also sets their parent
 * link. nodes() gives a flattened view in which run contents replace the runs themselves.
 * propagateRuns pushes inherited run formatting down the whole subtree.
 */
package garrovel.format.ocr.omnipage.object.body;

import garrovel.common.Documented;
import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.ocr.omnipage.object.body.table.OmniCell;
import garrovel.format.ocr.omnipage.object.body.table.OmniTable;

/**
 * Container of paintables elements.
 */
public class OmniGroup
extends OmniPaintable
{
    @Documented
    public OmniPaintable[] nodes = new OmniPaintable[0];

    public void add(Object... nodes)
    {
        // After the array is updated, the loop visits every child, not just the new ones, so
        // earlier children get their parent set again.
        updateArray(OmniPaintable.class, "nodes", nodes);

        for( OmniPaintable node: this.nodes ){
            node.setParent(this);
        }
    }

    public DocumentList<OmniPaintable> nodes()
    {
        return nodes(new DocumentList<>());
    }

    /**
     * Flattening is recursive and keeps document order: children [word, run[word2, space]] yield
     * [word, word2, space]. Results are appended to the given list.
     */
    public DocumentList<OmniPaintable> nodes(DocumentList<OmniPaintable> list)
    {
        for( OmniPaintable node: nodes ){
            if( node.is(OmniRun.TAG) ){
                ((OmniRun)node).nodes(list);
            }
            else{
                list.add(node);
            }
        }

        return list;
    }

    //----------

    public void propagateRuns()
    {
        // The blank starting run means top-level runs inherit nothing.
        propagate(new OmniRun(), this);
    }

    /**
     * At each run, the current state fills that run's unset properties, and the run then becomes
     * the state for its descendants; other groups pass the state through unchanged. The receiver
     * is evaluated before the assignment in the argument, so it is the outer state that feeds the
     * inner run. Lines take part because OmniLine extends OmniRun.
     */
    public static void propagate(OmniRun state, OmniPaintable parent)
    {
        if( parent instanceof OmniRun ){
            state.feed(state = (OmniRun)parent);
        }

        if( parent instanceof OmniGroup ){
            for( OmniPaintable node: ((OmniGroup)parent).nodes ){
                propagate(state, node);
            }
        }
    }

    //----------

    @Override
    public XmlChild newChild(XmlReader reader)
    {
        // Some tags are matched as literals rather than TAG constants; tags not listed fall
        // through to the superclass.
        switch( reader.tag() )
        {
            case OmniSection.TAG: return new OmniSection();
            case  OmniDD.TAG:     return new OmniDD();
            case OmniPara.TAG:    return new OmniPara();
            case OmniColumn.TAG:  return new OmniColumn();
            case OmniFrame.TAG:   return new OmniFrame();
            case OmniLine.TAG:    return new OmniLine();
            case OmniRun.TAG:     return new OmniRun();
            case "wd":            return new OmniWord();
            case  OmniChar.TAG:   return new OmniChar();
            case "tabs":          return new OmniTabs();
            case "tab":           return new OmniTab();
            case   OmniAlt.TAG:   return new OmniAlt();
            case OmniSpace.TAG:   return new OmniSpace();
            case   OmniNl.TAG:    return new OmniNl();
            case "table":         return new OmniTable();
            case "cell":          return new OmniCell();
            case OmniBullet.TAG:  return new OmniBullet();

            case OmniRulerline.TAG: return new OmniRulerline();
            case OmniShape.TAG:     return new OmniShape();

            case OmniPicture.TAG: return new OmniPicture();
        }

        return super.newChild(reader);
    }

    @Override
    public void endChild(XmlChild child)
    {
        // Paintables become group children, other non-null children go to the superclass, and null
        // is ignored.
        if( child != null &&
            child instanceof OmniPaintable ){
            add(child);
        }
        else if( child != null ){
            super.endChild(child);
        }
    }
}
