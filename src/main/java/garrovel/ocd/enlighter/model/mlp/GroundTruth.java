/*
 * Keeps a named list of labelled float-vector samples with an optional normalizer, defaulting to
 * the identity instance. Samples are appended in order by addSample, reordered in place by
 * shuffle, and iterated in list order.
 */
package garrovel.ocd.enlighter.model.mlp;

import java.util.Collections;
import java.util.Iterator;

import garrovel.common.collection.DocumentList;

import unnamed.Normalizer2;

public class GroundTruth implements Iterable<GroundTruth.Sample> {
  public String name = "noname";
  public Normalizer2 norm = Normalizer2.IDENTITY;
  public DocumentList<Sample> samples = new DocumentList<>();
  
  
  public GroundTruth(String name) {
    this.name = name;
  }
  
  
  public Sample addSample(String label, float... input) {
    Sample result = new Sample(label, input);
    samples.add(result);
    return result;
  }
  
  
  public void shuffle() {
    Collections.shuffle(samples);
  }
  
  
  @Override
  public Iterator<Sample> iterator() {
    return samples.iterator();
  }
  
  
  /**
   * Null and the shared identity instance both count as having no normalizer.
   */
  public boolean hasNorm() {
    return norm != null && norm != Normalizer2.IDENTITY;
  }
  
  
  public static class Sample {
    public String label;
    public float[] values;
    
    public Sample(String label, float...values) {
      this.label = label;
      this.values = values;
    }
  }
}
