/*
 * Callback that receives the files dropped onto a scene wired by FileDnD.Handle.
 */
package garrovel.common.fx.dnd;

public interface FileDroppable
{
	public void fileDropped(FileDnD dnd);
}
