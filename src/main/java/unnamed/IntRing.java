/*
 * Fixed-size ring of ints driven by the inherited cursor. push advances with wrapping and
 * overwrites the oldest slot once the ring is full. Reads made before the first push return slot
 * 0. reset unsets the index and zeroes every slot.
 */
package unnamed;

public class IntRing extends CircularCursor {

  public final int[] values;

  public IntRing(int size)
  {
    this(new int[size]);
  }

  public IntRing(int[] values)
  {
    super(values.length);
    this.values = values;
  }

  @Override
  public void reset()
  {
    index = -1;
    clear();
  }

  public void clear()
  {
    for (int c = 0; c < values.length; c++)
      values[c] = 0;
  }

  public IntRing forward()
  {
    stepForward();
    return this;
  }

  public IntRing backward()
  {
    stepBackward();
    return this;
  }

  public IntRing push(int v)
  {
    forward().set(v);
    return this;
  }

  public void set(int v)
  {
    // Ignored while the cursor is unset, so a set before any push stores nothing.
    if (index > -1)
      values[index] = v;
  }

  public int current()
  {
    return values[index < 0 ? 0 : index];
  }

  public int previous()
  {
    return isUnset() ? values[0] : values[previousIndex()];
  }

  public int valueAt(int offset)
  {
    // Reads offset steps back from the newest value, e.g. size 4, index 1 and offset 2 reads slot
    // 3.
    return isUnset() ? values[0] : values[offsetIndex(offset)];
  }

  public int next()
  {
    return isUnset() ? values[0] : values[nextIndex()];
  }

  public int minIndex()
  {
    // Scans every slot, including ones never pushed, and ties keep the lowest index.
    int i = 0;
    for (int c = 1; c < values.length; c++)
      if (values[c] < values[i]) i = c;
    return i;
  }

  public int maxIndex()
  {
    int i = 0;
    for (int c = 1; c < values.length; c++)
      if (values[c] > values[i]) i = c;
    return i;
  }

  public int min()
  {
    return values[minIndex()];
  }

  public int max()
  {
    return values[maxIndex()];
  }

}
