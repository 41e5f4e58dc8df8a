/*
 * A recorded session: subject, choice settings, a three-part offset and its shots, read from and
 * written to JSON and exportable as a small CSV. Iterating a session walks its shots in array
 * order. main converts every JSON file of a folder to a CSV beside it.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

import garrovel.common.Log;
import garrovel.common.collection.TextBuilder;
import garrovel.common.xml.NumberParser;

public class Session implements Iterable<Shot>
{
    public String subject = "Gretzky";

    public int sessionNumber = 0;

    public Choice levels     = new Choice("Beginner","Intermediate","Advanced","Expert");
    public Choice players    = new Choice("Left Player","Right Player");
    public Choice conditions = new Choice("None","CC","PV","CCPV");
    public Choice phases     = new Choice("Pre","Train","Post");
    public Choice sides      = new Choice("Left","Right");
    public Choice scores     = new Choice("0","1","2","3","4","5");

    /**
     * magnitude combines dx, dy and dz into one distance.
     */
    public float dx = 1.7f;
    public float dy = 1.2f;
    public float dz = 0.4f;

    public float threshold = 15f;

    public int index = 0;

    public float[] weights  = new float[] { 3.5f,4f,4.5f };
    public int[]   angles   = new int[]{ -40,-20,0,20,40 };
    public int[]   offsets  = new int[] { -50,-30,-10,+10,+30,+50 };

    public boolean   done          = false;
    public boolean   active        = true;
    public String    note          = "";

    /**
     * Starts empty, so iterating a new session yields no shots.
     */
    public Shot[] shots = new Shot[0];

    public double magnitude()
    {
        // Euclidean length of (dx,dy,dz); with the defaults this is sqrt(2.89+1.44+0.16) ≈ 2.119.
        return Math.sqrt(dx*dx + dy*dy + dz*dz);
    }

    @Override
    public Iterator<Shot> iterator()
    {
        return Arrays.stream(shots).iterator();
    }

    public String toJson()
    {
        return Json.write(this,false);
    }

    public String toCsv()
    {
        TextBuilder csv = new TextBuilder();
        csv.addCells("id","distance","angle","score").endRow();
        for(Shot s : shots) {
            // Distance is written with one decimal, and the score column takes error with two
            // decimals.
            csv.addCells(s.index, NumberParser.format(s.distance,1), s.angle, NumberParser.format(s.error,2)).endRow();
        }
        return csv.toString();
    }

    public static Session fromJson(String json)
    {
        return Json.read(json,Session.class);
    }

    public static void main(String ... args)
    {
        for(FileRef file : FileRef.folder("Data_SampleSubject").listByExtension(new String[]{".json"})) {
            Session s = fromJson(file.readText());
            Log.debug(Session.class," - "+file+"\n"+s.toJson());
            // The output path swaps ".json" for ".csv" in the file's path.
            FileIO.writeText(file.replacePath(".json",".csv"),s.toCsv());
        }
    }
}
