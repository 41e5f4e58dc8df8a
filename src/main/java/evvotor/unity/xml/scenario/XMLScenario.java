/*
 * Node for the scenario element, which collects player elements into a list. newChild creates a
 * player node, with this scenario as parent, for the player tag. endChild appends a player handed
 * back to it to players. Any other tag gets no node and is not stored.
 */
package evvotor.unity.xml.scenario;

import evvotor.unity.xml.UnityXmlNode;

import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;

public class XMLScenario extends UnityXmlNode {

    public static final String TAG = "scenario"
    ;
    
    public DocumentList<XMLScenarioPlayer> players = new DocumentList<>();
    
    public XMLScenario(XMLScenarioDocument parent) {
        super(TAG, parent);
    }

    @Override
    public XmlChild newChild(XmlReader xmlReader) {

        switch (xmlReader.tag()) {

            case XMLScenarioPlayer.TAG :
                return new XMLScenarioPlayer(this);
            default :
        }

        return null;
    }
    
    @Override
    public void endChild(XmlChild xmlChild) {
        if (xmlChild != null) {
            switch (xmlChild.tag()) {

                case XMLScenarioPlayer.TAG :
                    players.add((XMLScenarioPlayer)xmlChild);
                break;

                default : break;
            }
        }
    }
    
    /**
     * Returns the players list itself rather than a copy, so changes made through it alter this
     * node's state.
     */
    @Override
    public synchronized DocumentList<XMLScenarioPlayer> children() {
        return players;
    }
}
