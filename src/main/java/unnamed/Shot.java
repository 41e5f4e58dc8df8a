/*
 * One trial of a session: its position as distance and angle, outcome fields, and two measures dx
 * and dy. The numeric outcome fields start at -1 and vector starts at null.
 */
package unnamed;

import garrovel.common.xml.NumberParser;

public class Shot
{
    public int index;
    public float distance = 0f;
    public int angle = 0;
    public String label = "";
    public int group = -1;
    public float score = -1f;
    public float error = -1f;
    public float[] vector = null;
    public float dx = -1f;
    public float dy = -1f;

    public Shot() {}

    public Shot(int index, float distance, int angle)
    {
        this.index = index;
        this.distance = distance;
        this.angle = angle;
    }

    @Override
    public String toString()
    {
        // Prints the index, the distance with an m suffix and the angle with a degree sign.
        return "#" + index + " | " + NumberParser.formatShort(distance) + "m | " + angle + "°";
    }
}
