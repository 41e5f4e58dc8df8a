/*
 * Reverses horizontal differencing. The input is cut into fixed-size rows with no filter byte, and
 * each row is restored in place by adding the byte one pixel-width earlier. The rows are then
 * joined, and a trailing partial row is dropped.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public class TiffPredictor extends Predictor
{

	public TiffPredictor()
	{
		super(ZERO);
	}

	@Override
	public byte[] decode(byte[] data)
	{
		List<byte[]> rows = new LinkedList<>();

		byte[] row;
		int bytesPerRow = (int)Math.ceil(columns * bitsPerComponent * colors / 8d);

		int pos = 0;
		while (data.length - pos >= bytesPerRow)
		{
			row = new byte[bytesPerRow];
			System.arraycopy(data, pos, row, 0, bytesPerRow);
			pos += bytesPerRow;

			undoHorizontal(row);
			rows.add(row);
		}

		int size = 0;
		for (byte[] buff : rows)
			size += buff.length;

		int ptr = 0;
		byte[] fin = new byte[size];
		for (byte[] buff : rows)
		{
			System.arraycopy(buff, 0, fin, ptr, buff.length);
			ptr += buff.length;
		}

		return fin;
	}

	protected void undoHorizontal(byte[] row)
	{
		int bpp = (int)Math.ceil(bitsPerComponent * colors / 8d);

		for (int j = 0; j < row.length; j++)
		{
			final int sub = j - bpp;
			if (sub >= 0)
			{
				// Left to right, so the earlier byte is already restored; sums wrap modulo 256.
				row[j] += row[sub];
			}
		}
	}
}
