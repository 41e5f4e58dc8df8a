/*
 * Collects boxes into one text run. canon is the union of their ocdBox bounds: add and merge widen
 * it as boxes arrive, and refresh rebuilds it from the current boxes.
 */
package garrovel.ocd.analysis.ocr.ozalid;

import garrovel.common.collection.DocumentList;

import unnamed.Bounds3;

public class OCRText
	{
	public DocumentList<OCRBox>    ccs    = new DocumentList<>();

	public Bounds3                canon;
	public float                  fontsize;

	public OCRText(OCRBox first)
		{
		ccs.add(first);

		// Copied so that later include calls do not change the first box's own bounds.
		canon             = first.ocdBox.copy();
		this.fontsize     = first.fontsize;
		}

	public OCRText add(OCRBox cc)
		{
		ccs.add(cc);

		canon.include(cc.ocdBox);

		return this;
		}

	public OCRText merge(OCRText other)
		{
		for (OCRBox b : other.ccs)
			ccs.add(b);

		canon.include(other.canon);

		return this;
		}

	public Bounds3 refresh()
		{
		// With no boxes, the previous canon is kept and returned.
		OCRBox first  = ccs.first();

		if (first != null)
			canon = first.ocdBox.copy();


		if (ccs.size() > 1)
			for (OCRBox b : ccs)
				canon.include(b.ocdBox);

		return this.canon;
		}


	public float x()                                    { return canon.x; }

	public Bounds3 bounds()                             { return canon; }
	public boolean isEmpty()                            { return ccs.isEmpty(); }

	public float fontsize(boolean isU)
		{
		if (isU)
			return this.fontsize > 1f ? this.fontsize : this.canon.height;

		return this.canon.height;
		}

	}
