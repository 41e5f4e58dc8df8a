/*
 * Prints a size label and an MD5 hex fingerprint for one fixed sample file. computeInfo returns
 * both as a two-element array. A missing file throws, while any failure during reading or hashing
 * is logged and yields two empty strings.
 */
package unnamed;

import java.io.FileInputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

public class FileFingerprint {

    private static final String samplePath = "C:\\Users\\jsmith\\Desktop\\fedlex\\new data\\_PON_00\\RO_1955_AH.pdf";

    public static void main(String[] argv) {
        FileFingerprint that = new FileFingerprint();
        String[] info = that.computeInfo(new FileRef(samplePath));
        System.out.println(info[0] + " " + info[1]);
    }

    //=====================================================================
    //-- Create a File Fingerprint ----------------------------------------
    //=====================================================================

    /** Compute a PDF file size description and MD5 fingerprint. */
    private String[] computeInfo(FileRef file) {
        String fileSize;
        String fingerprint = "";

        // A missing file is the only case that throws out of computeInfo.
        if (!file.exists()) {
            System.out.println(this + " " + file.getPath() + " not found");
            throw new RuntimeException(" " + file.getPath() + " not found");
        }

        try {
            // store file size
            long fsize = file.length();
            // The exponent is the whole part of log base 1024 of the size and picks the unit. For
            // 3,500,000 bytes it is 2, which gives "M" and "3.3MB"; String.format uses the default
            // locale, so the separator may be a comma.
            int exp = (int) (Math.log(fsize) / Math.log(1024));
            String pre = "" + "kMGTPE".charAt(exp - 1);
            fileSize = String.format("%.1f%sB", fsize / Math.pow(1024, exp), pre);

            // compute the document fingerprint
            FileInputStream fis = new FileInputStream(file);
            MessageDigest md = MessageDigest.getInstance("MD5");
            DigestInputStream dis = new DigestInputStream(fis, md);

            // reading the stream feeds the digest
            byte[] buffer = new byte[8192];
            // The empty loop body is enough, because DigestInputStream updates the digest on every
            // read.
            while (dis.read(buffer) != -1) {
            }

            byte[] digest = md.digest();
            for (int i = 0; i < digest.length; i++) {
                // Adding 0x100 always yields three hex digits, and substring(1) keeps the last
                // two: byte 0x0a gives 266, or "10a", and becomes "0a".
                fingerprint += Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1);
            }

            fis.close();
            dis.close();
        } catch (Exception e) {
            System.out.println(this + " unable to read PDF file data");
            e.printStackTrace();
            return new String[]{"", ""};
        }
        return new String[]{fileSize, fingerprint};
    }
}
