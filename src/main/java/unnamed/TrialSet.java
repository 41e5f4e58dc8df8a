/*
 * A keyed collection of BoxTracker blocks, each stored under its own label. copyAll fills a new
 * set with the results of block.copy(). randomKey draws two-character keys until it finds one that
 * is unused.
 */
package unnamed;

import garrovel.common.collection.BaseValueList;

public class TrialSet extends BaseValueList<BoxTracker> {

    public TrialSet() {
    }

    public TrialSet(Iterable<BoxTracker> blocks) {
        for (BoxTracker block : blocks) {
            this.addBlock(block);
        }
    }

    public void addBlock(BoxTracker block) {
        this.put(block.label, block);
    }

    public TrialSet copyAll() {
        TrialSet copy = new TrialSet();
        for (BoxTracker block : this) {
            copy.addBlock(block.copy());
        }
        return copy;
    }

    public NodeIterator3 toEntries() {
        return new NodeIterator3(iterator());
    }

    public String randomKey() {
        String key = Base64Codec.prefixChars.random(1) + Base64Codec.suffixChars.random(1);
        // Retries recursively until the key is unused, so at least one prefix and suffix
        // combination must be free for it to return.
        return containsKey(key) ? randomKey() : key;
    }
}
