package unnamed;

import java.io.Serializable;

/**
 * Interface to help with converting objects to JSON.
 */
public interface JsonObject2 extends Serializable
	{

	/**
	 * Converts us to JSON.
	 * @return JSON text
	 */
	String toJson();

	/**
	 * Describes us.
	 * @return e.g. Class name and a JSON
	 */
	default String describe()
		{
		return describe( this );
		}

	/**
	 * Describes a non-null object.
	 * @param item to describe
	 * @return simple class name followed by the item's JSON
	 */
	static String describe( Object item )
		{
		// The item must not be null, since its class is read first.
		return item.getClass().getSimpleName() + " " + Json.toJson( item );
		}
	}
