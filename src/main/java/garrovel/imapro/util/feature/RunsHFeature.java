package garrovel.imapro.util.feature;

/**
 * Runs feature fixed to scanning along rows.
 */
public class RunsHFeature extends RunsFeature {

	public RunsHFeature() {
		super(true);
	}

}
