/*
 * Node for one player element. readAttributes fills the name, type, start time and three vector
 * attributes, and its curve child holds the path points. csv turns the start position plus each
 * point into comma-separated lines for the per-player files written by XMLScenarioDocument.
 */
package evvotor.unity.xml.scenario;

import evvotor.unity.xml.UnityXmlNode;
import evvotor.unity.xml.Quaternion;
import evvotor.unity.xml.Vector3;

import java.util.Collection;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.TextBuilder;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlWriter;

public class XMLScenarioPlayer extends UnityXmlNode {

    public static final String TAG = "player";
    
    public Vector3 position = null;
    public Quaternion rotation = null;
    public Quaternion direction = null;
    public String name = "";
    public String type = "";
    public float startTime = 0f;

    /**
     * Created together with the player; children() wraps it in a new one-element list on each
     * call.
     */
    public XMLScenarioCurve curve = new XMLScenarioCurve(this);

    public XMLScenarioPlayer(XMLScenario parent) {
        super(TAG, parent);
    }

    @Override
    public Collection<? extends UnityXmlNode> writeAttributes(XmlWriter xmlWriter) {

        xmlWriter.attribute("name", name);
        xmlWriter.attribute("type", type);
        xmlWriter.attribute("startTime", startTime);
        
        // Vector attributes are written only when set, so a null field stays absent from the
        // output and reads back as null.
        if (position != null) xmlWriter.attribute("position", position.format());
        if (rotation != null) xmlWriter.attribute("rotation", rotation.format());
        if (direction != null) xmlWriter.attribute("direction", direction.format());

        return super.writeAttributes(xmlWriter);
    }

    @Override
    public final void readAttributes(XmlReader xmlReader) {
        name = xmlReader.attribute("name", name);
        type = xmlReader.attribute("type", type);
        startTime = xmlReader.attribute("startTime", startTime);
        
        // Each parse yields null when the value is null or does not split into the needed number
        // of values, and that null overwrites any earlier value.
        position = Vector3.parse(xmlReader.value("position"));
        rotation = Quaternion.parse(xmlReader.value("rotation"));
        direction = Quaternion.parse(xmlReader.value("direction"));
        
        super.readAttributes(xmlReader);
    }
    
    @Override
    public XmlChild newChild(XmlReader xmlReader) {
        return fromChildren(xmlReader);
    }

    /**
     * @see evvotor.unity.xml.UnityXmlNode#children()
     */
    @Override
    public synchronized DocumentList<UnityXmlNode> children() {
        return new DocumentList<>(new UnityXmlNode[] { curve });
    }
    
    public String csv() {
        var text = new TextBuilder();
        // The first line holds the player's position. Each point then adds its position x,y,z, its
        // speed and its orientation x,y,z,w, for example "1.0,2.0,3.0,4.0,0.0,0.0,0.0,1.0".
        text.append(position.x + "," + position.y + "," + position.z + "\n");
        for (var point : curve.points) {
            text.append(
                point.position.x + "," +
                point.position.y + "," +
                point.position.z + "," +
                point.speed + "," +
                point.orientation.x + "," +
                point.orientation.y + "," +
                point.orientation.z + "," +
                point.orientation.w + "\n"
            );
        }
        // Drops the final newline so the text ends without an empty line. With no points the
        // result is the position line alone.
        if (text.endsWith('\n')) text.removeLastChar();
        return text.toString();
    }
}
