/*
 * Implements the RC4 stream cipher. setKey runs the key schedule that permutes the 256-entry state
 * and resets both indices. Each later call XORs the input with the next keystream bytes. The state
 * persists across calls, so consecutive calls continue one stream; setKey must be called before
 * use, and again to restart the stream.
 */
package unnamed;

public class Rc4Cipher
{
    private byte[] sBox = new byte[256];

    private int positionI = 0;
    private int positionJ = 0;

    public void encrypt(byte[] data_in, int offset_in, byte[] data_out,
						int offset_out, int length)
    {
        // Keystream generation.
        transform(data_in, offset_in, data_out, offset_out, length);
    }

    public void decrypt(byte[] data_in, int offset_in, byte[] data_out,
						int offset_out, int length)
    {
        // RC4 decryption is the same operation as encryption.
        encrypt(data_in, offset_in, data_out, offset_out, length);
    }

    /**
     * length must be positive and no larger than key.length, because the key bytes are taken
     * cyclically over the 256 swaps.
     */
    public void setKey(byte[] key, int length)
    {
        positionJ = 0;
        positionI = 0;

        int idx;
        for (idx = 0; idx < 256; idx++)
        {
            sBox[idx] = (byte)idx;
        }

        int keyIdx = 0;
        int j = 0;
        for (int i = 0; i < 256; i++)
        {
            // Signed byte values are harmless here because the mask reduces the sum modulo 256.
            j = (j + sBox[i] + (key[keyIdx % length])) & 0xFF;
            byte temp = sBox[j];
            sBox[j] = (byte)((sBox[i] & 0xFF));
            sBox[i] = (byte)((temp & 0xFF));
            keyIdx++;
        }
    }

    private void transform(byte[] data_in, int offset_in, byte[] data_out,
						   int offset_out, int length)
    {
        int k, inIdx, outIdx;
        byte temp;

        inIdx = offset_in;
        outIdx = offset_out;
        int end = offset_in + length;

        while (inIdx < end)
        {
            positionI = (positionI + 1) & 0xFF;
            temp = sBox[positionI];
            positionJ = (positionJ + (temp)) & 0xFF;
            k = sBox[positionJ];
            sBox[positionI] = (byte)k;
            sBox[positionJ] = temp;

            data_out[outIdx] = (byte)(((data_in[inIdx]) ^ sBox[(sBox[positionI] + (sBox[positionJ])) & 0xFF]) & 0xFF);
            inIdx++;
            outIdx++;
        }
    }
}
