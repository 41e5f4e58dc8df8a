package garrovel.imapro.util.feature;

/**
 * Projection feature fixed to row sums.
 */
public class ProjectionVFeature extends ProjectionFeature {

	public ProjectionVFeature() {
		super(false);
	}

}
