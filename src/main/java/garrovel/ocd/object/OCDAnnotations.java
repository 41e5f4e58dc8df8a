/*
 * Holds a page's annotations in a DocumentList that also serves as this node's children. Every add
 * method goes through addAnnotation, which sets the parent and appends. The typed adders also set
 * the type and a class name or url. The filters id, type, layouts and classnamed return new
 * OCDAnnotations with the same parent that hold the same annotation objects, not copies. endChild
 * adds each annotation read from XML.
 */
package garrovel.ocd.object;

import java.util.Iterator;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.StringFilter;
import garrovel.common.xml.XmlChild;

import unnamed.Bounds3;

/**
 * The annotations of a page, in the order they were added. The lookups by a name give the last
 * annotation of that name.
 */
public class OCDAnnotations extends OCDNode implements Iterable<OCDAnnot>
{
	public static final String TAG = "annots";

	protected DocumentList<OCDAnnot> annots = new DocumentList<>();

	public OCDAnnotations(OCDNode parent)
	{
		super(TAG, parent);
	}

	private OCDAnnotations subset(java.util.function.Predicate<OCDAnnot> test)
	{
		// The subset shares the annotation objects but bypasses addAnnotation, so each annotation
		// keeps this container as its parent.
		OCDAnnotations s = new OCDAnnotations(parent());
		for (OCDAnnot a : annots)
			if (test.test(a)) s.annots.add(a);
		return s;
	}

	@Override
	public DocumentList<OCDAnnot> children()
	{
		return annots;
	}

	@Override
	public Iterator<OCDAnnot> iterator()
	{
		return annots.iterator();
	}

	public boolean isEmpty()
	{
		return annots.isEmpty();
	}

	public void clear()
	{
		annots.clear();
	}

	public OCDAnnot addAnnotation(OCDAnnot annot)
	{
		// The parent is reset to this container, so an annotation built for another container
		// becomes this one's.
		annot.setParent(this);
		annots.add(annot);
		return annot;
	}

	public OCDAnnot addAnnotation(String id, String name, Bounds3 box)
	{
		// A generic annotation has a null type, so type filters and isViewbox never match it.
		OCDAnnot a = addAnnotation(new OCDAnnot(this, null, name, box));
		a.setID(id);
		return a;
	}

	/** Sets the view box of that name, replacing the one there was. */
	public OCDAnnot addViewboxAnnot(Bounds3 box, String name)
	{
		// The earlier view box of the same name is removed first, so each name keeps at most one
		// view box. name must not be null.
		annots.removeIf(a -> a.isViewbox() && name.equals(a.name));
		return addAnnotation(new OCDAnnot(this, OCDAnnot.VIEWBOX, name, box));
	}

	public OCDAnnot addLayoutAnnot(Bounds3 box, String classname)
	{
		OCDAnnot a = addAnnotation(new OCDAnnot(this, OCDAnnot.LAYOUT, classname, box));
		// The class name also serves as the name, so get(classname) finds this annotation too.
		a.setClassname(classname);
		return a;
	}

	public OCDAnnot addLinkAnnot(Bounds3 box, String url)
	{
		OCDAnnot a = addAnnotation(new OCDAnnot(this, OCDAnnot.LINK, url, box));
		a.set("url", url);
		return a;
	}

	public void removeAnnotation(String id)
	{
		// A null id removes nothing.
		annots.removeIf(a -> id != null && id.equals(a.id()));
	}

	/** The last annotation of that name. */
	public OCDAnnot get(String name)
	{
		// The whole list is scanned and the last match is kept, so of two annotations named "A"
		// the second is returned. name must not be null.
		OCDAnnot found = null;
		for (OCDAnnot a : annots)
			if (name.equals(a.name)) found = a;
		return found;
	}

	public boolean has(String name)
	{
		return get(name) != null;
	}

	public boolean hasnt(String name)
	{
		return get(name) == null;
	}

	/** The box of the annotation of that name, else the default. */
	public Bounds3 bounds(String name, Bounds3 def)
	{
		OCDAnnot a = get(name);
		return a == null ? def : a.bounds();
	}

	/** True when one of the annotations holds the box. */
	public boolean isAnnot(java.awt.geom.Rectangle2D box)
	{
		for (OCDAnnot a : annots) if (a.bounds().contains(box)) return true;
		return false;
	}

	public OCDAnnotations id(String id)
	{
		// A null id gives an empty subset.
		return subset(a -> id != null && id.equals(a.id()));
	}

	public OCDAnnotations type(String type)
	{
		return subset(a -> a.isType(type));
	}

	public OCDAnnotations layouts()
	{
		return type(OCDAnnot.LAYOUT);
	}

	public OCDAnnotations layouts(String classname)
	{
		return subset(a -> a.isLayout(classname));
	}

	public OCDAnnotations classnamed(StringFilter classnames)
	{
		// Annotations without a class name are left out.
		return subset(a -> a.classname() != null && classnames.contains(a.classname()));
	}

	@Override
	public void endChild(XmlChild child)
	{
		// Annotations read from XML go through addAnnotation, so their parent is set to this
		// container.
		if (child instanceof OCDAnnot) addAnnotation((OCDAnnot) child);
	}
}
