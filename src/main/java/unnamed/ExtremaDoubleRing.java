package unnamed;

public class ExtremaDoubleRing extends DoubleRing {

  public double minValue;
  public double maxValue;

  public ExtremaDoubleRing(int size)
  {
    super(size);
  }

  /**
   * Provides access to the underlying double array.
   * Note that the min/max is not updated if the array is manually populated.
   *
   * @param values the values to use
   */
  public ExtremaDoubleRing(double[] values)
  {
    super(values);
  }

  @Override
  public DoubleRing push(double v)
  {
    super.push(v);
    // Rescans the whole array after each push, so the extrema cover every slot, zeros included,
    // and cost one pass per push.
    updateExtrema();
    return this;
  }

  @Override
  public void clear()
  {
    super.clear();
    // Matches the zeroed array, so min and max agree with the slots after a clear.
    maxValue = 0;
    minValue = 0;
  }

  private void updateExtrema()
  {
    int minI = 0;
    int maxI = 0;

    for (int c = 1; c < values.length; c++)
    {
      if (values[c] < values[minI]) minI = c;
      if (values[c] > values[maxI]) maxI = c;
    }

    minValue = values[minI];
    maxValue = values[maxI];
  }
}
