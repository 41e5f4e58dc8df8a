/*
 * Chains image filters into one filter that runs them in insertion order, each stage feeding its
 * result to the next. Filters live in a DocumentList, null entries are dropped on add, and the
 * builder-style methods return the list for chaining.
 */
package garrovel.imapro.filters.oldFilters;

import garrovel.common.collection.DocumentList;
import garrovel.imapro.image.ProImage;

/**
 * @see ImageFilter
 * @see ProImage
 */
public class FilterList extends ImageFilter {

	////////////////////////////////////////////////////////////////////////////////////////
	// private fields... ///////////////////////////////////////////////////////////////////
	private DocumentList<ImageFilter> filters = new DocumentList<>();

	////////////////////////////////////////////////////////////////////////////////////////
	// constructor... //////////////////////////////////////////////////////////////////////
	public FilterList(int repeat, ImageFilter... filters) {
		// Adds the whole sequence repeat times in order: repeat 2 with (a, b) gives a, b, a, b,
		// and repeat 0 leaves the list empty.
		for(int i = 0; i < repeat; i++)
			for(ImageFilter filter : filters)
				add(filter);
	}
	public FilterList(ImageFilter... filters) {
		add(filters);
	}

	////////////////////////////////////////////////////////////////////////////////////////
	// functions... ////////////////////////////////////////////////////////////////////////
	public FilterList add(ImageFilter... filters) {
		for(ImageFilter filter : filters) if(filter != null) this.filters.add(filter);
		return this;
	}
	public FilterList clear() {
		filters.clear();
		return this;
	}
	public ImageFilter removeLast() {
		return filters.removeLast();
	}
	public ImageFilter removeFirst() {
		return filters.removeFirst();
	}

	@Override
	public ProImage filter(ProImage... images) {
		// The first stage receives all input images and later stages only the previous result. A
		// stage returning null makes the next one start again from the inputs, and an empty list
		// returns images[0].
		ProImage res = null;
		for(ImageFilter filter : filters)
			res = res == null ? filter.filter(images) : filter.filter(res);
		return res == null ? images[0] : res;
	}

}
