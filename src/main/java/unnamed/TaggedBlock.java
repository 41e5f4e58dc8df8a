/*
 * Holds a block tag and payload size and works out the zero padding that brings a block up to a
 * 4-byte boundary in the short header form or an 8-byte boundary in the long form, using the
 * alignment BoxTags gives for the tag.
 */
package unnamed;

class TaggedBlock {

    protected int tag;
    protected int size;

    public TaggedBlock(int tag, int size) {
        this.tag = tag;
        this.size = size;
    }

    /**
     * pad to alignment position
     */
    protected int computePadding(int size, boolean shortForm) {
        int padding = 0;
        int mod = 0;
        if (!shortForm) {
            // With alignment 1 and size 13 in long form, 13 % 8 is 5, so the padding is 3 and the
            // block ends at 16; a short form size of 3 gets 1 byte.
            if ((mod = (((size / getAlignment()) % (8 / getAlignment())) *
                    getAlignment())) != 0)
                padding = 8 - mod;
        } else {
            if ((mod = (((size / getAlignment()) % (4 / getAlignment())) *
                    getAlignment())) != 0)
                padding = 4 - mod;
        }
        return padding;
    }

    public String toString() {
        return "[tag: " + BoxTags.tagName(tag) + " size: " + size + "]";
    }

    public int getAlignment() {
        return BoxTags.alignment(tag);
    }
}
