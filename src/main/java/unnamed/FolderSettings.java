package unnamed;

import garrovel.common.collection.FluentString;
import garrovel.common.collection.PropertyMap;

/**
 *  All paths are relative to a common root folder if root is provided
 */
public class FolderSettings extends PropertyMap {

	/**
	 * Each key doubles as its own default value, so an unset key resolves to this path.
	 */
	public static String rootKey = "H:/" ;
	public static String todoKey = "./todo/" ;
	public static String doneKey = "./done/" ;
	public static String hotKey  = "./hot/"  ;


	/** temp folder */
	public static String tmpKey  = "./tmp/" ;

	public FolderSettings() {
		super() ;
	}

	public FileRef getRootFile() {
		// With no root stored, the root key string itself serves as the root path.
		return FileRef.of( get(rootKey, rootKey) ) ;
	}

	public FileRef getTodoFile() {
		return file(todoKey) ;
	}

	public FileRef getDoneFile() {
		return file(doneKey) ;
	}

	public FileRef getHotFile() {
		return file(hotKey) ;
	}

	public FileRef getTmpFile() {
		return file(tmpKey) ;
	}


	/** Makes the folders of the settings, so that a run finds them. */
	public FolderSettings initialize() {
		for (FileRef f : new FileRef[] { getTodoFile(), getDoneFile(), getHotFile(), getTmpFile() })
			FileRef.makeDirs(f.path()) ;
		return this ;
	}

	public FolderSettings setRoot(String path) {
		super.set(rootKey, normalizeDir(path)) ;
		return this ;
	}

	public FolderSettings setHot(String path) {
		super.set(hotKey, normalizeDir(path)) ;
		return this ;
	}

	public FolderSettings setTodo(String path) {
		super.set(todoKey, normalizeDir(path)) ;
		return this ;
	}

	public FolderSettings setDone(String path) {
		super.set(doneKey, normalizeDir(path)) ;
		return this ;
	}

	public FolderSettings setTmp(String path) {
		super.set(tmpKey, normalizeDir(path)) ;
		return this ;
	}

	
	public boolean isTodoRelative() {
		return get(todoKey, todoKey).startsWith(".") ;
	}
	
	public boolean isDoneRelative() {
		return get(doneKey, doneKey).startsWith(".") ;
	}


	/** Should be the normal way of accessing keyed folders */
	@Override
	public FileRef file(String key) {
		return FileRef.of(resolvePath(get(key, key))) ;
	}

	public String resolvePath(String path) {
		if( isRelative(path) ) {
			return getRootFile() + (path.startsWith(".")? path.substring(1) : path) ;
		}
		return path ;
	}


	/** uses forward slashes and ensures the path ends with a slash, so it can be used as a directory */
	public static String normalizeDir(String path) {
		// For example "a\\b" becomes "a/b/", and "a/" is left as it is.
		String result = path.replace("\\", "/") ;
		return result.endsWith("/")? result : result + "/" ;
	}


	public static boolean isRelative(String path) {
		// Paths starting with "." or "/" count as relative and get the root prepended.
		return FluentString.startsWithAny(path, new String[] {".", "/"}) ;
	}

}
