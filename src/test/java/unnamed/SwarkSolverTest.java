/*
 * Tests the Swark foot-marker solver on synthetic feet, the removal of a stray marker, and where a
 * recording is written. Preferences go to a temporary directory, and the FX toolkit is started
 * once before any window is built.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import garrovel.common.fx.base.Fx;

/**
 * The Swark experiment pairs four foot markers into the two pairs whose distances stay within the
 * calibrated tolerance.
 */
class SwarkSolverTest
{
	@BeforeAll
	static void settings() throws Exception
	{
		System.setProperty("garrovel.prefs", Files.createTempDirectory("swark").toString());
		Fx.Start();
	}

	/**
	 * Markers 10 to 13 sit at (0,0,0), (gap,0,0), (0,0,1) and (gap,0,1): two pairs gap apart, with
	 * the pairs 1 apart.
	 */
	static MarkerList feet(double gap)
	{
		MarkerList feet = new MarkerList();
		for (int i = 0; i < 4; i++)
		{
			Marker2 m = new Marker2(i % 2 * gap, 0, i / 2);
			m.markerId = 10 + i;
			feet.add(m);
		}
		return feet;
	}

	static Solver solved(double gap)
	{
		Solver solver = new SolverView(new MainWindow3()).solver;
		MarkerList feet = feet(gap);
		// Every frame of the solver's point history gets the same four markers before solve runs.
		for (int frame = 0; frame < solver.markers[0].points.length; frame++)
			solver.updateAll(frame, feet);
		solver.solve();
		return solver;
	}

	@Test
	void pairsWithinTheToleranceOfTheCalibrationAreFound()
	{
		Solver solver = solved(0.32);
		assertTrue(solver.solved);
		// The first solved pair lies exactly gap apart, as built by feet().
		assertEquals(0.32, solver.markers[0].head().distanceTo3D(solver.markers[1].head()), 1e-6);
		// A gap of 0.45 falls outside the tolerance, so no pairing is found.
		assertFalse(solved(0.45).solved);
	}

	@Test
	void aStrayMarkerIsDroppedBeforeTheFeetArePaired()
	{
		// as SolverView keeps the four markers nearest the centroid
		MarkerList candidates = feet(0.32);
		// The centroid of all five is (0.728, 0, 0.4); the stray at (3, 0, 0) lies about 2.3 from
		// it, farther than any foot.
		Marker2 stray = new Marker2(3, 0, 0);
		candidates.add(stray);
		assertSame(stray, candidates.removeFarthestFromCentroid());
	}

	@Test
	void aRecordingIsWrittenIntoDataUnderTheProjectDirectory() throws Exception
	{
		// as SwarkExperimentController.createCsvFile names it when Record stops
		MainWindow3 app = new MainWindow3();
		app.settings.setDirectory(Files.createTempDirectory("project").toString());
		SessionLogger logger = new SessionLogger();
		logger.start();
		// The relative path resolves under the project directory set above; the written file must
		// begin with the header "index;time;".
		logger.open(app.files.resolve("Data/take.csv"));
		assertTrue(Files.readString(Path.of(app.settings.getDirectory(), "Data/take.csv")).startsWith("index;time;"));
	}
}
