/*
 * Node for a curve element that gathers its point children. newChild builds an XMLScenarioPoint
 * whose parent is this curve for the point tag. endChild adds the finished point to points,
 * keeping points in the order they are handed back. Other tags are ignored.
 */
package evvotor.unity.xml.scenario;

import evvotor.unity.xml.UnityXmlNode;

import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;

public class XMLScenarioCurve extends UnityXmlNode {

    public static final String TAG = "curve";
    
    public DocumentList<XMLScenarioPoint> points = new DocumentList<>();

    public XMLScenarioCurve(XMLScenarioPlayer parent) {
        super(TAG, parent);
    }

    @Override
    public XmlChild newChild(XmlReader xmlReader) {

        switch (xmlReader.tag()) {

            case XMLScenarioPoint.TAG :
                return new XMLScenarioPoint(this);

            default :
        }

        return null;
    }
    
    @Override
    public void endChild(XmlChild xmlChild) {
        if (xmlChild != null) {
            switch (xmlChild.tag()) {

                case XMLScenarioPoint.TAG :
                    points.add((XMLScenarioPoint)xmlChild);
                break;

                default : break;
            }
        }
    }
    
    /**
     * Gives back the points list itself, not a copy.
     */
    @Override
    public DocumentList<XMLScenarioPoint> children() {
        return points;
    }
}
