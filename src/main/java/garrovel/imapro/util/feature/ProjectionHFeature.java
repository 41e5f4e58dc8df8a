/*
 * Projection feature fixed to column sums.
 */
package garrovel.imapro.util.feature;

public class ProjectionHFeature extends ProjectionFeature {

	public ProjectionHFeature() {
		super(true);
	}

}
