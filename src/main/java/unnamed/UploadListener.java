/*
 * Callback that reports whether an upload succeeded and which files it covered.
 */
package unnamed;

public interface UploadListener {

    void fileUploaded(boolean success, FileRef... files);

}
