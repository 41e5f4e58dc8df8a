package garrovel.imapro.util.feature;

/**
 * Runs feature fixed to scanning down columns.
 */
public class RunsVFeature extends RunsFeature {

	public RunsVFeature() {
		super(false);
	}

}
