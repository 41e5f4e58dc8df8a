/*
 * Records a file's path, name and size plus a grouping key; IMG.JPG with size 2048 gets the key
 * img.jpg-2048.
 */
package unnamed;

public class FileRecord
{
	public String path;
	public String name;
	public long size;
	public String key;

	public FileRecord( FileRef file )
	{
		path = file.path();
		name = file.name();
		size = file.size();

		key = name.toLowerCase() + "-" + size;
	}
	public String toString() { return key; }
}
