package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Represents a tagged data block that can be written to a stream.
 *
 */
class DataBlock extends TaggedBlock {


    private ByteBuffer data;

    /**
     * The array is wrapped, not copied, so later changes to it show up in the written block.
     */
    public DataBlock(int tag, byte[] data) {
        this(tag, ByteBuffer.wrap(data));
    }

    public DataBlock(int tag, ByteBuffer data) {
        // Size is taken from the limit, so bytes between the position and the limit must be the
        // payload.
        super(tag, data.limit());
        this.data = data;
        // Rewind so writeTo emits from the first byte; writing drains the buffer, so a second
        // writeTo emits no data.
        data.rewind();
    }

    /* 
     * writes the block header, the data and zero padding:
     * short size, short tag for the short form (size 1 to 4),
     * or int tag, int size for the long form
     */
    public void writeTo(DataOutputStream daos) throws IOException {
        int padding;

        //sizes 1 to 4 use the short form
        if ((size <= 4) && (size > 0))
        {
            daos.writeShort(size);
            daos.writeShort(tag);
            // Padding depends on the data length only, not on the header written before it.
            padding = computePadding(data.limit(), true);

        } else  //write to long form
        {
            daos.writeInt(tag);
            daos.writeInt(size);
            padding = computePadding(data.limit(), false);
        }

        int copyBufferSize = 1024;
        // The copy buffer is at most 1024 bytes, and smaller for short payloads.
        byte[] dataBlock = new byte[(data.remaining() < copyBufferSize) ?
                data.remaining() : copyBufferSize];

        while (data.remaining() > 0) {
            int sendLength = (data.remaining() > dataBlock.length) ?
                    dataBlock.length : data.remaining();
            data.get(dataBlock, 0, sendLength);

            daos.write(dataBlock, 0, sendLength);
        }

        //alignment pad
        if (padding > 0)
            daos.write(new byte[padding]);
    }

}
