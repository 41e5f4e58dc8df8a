/*
 * Node for a single curve point, carrying a position, two handle vectors, an orientation, two 2D
 * graph handles, and the distance, speed and time values. writeAttributes and readAttributes map
 * each field to an attribute of the same name.
 */
package evvotor.unity.xml.scenario;

import evvotor.unity.xml.UnityXmlNode;
import evvotor.unity.xml.Quaternion;
import evvotor.unity.xml.Vector2;
import evvotor.unity.xml.Vector3;

import java.util.Collection;

import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;

public class XMLScenarioPoint extends UnityXmlNode {

    public static final String TAG = "point";

    public Vector3 position = null;
    public Vector3 firstHandle = null;
    public Vector3 secondHandle = null;
    public Quaternion orientation = null;
    public Vector2 graphLeftHand = null;
    public Vector2 graphRightHand = null;
    public float distance = 0f;
    public float speed = 0f;
    public float time = 0f;

    public XMLScenarioPoint(XMLScenarioCurve parent) {
        super(TAG, parent);
    }

    @Override
    public Collection<? extends UnityXmlNode> writeAttributes(XmlWriter xmlWriter) {
        
        // Vector-valued attributes are emitted only for non-null fields, so missing ones stay
        // missing after a write and read.
        if (position != null) xmlWriter.attribute("position", position.format());
        if (firstHandle != null) xmlWriter.attribute("firstHandle", firstHandle.format());
        if (secondHandle != null) xmlWriter.attribute("secondHandle", secondHandle.format());
        if (orientation != null) xmlWriter.attribute("orientation", orientation.format());
        if (graphLeftHand != null) xmlWriter.attribute("graphLeftHand", graphLeftHand.format());
        if (graphRightHand != null) xmlWriter.attribute("graphRightHand", graphRightHand.format());

        // The three floats are always written, even when left at 0.
        xmlWriter.attribute("distance", distance);
        xmlWriter.attribute("speed", speed);
        xmlWriter.attribute("time", time);

        return super.writeAttributes(xmlWriter);
    }

    @Override
    public final void readAttributes(XmlReader xmlReader) {
        // Absent or malformed vector text leaves the field null; for example, a position with only
        // two numbers gives null.
        position = Vector3.parse(xmlReader.value("position"));
        firstHandle = Vector3.parse(xmlReader.value("firstHandle"));
        secondHandle = Vector3.parse(xmlReader.value("secondHandle"));
        
        orientation = Quaternion.parse(xmlReader.value("orientation"));

        graphLeftHand = Vector2.parse(xmlReader.value("graphLeftHand"));
        graphRightHand = Vector2.parse(xmlReader.value("graphRightHand"));

        // The current field value is passed as the second argument of each attribute lookup.
        distance = xmlReader.attribute("distance", distance);
        speed = xmlReader.attribute("speed", speed);
        time = xmlReader.attribute("time", time);

        super.readAttributes(xmlReader);
    }
}
