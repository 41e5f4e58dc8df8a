/*
 * Node for the experience element; it supplies only its tag and parent to the inherited node
 * behaviour.
 */
package evvotor.unity.xml.scenario;

import evvotor.unity.xml.UnityXmlNode;

public class XMLScenarioExperience extends UnityXmlNode {

    public static final String TAG = "experience";

    public XMLScenarioExperience(XMLScenarioDocument parent) {
        super(TAG, parent);
    }
}
