/*
 * Points to one page: its source document id and 1-based number.
 */
package unnamed;

class PageRef {
    int document;
    int pageNumber;
    final PageOrder owner;
    
    PageRef(PageOrder owner) {
      this.owner = owner;
    }
  }
