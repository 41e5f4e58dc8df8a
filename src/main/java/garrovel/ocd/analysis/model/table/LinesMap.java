/*
 * Maps text lines to their bounds, keeping only lines whose center falls inside a given area, and
 * answers which of them lie in a smaller area or what text they form.
 */
package garrovel.ocd.analysis.model.table;

import java.util.Map;

import garrovel.common.collection.EntryMap;
import garrovel.ocd.object.OCDTextLine;
import garrovel.ocd.object.lists.OCDLines;

import unnamed.BoxBounds;

public class LinesMap extends EntryMap<OCDTextLine, BoxBounds>
{
    public LinesMap( BoxBounds area, Iterable<OCDTextLine> lines ) {
        for ( OCDTextLine line : lines ) {
            BoxBounds lineBounds = line.bounds();
            if ( area.contains(lineBounds.center()) ) {
                put( line, lineBounds );
            }
        }
    }

    public OCDLines get( BoxBounds area ) {
        OCDLines lines = new OCDLines();
        for ( Map.Entry<OCDTextLine, BoxBounds> entry : entrySet() ) {
            // Tests the stored bounds, so a line is returned when its center is inside the
            // requested area.
            if ( area.contains(entry.getValue().center()) ) {
                lines.add( entry.getKey() );
            }
        }
        return lines;
    }

    public String text( BoxBounds area, boolean newline ) {
        return get(area).text( newline );
    }
}
