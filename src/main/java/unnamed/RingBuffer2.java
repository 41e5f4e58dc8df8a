/*
 * Bounded history of 2D points, kept oldest first: adding beyond capacity drops the oldest, so at
 * most capacity points are held.
 */
package unnamed;

import garrovel.common.collection.DocumentList;

public class RingBuffer2
{
    private int capacity   = 100;
    private DocumentList<VectorPoint> items = new DocumentList<>();

    public RingBuffer2(int capacity)
    {
        this.capacity = capacity;
    }

    public DocumentList<VectorPoint> getItems()
    {
        // Returns the live list; adding through it skips the capacity check.
        return items;
    }

    public void add(double x, double y)
    {
        add(new VectorPoint(x,y));
    }

    public void add(VectorPoint point)
    {
        items.add(point);
        // With capacity 3, adding a fourth point removes the first.
        if(items.size() > capacity) { items.removeFirst(); }
    }

    public VectorPoint last()
    {
        return items.last();
    }

    public int getCapacity()
    {
        return capacity;
    }

    public RingBuffer2 copy()
    {
        // The copy has its own list with the same capacity, so later adds to either buffer don't
        // affect the other.
        RingBuffer2 result = new RingBuffer2(capacity);
        result.items.addAll(items);
        return result;
    }
}
