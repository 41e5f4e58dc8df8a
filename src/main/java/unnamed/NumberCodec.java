package unnamed;

/**
 * 
 * @param <T>
 *          of value
 */
public interface NumberCodec<T extends Number> {

	/**
	 * Size in bytes of one encoded value.
	 */
	public int byteLength();

	/**
	 *
	 * @param b
	 * @return decoded value
	 */
	public T fromBytes(byte[] b);

	/**
	 * 
	 * @param s
	 * @return encoded value
	 */
	public byte[] toBytes(T s);

	/**
	 * 
	 * @return class of encoded value
	 */
	public Class<?> valueClass();

}
