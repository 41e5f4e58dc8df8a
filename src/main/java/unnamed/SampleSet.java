package unnamed;

import java.util.Collections;

import garrovel.common.collection.DocumentList;
import garrovel.common.collection.Pair;

/**
 * Labelled samples to train and test classifiers on.
 */
public class SampleSet extends DocumentList<Sample>
{
	/** The normalization the samples' values already went through. */
	protected Normalizer2 attributes = Normalizer2.IDENTITY;

	public Normalizer2 getAttributes() { return attributes; }

	/** A normalizer fitted to these samples, mapping each feature's range onto -1..1. */
	public Normalizer2 createNormalizer() { return new ExtremaNormalizer(this, 1, 0); }

	public SampleSet shuffled()
	{
		SampleSet set = new SampleSet();
		// The copy keeps the normalizer and holds the same sample objects, only reordered.
		set.attributes = attributes;
		set.addAll(this);
		Collections.shuffle(set);
		return set;
	}

	/** The samples of the label first, the others second. */
	public Pair<SampleSet, SampleSet> split(String label)
	{
		Pair<SampleSet, SampleSet> sets = new Pair<>(new SampleSet(), new SampleSet());
		sets.first().attributes = attributes;
		sets.second().attributes = attributes;
		// Every sample goes to exactly one half; samples are shared, not copied, and both halves
		// keep the normalizer.
		for(Sample s : this)
			(s.hasLabel(label) ? sets.first() : sets.second()).add(s);
		return sets;
	}
}
