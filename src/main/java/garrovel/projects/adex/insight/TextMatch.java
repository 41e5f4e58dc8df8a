/*
 * Holds one scored text hit from an OCD document: its text, page, bounds and block id as key. It
 * also holds the list cell that last displayed it.
 */
package garrovel.projects.adex.insight;

import garrovel.ocd.object.OCDTextBlock;

import unnamed.Bounds3;

public class TextMatch {

   public double score;
   public String text="", key;

   public int page;
   public Bounds3 bounds;

   /**
    * Set by TextMatchCell.showMatch when the match is rendered.
    */
   public TextMatchCell cell;

   public TextMatch(OCDTextBlock otb, double score) {
      // Derives every field from the text block; its id becomes the key.
      this(otb.uniString(true), otb.page().number(), otb.bounds(), otb.id(), score);
   }

   public TextMatch(String text, int page, Bounds3 bounds, String key, double score) {
      this.text = text;
      this.page = page;
      this.bounds = bounds;
      this.key = key;
      this.score = score;
   }

   @Override
   public String toString() {
      return text;
   }
}
