package garrovel.common.collection;

/**
 * Scores per language; best gives the language of the highest score.
 */
public class LanguageScores extends TallyMap {
	public void add(String language, int score) { record(language, score); }
	public String best() { return top(); }
}
