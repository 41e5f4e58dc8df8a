/*
 * Index cursor over a ring of size slots that starts unset at -1; next and previous wrap between 0
 * and size-1, and the step methods move the index onto them.
 */
package unnamed;

import java.util.Iterator;

public class CircularCursor {

  public final int size;
  public int index = -1;

  public CircularCursor(int size)
  {
    this.size = size;
  }

  public void reset()
  {
    index = -1;
  }

  public boolean isUnset()
  {
    return index < 0;
  }

  public int getIndex()
  {
    return index;
  }

  public int nextIndex()
  {
    // From unset (-1) this gives 0, so the first step lands on slot 0.
    return index >= size - 1 ? 0 : index + 1;
  }

  public int previousIndex()
  {
    // From unset or from 0 this wraps to size-1.
    return index <= 0 ? size - 1 : index - 1;
  }

  // index lying the given number of steps behind the current one, wrapping around
  public int offsetIndex(int value)
  {
    if (value < 0) value = -value;
    // Folds large step counts, e.g. size 5 and value 7 gives 2, so index 1 maps to 4; a value
    // equal to size is kept and yields the current index.
    if (value > size) value = value % size;
    int offset = index - value;
    return offset < 0 ? size + offset : offset;
  }

  public int stepForward()
  {
    return index = nextIndex();
  }

  public int stepBackward()
  {
    return index = previousIndex();
  }

  public Iterator<Integer> cursorIterator()
  {
    return new RingIterator(this);
  }
}
