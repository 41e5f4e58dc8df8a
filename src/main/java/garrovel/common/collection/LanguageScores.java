package garrovel.common.collection;

/**
 * Scores per language; best gives the language of the highest score.
 */
public class LanguageScores extends TallyMap {
	public String best() { return top(); }
}
