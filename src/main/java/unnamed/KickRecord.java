package unnamed;

/**
 * One kick event: the kick name, its offset and time limit, plus start/end
 * tags and the start/end times of the kick window.
 */
public class KickRecord extends JsonModel {

	public static final String KICK_SHOT_KEY = "KickShot";
	public static final String CHEAT_KEY = "cheat";
	public static final String FAIL_KEY  = "fail";
	public static final String SUCCESS_KEY = "success";

	/**
	 * Kick name, trimmed and lower-cased.
	 */
	public String name;
	/**
	 * Start tag.
	 */
	public String startTag;
	/**
	 * End tag.
	 */
	public String endTag;
	/**
	 * Offset time.
	 */
	public float offset;
	/**
	 * Time limit.
	 */
	public float limit;
	/**
	 * Start time of the kick window.
	 */
	public float startTime;
	/**
	 * End time of the kick window.
	 */
	public float endTime;
	/**
	 * Kick notes.
	 */
	public String notes;


	public KickRecord()
		{
		reset();
		}

	public KickRecord( String name, float offset )
		{
		// The name must be non-null; it is trimmed and lower-cased here, so lookups by raw name
		// must normalise the same way.
		this.name	= name.trim().toLowerCase();
		this.offset	= offset;
		// reset() runs after the fields are set and clears only the window, tags and notes, so
		// name and offset survive it.
		reset();
		}

	public KickRecord reset()
		{
		startTime	= 0;
		endTime		= 0;
		startTag	= "";
		endTag		= "";
		notes		= "";
		return this;
		}

	/**
	 * Returns if the start and end of our kick name are mismatched.
	 * e.g. Names starting or ending with an "L" but not both.
	 */
	public boolean hasMismatchedEnds()
		{
		// True when exactly one end is an "L", e.g. "left" is mismatched but "lil" and "kick" are
		// not.
		return startsWithL() != endsWithL();
		}

	/**
	 * Returns if this kick name starts with "L".
	 */
	public boolean startsWithL()
		{
		return name.toUpperCase().startsWith( "L" );
		}

	/**
	 * Returns if this kick name ends with "L".
	 */
	public boolean endsWithL()
		{
		return name.toUpperCase().endsWith( "L" );
		}

	/**
	 * Returns our kick duration, or 0 without a valid window.
	 */
	public float getDuration()
		{
		// Subtract the spare time from the total duration
		return hasWindow()
			   ? (endTime - startTime) - getSpare()
			   : 0;
		}

	/**
	 * Returns our offset time.
	 */
	public float getOffset()
		{
		return offset;
		}

	/**
	 * Returns the limit minus the offset, at least zero.
	 */
	public float getSpare()
		{
		// Example: limit 0.5 and offset 0.8 give -0.3, which is clamped to 0.
		final float spare = limit - getOffset();
		return spare < 0 ? 0 : spare;
		}

	/**
	 * Returns if we have a valid window
	 */
	public boolean hasWindow()
		{
		// Both times must be positive, so a window starting at exactly 0 counts as no window.
		return startTime > 0 && endTime > 0 && endTime > startTime;
		}
	}
