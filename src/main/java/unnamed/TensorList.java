/*
 * A list of tensors with helpers to add only non-null entries, to sum the element counts of all
 * members, and to allocate or drop every member's auxiliary buffers.
 */
package unnamed;

import garrovel.common.collection.ObjectList;

public class TensorList extends ObjectList<Tensor3D>
{
	public TensorList() { }

	public TensorList addNonNull(Tensor3D... volumes)
	{
		if(volumes != null) for(Tensor3D volume : volumes) if(volume != null) add(volume);
		return this;
	}
	
	/**
	 * Sums the cached size fields, so tensors of 2x2x3 and 10x1x1 give 22.
	 */
	public int getTotalSize()
	{
		int total = 0;
		for(Tensor3D volume : this)
			total += volume.size;
		return total;
	}
	
	public void setAuxiliary(boolean auxiliary)
	{
		for(Tensor3D volume : this)
			volume.allocateAuxiliary(auxiliary);
	}
	
}
