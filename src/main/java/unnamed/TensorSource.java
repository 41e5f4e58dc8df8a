/*
 * Contract for a source that reports a size and accepts a tensor of net input values.
 */
package unnamed;

public interface TensorSource
{

	int getSize();

	void accept(Tensor3D netInputValues);

}
