/*
 * Reverses PNG row filtering. The input is cut into rows that each begin with a filter-type byte.
 * Each row is unfiltered in place against the previous decoded row, and the rows are then joined
 * without their filter bytes. The previous row must already be decoded, because the Up, Average
 * and Paeth filters read it.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public class PngPredictor extends Predictor
{

	public PngPredictor()
	{
		super(ONE);
	}

	@Override
	public byte[] decode(byte[] data)
	{
		List<byte[]> rows = new LinkedList<>();

		byte[] lastRow = null;
		byte[] row;
		// Example: 5 columns, 8 bits and 3 colors give 15 data bytes, so each encoded row takes 16
		// bytes with its filter byte.
		int bytesPerRow = (int)Math.ceil(columns * bitsPerComponent * colors / 8d);

		int pos = 0;
		// A trailing fragment shorter than a full encoded row is dropped.
		while (data.length - pos >= bytesPerRow + 1)
		{
			int filterType = (int)data[pos++] & 0xff;

			row = new byte[bytesPerRow];
			System.arraycopy(data, pos, row, 0, bytesPerRow);
			pos += bytesPerRow;

			switch (filterType) {
				case 1:
					undoSub(row);
					break;
				case 2:
					undoUp(row, lastRow);
					break;
				case 3:
					undoAverage(row, lastRow);
					break;
				case 4:
					undoPaeth(row, lastRow);
					break;
				default:
					break; // unknown filter / do nothing
			}
			rows.add(row);
			lastRow = row;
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

	protected void undoSub(byte[] row)
	{
		// Bytes per pixel, rounded up so sub-byte depths still count as 1; bytes nearer the row
		// start than this have no left neighbour.
		int bpp = (int)Math.ceil(bitsPerComponent * colors / 8d);

		for (int j = 0; j < row.length; j++)
		{
			final int sub = j - bpp;
			if (sub >= 0)
			{
				// Runs left to right, so row[sub] is already decoded; the byte addition wraps
				// modulo 256.
				row[j] += row[sub];
			}
		}
	}

	protected void undoUp(byte[] row, byte[] upper)
	{
		// The first row has no row above, so Up leaves it unchanged.
		if (upper == null)
			return;

		for (int i = 0; i < row.length; ++i)
			row[i] += upper[i];
	}

	protected void undoAverage(byte[] row, byte[] lastRow)
	{
		final int bpp = (int)Math.ceil(bitsPerComponent * colors / 8d);

		for (int j = 0; j < row.length; j++)
		{
			int sub = 0;
			int up = 0;
			final int subi = j - bpp;
			if (subi >= 0) sub = row[subi] & 0xff;
			if (lastRow != null) up = lastRow[j] & 0xff;
			// Example: left 200 and up 101 add 150.
			row[j] += (byte)(Math.floor((sub + up) / 2));
		}

	}

	protected void undoPaeth(byte[] row, byte[] lastRow)
	{
		final int bpp = (int)Math.ceil(bitsPerComponent * colors / 8d);

		for (int j = 0; j < row.length; j++)
		{
			int left = 0;
			int up = 0;
			int upLeft = 0;
			final int subi = j - bpp;
			if (subi >= 0) left = row[subi] & 0xff;
			if (lastRow != null) up = lastRow[j] & 0xff;
			if (subi >= 0 && lastRow != null) upLeft = lastRow[subi] & 0xff;
			row[j] += paethPredictor(left, up, upLeft);
		}

	}

	/**
	 * Ties favour left, then up: left 10, up 20 and upLeft 15 give p 15, so upLeft is returned.
	 */
	protected int paethPredictor(int left, int up, int upLeft)
	{
		int p = left + up - upLeft;
		int pLeft = Math.abs(p - left);
		int pUp = Math.abs(p - up);
		int pUpLeft = Math.abs(p - upLeft);

		if (pLeft <= pUp && pLeft <= pUpLeft) return left;
		if (pUp <= pUpLeft) return up;
		return upLeft;
	}
}
