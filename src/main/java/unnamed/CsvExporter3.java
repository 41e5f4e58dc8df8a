/*
 * Flattens a batch of session JSON files into one CSV table with one row per shot. process makes
 * two passes. The first records, per subject, the condition selected in that subject's Train
 * session. The second walks every session and its shots, taking the group column from that map.
 * The table and the map persist across calls; reset clears only the table and the row count, and
 * main writes the accumulated table to a CSV in the data folder.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.common.collection.PropertyMap;
import garrovel.common.collection.ResourceName;
import garrovel.common.collection.TextBuilder;
import garrovel.common.xml.NumberParser;

public class CsvExporter3
{
    private TextBuilder table = new TextBuilder();
    /**
     * Running total of shots across process calls, shown only in debug output.
     */
    private int rowCount;
    private PropertyMap groupByName = new PropertyMap();

    public CsvExporter3()
    {
        reset();
    }

    public void reset()
    {
        rowCount = 0;
        table.clear();
        // The header has 13 columns, and each row added in process must supply them in this order.
        table.addCells("expe","subject","trial_id","handedness","group","session","eyepuck_dist","eyediff_score","distance","angle","score","goalie_action","reaction_time").endRow();
    }

    public void process(ResourceName[] parts)
    {
        // 0) Get group from condition of the Train session
        for(int i=0;i<parts.length; i++) {
            // This pass finishes before any row is written, so sessions sorted before their
            // subject's Train file still get a group. A later Train file for the same subject
            // overwrites the earlier entry.
            ResourceName p = parts[i];
            if(p.name.contains("_Train_")) {
                groupByName.put(p.getPart(3),p.adapt(Session.class).conditions.selected);
            }
        }
        Log.debug(this,".process - nameToGroup="+groupByName);
        for(int i=0;i<parts.length; i++) {
            ResourceName   p = parts[i];
            Session session  = p.adapt(Session.class);
            // The eye-puck distance is per session, so every row of one session repeats it.
            double magnitude = session.magnitude();
            // rowCount is bumped inside the log argument, which is evaluated whether or not debug
            // output is shown.
            Log.debug(Session.class," - "+(i+1)+") #"+(rowCount+=session.shots.length) +" "+p.parts);
            for(Shot shot : session) {
                table.addCells(
                    p.getPart(0),       // expe
                    p.getPart(3),       // subject
                    shot.index,         // trial_id
                    p.getPart(5).toLowerCase(),        // handedness
                    groupByName.get(p.getPart(3)),     // group
                    p.getPart(4).toLowerCase(),        // session
                    NumberParser.formatLong(magnitude),    // eyepuck_dist
                    NumberParser.formatLong(shot.dx),      // eyediff_score
                    NumberParser.formatShort(shot.distance),// distance
                    shot.angle,                   // angle
                    NumberParser.formatLong(shot.error),   // score
                    shot.label,                   // goalie_action
                    NumberParser.formatLong(shot.dy))      // reaction_time
                    .endRow();
            }
        }
    }

    public static void main(String ... args)
    {
        CsvExporter3 exp = new CsvExporter3();
        FileRef dir = FileRef.folder("Data/");
        // Files are sorted before processing, which fixes the row order in the CSV.
        exp.process(ResourceName.wrapAll(dir.listByExtension(new String[]{".json"}).sorted().array()));
        FileIO.writeText(dir.child(FileNameLister.prefix+"_ExpeData.csv"),exp.table.toString());
    }
}
