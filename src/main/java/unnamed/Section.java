/*
 * Mutable holder for one chronological section: its first and last year numbers and its first and
 * last pages, filled in while FedlexIndexer scans year headings.
 */
package unnamed;

class Section {
    public int firstNumber;
    public int lastNumber;
    public int firstPage;
    public int lastPage;
    
    final FedlexIndexer owner;
    
    Section(FedlexIndexer that){
        this.owner = that;
    }
}
