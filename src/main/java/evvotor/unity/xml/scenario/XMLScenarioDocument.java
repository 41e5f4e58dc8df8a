/*
 * Root node of a scenario file holding four fixed sections, of which only the scenario section
 * carries player data here. Load creates an empty document and has XmlWriter.read fill it from a
 * file. writePlayerCsvFiles then writes one text file per player, named from its type and name,
 * after rejecting names that are not a single plain file name.
 */
package evvotor.unity.xml.scenario;

import evvotor.unity.xml.UnityXmlNode;

import java.nio.file.InvalidPathException;
import java.nio.file.Path;

import garrovel.common.collection.DocumentList;
import garrovel.common.xml.XmlReader;
import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlWriter;

import unnamed.FileIO;
import unnamed.FileRef;

public class XMLScenarioDocument extends UnityXmlNode {

    public static final String TAG = "document"
    ;

    public XMLScenarioParameters parameters = new XMLScenarioParameters(this);

    public XMLScenarioSceneParameters sceneParameters = new XMLScenarioSceneParameters(this);

    public XMLScenarioExperience experience = new XMLScenarioExperience(this);

    public XMLScenario scenario = new XMLScenario(this);
    
    public XMLScenarioDocument() {
        super(TAG);
    }

    @Override
    public XmlChild newChild(XmlReader xmlReader) {
        return fromChildren(xmlReader);
    }

    /**
     * @see evvotor.unity.xml.UnityXmlNode#children()
     */
    @Override
    public DocumentList<UnityXmlNode> children() {
        // Builds a new list on each call, in the fixed order parameters, scene parameters,
        // experience, scenario.
        return new DocumentList<>(new UnityXmlNode[] { parameters, sceneParameters, experience, scenario });
    }
    
    public void writePlayerCsvFiles(FileRef folder) {
        for (var player : scenario.players) {
            // For type "goalie" and name "A" this gives "goalie-A.txt". Players whose combined
            // name fails the check are skipped without notice.
            var fileName = player.type + "-" + player.name + ".txt";
            if (!isPlainFileName(fileName)) continue;
            var file = new FileRef(folder, fileName);
            FileIO.writeText(file, player.csv());
        }
    }

    private static boolean isPlainFileName(String fileName) {
        // Any slash or backslash is rejected up front. Path.of may throw InvalidPathException for
        // characters the platform forbids, which also counts as rejection. A rooted path, more
        // than one name component, "." or ".." are refused as well.
        if (fileName.indexOf('/') >= 0 || fileName.indexOf('\\') >= 0) return false;
        try {
            var path = Path.of(fileName);
            return path.getRoot() == null && path.getNameCount() == 1 && !"..".equals(fileName) && !".".equals(fileName);
        } catch (InvalidPathException e) {
            return false;
        }
    }

    public static XMLScenarioDocument Load(FileRef fileRef) {
        var document = new XMLScenarioDocument();
        XmlWriter.read(document, fileRef);
        return document;
    }
    
    public static void main(String... args) {
        var fileRef = FileRef.fromPath("D:/workspace/HockeyMove.xml");
        var document = Load(fileRef);
        document.printXmlString();
        document.writePlayerCsvFiles(fileRef.parent());
    }
    
}
