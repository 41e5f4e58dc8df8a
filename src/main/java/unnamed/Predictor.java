/*
 * Chooses and configures a row decoder from a predictor number, either read from a dictionary or
 * passed in directly. Number 1 yields the shared pass-through instance and 2 a
 * horizontal-difference decoder. Numbers 10 to 15 all yield the PNG decoder, which reads each
 * row's own filter byte, and any other number throws.
 */
package unnamed;

public abstract class Predictor
{
	public static Predictor IDENTITY = new IdentityPredictor();

	public static final int NO_VALUE = -1;
	public static final int ZERO = 0;
	public static final int ONE = 1;

	protected int type = ONE;
	/**
	 * Defaults of one 8-bit colour and one column give one byte per row.
	 */
	protected int colors = 1;
	protected int bitsPerComponent = 8;
	protected int columns = 1;

	protected Predictor(int t)
	{
		type = t;
	}

	public abstract byte[] decode(byte[] data);

	public static Predictor fromDictionary(Attribute dict) throws Exception
	{
		// A null dictionary is treated as predictor 1.
		int type = dict == null ? 1 : dict.get("Predictor").getInt(ONE);

		Predictor predictor = null;

		switch (type) {
			case ONE:
				// Returned before the layout fields are read, so the shared instance is never
				// configured here.
				return IDENTITY;
			case 2:
				predictor = new TiffPredictor();
				break;
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				predictor = new PngPredictor();
				break;
			default:
				throw new Exception("Unknown predictor: " + type);
		}

		if (dict != null) {
			if (dict.contains("Colors")) predictor.colors = dict.get("Colors").getInt(ONE);
			if (dict.contains("BitsPerComponent")) predictor.bitsPerComponent = dict.get("BitsPerComponent").getInt(8);
			if (dict.contains("Columns")) predictor.columns = dict.get("Columns").asInt();
		}

		return predictor;
	}


	public static Predictor create(int type, int colors, int columns, int bitsPerComponent) throws Exception
	{
		Predictor predictor = null;

		switch (type) {
			case 1:
				// Colors, columns and bits are ignored in this case.
				return IDENTITY;
			case 2:
				predictor = new TiffPredictor();
				break;
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				predictor = new PngPredictor();
				break;
			default:
				throw new Exception("Unknown predictor: " + type);
		}

		predictor.colors = colors;
		predictor.columns = columns;
		predictor.bitsPerComponent = bitsPerComponent;

		return predictor;
	}
}
