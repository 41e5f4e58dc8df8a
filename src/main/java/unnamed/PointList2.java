/*
 * Keeps a list of vector points; labelled ones are added wrapped in a LabeledPoint.
 */
package unnamed;

import garrovel.common.collection.DocumentList;

/**
 * Points, some with labels.
 */
public class PointList2 extends DocumentList<VectorPoint>
{
	public void addLabeledPoint(String label, VectorPoint p)
	{
		add(new LabeledPoint(label, p));
	}
}
