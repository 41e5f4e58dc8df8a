package unnamed;

/**
 * A point of an IDML path: its anchor and the two direction (control) points, the left one
 * coming in and the right one going out.
 */
public class PathPoint
{
	/**
	 * The left point is what getInControl reads and the right one is what getOutControl reads. The
	 * setters and getters name the same fields differently.
	 */
	private double anchorX, anchorY, leftX, leftY, rightX, rightY;

	public double getAnchorX()
	{
		return anchorX;
	}

	public double getAnchorY()
	{
		return anchorY;
	}

	public void setAnchorX(double x)
	{
		anchorX = x;
	}

	public void setAnchorY(double y)
	{
		anchorY = y;
	}

	public double getInControlX()
	{
		return leftX;
	}

	public double getInControlY()
	{
		return leftY;
	}

	public double getOutControlX()
	{
		return rightX;
	}

	public double getOutControlY()
	{
		return rightY;
	}

	public void setLeftDirectionX(double x)
	{
		leftX = x;
	}

	public void setLeftDirectionY(double y)
	{
		leftY = y;
	}

	public void setRightDirectionX(double x)
	{
		rightX = x;
	}

	public void setRightDirectionY(double y)
	{
		rightY = y;
	}
}
