package unnamed;

/**
 * Callback interface that receives each event as an archive file.
 */
public interface Listener {
	/** Fired with the given archive file
	 * @param msg - the archive file of the event
	 * */
    public void onEvent(ArchiveFile msg);
}
