package garrovel.ocd.object.lists;

import java.util.Comparator;

import garrovel.common.collection.DocumentList;
import garrovel.ocd.object.OCDGroup;
import garrovel.ocd.object.OCDNode;
import garrovel.ocd.object.OCDPaintable;
import garrovel.ocd.object.OCDTextBlock;

import unnamed.Bounds3;

/**
 * A list of nodes, such as a selection, with lookups over its box and its kinds.
 */
public class OCDList<T extends OCDNode> extends DocumentList<T>
{
	@Override
	public T first()
	{
		return super.first();
	}

	@Override
	public T last()
	{
		return super.last();
	}

	@Override
	public T get(int i)
	{
		return super.get(i);
	}

	public boolean isSizeOne()
	{
		return size() == 1;
	}

	public boolean hasnt(T node)
	{
		return !contains(node);
	}

	/** Makes the node the only one of the list. */
	public OCDList<T> set(T node)
	{
		// A null node leaves the list empty.
		clear();
		if (node != null) add(node);
		return this;
	}

	public boolean isGroup()
	{
		// Only the first node is looked at.
		return first() instanceof OCDGroup;
	}

	public boolean isTextBlock()
	{
		return first() instanceof OCDTextBlock;
	}

	public OCDGroup<?> group()
	{
		return isGroup() ? (OCDGroup<?>) first() : null;
	}

	public OCDTextBlock textBlock()
	{
		return isTextBlock() ? (OCDTextBlock) first() : null;
	}

	/** The union of the boxes. */
	public Bounds3 bounds()
	{
		Bounds3 b = null;
		for (T n : this)
		{
			Bounds3 nb = n.bounds();
			// The union starts from a new Bounds3 rather than the first node's own box.
			b = b == null ? new Bounds3(nb) : b.union(nb);
		}
		// An empty list gives an empty box, where textBox gives null.
		return b == null ? new Bounds3() : b;
	}

	/** The box of the text nodes only. */
	public Bounds3 textBox()
	{
		return isEmpty() ? null : bounds();
	}

	/** Sorts from top to bottom, then from left. */
	@SuppressWarnings("unchecked")
	public <L extends OCDList<T>> L ySort()
	{
		// Boxes are asked for again at each comparison.
		sort(Comparator.<T>comparingDouble(n -> n.bounds().y).thenComparingDouble(n -> n.bounds().x));
		return (L) this;
	}

	@SuppressWarnings("unchecked")
	public <L extends OCDList<T>> L sortY()
	{
		return ySort();
	}

	/** Sorts from left, then from top to bottom. */
	@SuppressWarnings("unchecked")
	public <L extends OCDList<T>> L sortX()
	{
		sort(Comparator.<T>comparingDouble(n -> n.bounds().x).thenComparingDouble(n -> n.bounds().y));
		return (L) this;
	}

	/** Sorts from top to bottom; true is the order of reading, the only one there is. */
	public <L extends OCDList<T>> L sortY(boolean reading)
	{
		return ySort();
	}

	public <L extends OCDList<T>> L sortX(boolean reading)
	{
		return sortX();
	}

	/** Sorts from top to bottom, or from left with false. */
	public <L extends OCDList<T>> L sort(boolean vertical)
	{
		return vertical ? ySort() : sortX();
	}

	/** The nodes whose box covers at least that part of the given box. */
	@SuppressWarnings("unchecked")
	public <L extends OCDList<T>> L overlap(Bounds3 box, double ratio)
	{
		OCDList<T> l;
		try
		{
			// The result is of this list's own class, so OCDLines gives OCDLines. A plain OCDList
			// is made when that class cannot be built.
			l = getClass().getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			l = new OCDList<>();
		}
		for (T n : this)
		{
			Bounds3 b = n.bounds();
			Bounds3 i = b.intersection(box);
			// The ratio is of the given box, not the node's, so a zero-area box matches nothing.
			double area = box.width * box.height;
			if (i != null && area > 0 && i.width > 0 && i.height > 0 && i.width * i.height / area >= ratio) l.add(n);
		}
		return (L) l;
	}

	/** The nodes of those style classes. */
	@SuppressWarnings("unchecked")
	public <L extends OCDList<T>> L classnamed(String... classnames)
	{
		OCDList<T> l;
		try
		{
			l = getClass().getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			l = new OCDList<>();
		}
		for (T n : this)
			if (n instanceof OCDPaintable && ((OCDPaintable) n).isClassname(classnames)) l.add(n);
		return (L) l;
	}

	/** The nodes whose box is between the two heights. */
	@SuppressWarnings("unchecked")
	public <L extends OCDList<T>> L verticalRange(float top, float bottom)
	{
		OCDList<T> l = empty();
		for (T n : this)
		{
			Bounds3 b = n.bounds();
			// The box must lie wholly between the heights, ends included.
			if (b.y >= top && b.y + b.height <= bottom) l.add(n);
		}
		return (L) l;
	}

	/** The nodes whose box centre is between the two x. */
	@SuppressWarnings("unchecked")
	public <L extends OCDList<T>> L cxBetween(double x0, double x1)
	{
		OCDList<T> l = empty();
		for (T n : this)
		{
			double cx = n.bounds().getCenterX();
			// The two x may come in either order; the ends count.
			if (cx >= Math.min(x0, x1) && cx <= Math.max(x0, x1)) l.add(n);
		}
		return (L) l;
	}

	/** The nodes as an array of the element class of the list's kind, e.g. OCDTextLine[] for OCDLines. */
	@SuppressWarnings("unchecked")
	public T[] array()
	{
		Class<?> c = OCDNode.class;
		java.lang.reflect.Type t = getClass().getGenericSuperclass();
		// The element class comes from the type argument of a subclass such as OCDLines. A type
		// variable, as in OCDPaintables<T>, is not a Class and falls through.
		if (t instanceof java.lang.reflect.ParameterizedType && ((java.lang.reflect.ParameterizedType) t).getActualTypeArguments()[0] instanceof Class)
			c = (Class<?>) ((java.lang.reflect.ParameterizedType) t).getActualTypeArguments()[0];
		// Otherwise the nearest common superclass of the nodes. An empty list without a type
		// argument gives OCDNode[].
		if (c == OCDNode.class && !isEmpty())
		{
			c = first().getClass();
			for (T n : this)
				while (!c.isInstance(n)) c = c.getSuperclass();
		}
		return toArray((T[]) java.lang.reflect.Array.newInstance(c, 0));
	}

	private OCDList<T> empty()
	{
		try
		{
			@SuppressWarnings("unchecked")
			OCDList<T> l = getClass().getDeclaredConstructor().newInstance();
			return l;
		}
		catch (ReflectiveOperationException e)
		{
			return new OCDList<>();
		}
	}

	/** The x of the centre of the box. */
	public float cx()
	{
		return bounds().centerX();
	}

	/** Makes the nodes the only ones of the list. */
	public OCDList<T> setAll(java.util.Collection<? extends T> nodes)
	{
		clear();
		addAll(nodes);
		return this;
	}

	public OCDList<T> addNonNull(T node)
	{
		if (node != null) add(node);
		return this;
	}
}
