/*
 * Node for the parameters element; it supplies only its tag and parent to the inherited node
 * behaviour.
 */
package evvotor.unity.xml.scenario;

import evvotor.unity.xml.UnityXmlNode;

public class XMLScenarioParameters extends UnityXmlNode {

    public static final String TAG = "parameters";

    public XMLScenarioParameters(XMLScenarioDocument parent) {
        super(TAG, parent);
    }
    
    
}
