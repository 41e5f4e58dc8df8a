package unnamed;

/**
 * One row of the book list of BookConverter: the book's ids, its titles and author, and whether
 * it is made into an epub.
 */
public class BookEntry2 {

    final BookConverter converter;
    public String bookId, isbn, isbnAlt, subtitle, title, author, titleType, series;
    public boolean epub;

    public BookEntry2(BookConverter converter) {
        // Every other field is set directly and starts as null or false.
        this.converter = converter;
    }
}
