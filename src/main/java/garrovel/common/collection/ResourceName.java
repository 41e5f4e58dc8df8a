/*
 * Wraps a file reference. It keeps the file's name split on underscores, so callers can read name
 * parts by position, and parses the file's contents as JSON into a requested class.
 */
package garrovel.common.collection;

import unnamed.Json;
import unnamed.FileRef;

public class ResourceName {
	public FileRef source;
	public String name;
	public Tokens parts;

	public ResourceName(FileRef file) {
		source = file;
		name = file.getName(true);
		parts = Tokens.split(name,"_");
	}
	public String getPart(int index) {
		// An index past the last part gets Tokens' empty-string default instead of throwing.
		return parts.tokenAt(index).getText();
	}
	public <T> T adapt(Class<T> json) {
		return Json.parse(source.getContents(), json);
	}
	public static ResourceName wrap(FileRef source) { return new ResourceName(source); }
	public static ResourceName[] wrapAll(FileRef[] files) {
		ResourceName[] names = new ResourceName[files.length];
		for(int i = 0; i < files.length; i++) {
			names[i] = new ResourceName(files[i]);
		}
		return names;
	}
}
