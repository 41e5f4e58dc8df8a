/*
 * Node for the scene_parameters element; it supplies only its tag and parent to the inherited node
 * behaviour.
 */
package evvotor.unity.xml.scenario;

import evvotor.unity.xml.UnityXmlNode;

public class XMLScenarioSceneParameters extends UnityXmlNode {

    public static final String TAG = "scene_parameters";

    public XMLScenarioSceneParameters(XMLScenarioDocument parent) {
        super(TAG, parent);
    }
}
