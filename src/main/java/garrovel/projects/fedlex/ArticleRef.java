/*
 * Mutable holder pairing an article number with its title; YearIndex.addArticle sets only the
 * title.
 */
package garrovel.projects.fedlex;

public class ArticleRef {

	public int number;
	public String title;

}
