/*
 * For each directory listed under a fixed folder, replaces every "RO" in its absolute path with
 * "RU" and reports when that path does not exist.
 */
package unnamed;

public class VolumeChecker {
	public static void main(String[] args) {
		for(FileRef f : FileRef.of("D:\\Work\\Data\\Fedlex\\RO\\akomaNtoso").filter("", new String[]{""})){
			if(!f.isDirectory()){
				continue;
			}
			String xxx = f.getAbsolutePath().replaceAll("RO", "RU");
			if(!new FileRef(xxx).exists()){
				System.out.println("unable to find volume "+xxx);
			}
		}
	}
}
