/*
 * Holds one ArticleRef per page number for a year; adding a page again replaces its earlier title.
 * sortedNumbers returns the pages in ascending order for in-order scans.
 */
package garrovel.projects.fedlex;

import java.util.Arrays;
import java.util.HashMap;

/**
 * compiles all article entries of a year
 */
public class YearIndex {

	private int year;
	private HashMap<Integer,ArticleRef> articles = new HashMap<Integer, ArticleRef>();


	public YearIndex(int initYear) {
		year = initYear;
	}

	public void addArticle(int pageNo, String title) {
		ArticleRef ref = new ArticleRef();
		ref.title = title;
		articles.put(pageNo, ref);
	}

	public Integer[] sortedNumbers() {
		// A new array on each call, sorted by page number.
		Integer[] numbers = articles.keySet().toArray(new Integer[0]);
		Arrays.sort(numbers);
		return numbers;
	}

	public ArticleRef article(int pageNo) {
		return articles.get(pageNo);
	}

	public int getYear() {
		return year;
	}

	public boolean hasArticle(int number) {
		return articles.containsKey(number);
	}
}
