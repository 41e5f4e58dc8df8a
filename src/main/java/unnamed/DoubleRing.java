/*
 * Fixed-size ring of doubles driven by the inherited cursor. push advances the index with wrapping
 * and writes there, so after size pushes each new value overwrites the oldest. Reads made before
 * the first push return slot 0. reset both unsets the index and zeroes every slot.
 */
package unnamed;

/**
 * Ring buffer
 */
public class DoubleRing extends CircularCursor {

  public final double[] values;

  public DoubleRing(int size)
  {
    this(new double[size]);
  }

  public DoubleRing(double[] values)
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

  public DoubleRing forward()
  {
    stepForward();
    return this;
  }

  public DoubleRing backward()
  {
    stepBackward();
    return this;
  }

  public DoubleRing push(double v)
  {
    forward().set(v);
    return this;
  }

  public void set(double v)
  {
    // Ignored while the cursor is unset, so a set before any push stores nothing.
    if (index > -1)
      values[index] = v;
  }

  public double current()
  {
    return values[index < 0 ? 0 : index];
  }

  public double previous()
  {
    return isUnset() ? values[0] : values[previousIndex()];
  }

  /**
   * Reads offset steps back from the newest value, e.g. size 4, index 1 and offset 2 reads slot 3.
   */
  public double valueAt(int offset)
  {
    return isUnset() ? values[0] : values[offsetIndex(offset)];
  }

  public double next()
  {
    return isUnset() ? values[0] : values[nextIndex()];
  }

  public int minIndex()
  {
    int i = 0;
    // Scans all slots, including ones not yet pushed, and ties keep the lowest index.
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

  public double min()
  {
    return values[minIndex()];
  }

  public double max()
  {
    return values[maxIndex()];
  }
}
