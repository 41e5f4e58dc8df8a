/*
 * Iterator over slot numbers that starts at 0 and returns the following number on each next, so a
 * ring of size 4 yields 1, 2 and 3, whatever the ring's current index is.
 */
package unnamed;

import java.util.Iterator;

class RingIterator implements Iterator<Integer>
{

  int index;
  final CircularCursor ring;

  RingIterator(CircularCursor ring)
  {
    this.ring = ring;
    index = 0;
  }

  @Override
  public boolean hasNext()
  {
    return index + 1 < ring.size;
  }

  public Integer nextValue()
  {
    return ++index;
  }

  @Override
  public Integer next()
  {
    return nextValue();
  }

}
