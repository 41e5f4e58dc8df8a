/*
 * Follows each key's chain of links and returns the ids reachable from the first id that repeats.
 * When no chain loops, it returns overlink unchanged; for example, a->b->c->b returns the ids
 * reachable from b.
 */
package garrovel.ocd.enlighter.ribbon.struct;

import garrovel.common.collection.LinkMap;
import garrovel.common.collection.StringFilter;

public class Tools
{
	public static StringFilter detectReadingLoop( LinkMap link, StringFilter overlink ) {
		// detect Reading loops, and return the reachable items
		String out;
		for( String id : link.keySet() ) {
			StringFilter outs = new StringFilter( id );
			out = id;
			while( (out = link.get( out )) != null ) {
				if( outs.contains( out ) ) {
					return outs.reachableFrom( out );
				}
				outs.add( out );
			}
		}
		return overlink;
	}
}
