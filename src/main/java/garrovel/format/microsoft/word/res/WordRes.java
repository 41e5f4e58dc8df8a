/*
 * Static helpers that pass each resource lookup by path to one shared ResourceRoot built from this
 * class, returning it as a stream, bytes or text.
 */
package garrovel.format.microsoft.word.res;

import java.io.InputStream;

import garrovel.common.interfaces.Unjammable;

import unnamed.ResourceRoot;

public class WordRes implements Unjammable
{
	static public ResourceRoot RESOURCES = new ResourceRoot(WordRes.class);

	static public InputStream stream(String path) {return RESOURCES.stream(path);}

	static public byte[] bytes(String path) {return RESOURCES.bytes(path);}

	static public String string(String path) {return RESOURCES.string(path);}
}
