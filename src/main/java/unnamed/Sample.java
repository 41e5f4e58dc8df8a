package unnamed;

/**
 * A feature vector with its class label ("undef" for a sample left out of training).
 */
public class Sample
{
	private String label;
	private final float[] values;

	public Sample(String label, float... values)
	{
		this.label = label;
		// The array is kept as given, not copied, so later changes to it show here.
		this.values = values;
	}

	public String getLabel() { return label; }

	public String label() { return label; }

	public void setLabel(String label) { this.label = label; }

	/**
	 * Throws when this sample's label is null; a null argument only gives false.
	 */
	public boolean hasLabel(String label) { return this.label.equals(label); }

	public boolean matchesLabel(String label) { return hasLabel(label); }

	public boolean hasTag(String tag) { return hasLabel(tag); }

	public float[] getFeatures() { return values; }

	public float[] features() { return values; }

	public float[] values() { return values; }

	/** A new sample with the same label and the normalized values. */
	public Sample normalize(Normalizer2 normalizer)
	{
		// The label is carried over; this sample is left as it is.
		return new Sample(label, normalizer.apply(values));
	}
}
