package evvotor.unity.xml.scenario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.FileRef;

class XMLScenarioDocumentTest
{
	@Test
	void loadsPlayersAndWritesThemBack(@TempDir Path dir) throws Exception
	{
		Path file = dir.resolve("move.xml");
		Files.writeString(file, "<document><parameters/><scenario>"
			+ "<player name='Ann' type='forward' startTime='1.5' position='(0, 0, 1)'><curve>"
			+ "<point position='(1,2,3)' orientation='(0,0,0,1)' speed='3.25'/>"
			+ "<point position='(4,5,6)' orientation='(0,1,0,0)' speed='1' distance='oops'/>"
			+ "</curve></player><unknown/></scenario></document>");

		XMLScenarioDocument doc = XMLScenarioDocument.Load(FileRef.of(file.toString()));
		XMLScenarioPlayer ann = doc.scenario.players.get(0);
		assertEquals(1, doc.scenario.players.size());
		assertEquals(1.5f, ann.startTime);
		assertNull(ann.rotation);
		assertEquals(0f, ann.curve.points.get(1).distance);
		String csv = "0.0,0.0,1.0\n1.0,2.0,3.0,3.25,0.0,0.0,0.0,1.0\n4.0,5.0,6.0,1.0,0.0,1.0,0.0,0.0";
		assertEquals(csv, ann.csv());

		Files.writeString(file, doc.xmlString());
		assertEquals(csv, XMLScenarioDocument.Load(FileRef.of(file.toString())).scenario.players.get(0).csv());
	}
}
