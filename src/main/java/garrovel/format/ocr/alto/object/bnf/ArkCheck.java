/*
 * Builds identifiers by joining a base prefix, a document code and one check character. The check
 * character is a weighted sum over the code's characters, reduced modulo 29 and looked up in
 * ALPHABET. printSampleArks logs the result for nine consecutive codes under one fixed prefix.
 */
package garrovel.format.ocr.alto.object.bnf;

import garrovel.common.Log;
import garrovel.common.xml.NumberParser;

public class ArkCheck
{
    /**
     * Holds exactly 29 symbols, one for each possible value of S % 29 when S is non-negative.
     */
    public static final String ALPHABET = "0123456789bcdfghjkmnpqrstvwxz";
    
    // builds ark identifiers ending with a check character taken from ALPHABET
    
    private static char computeCheckChar(String clockBase29)
    {
        // ark algorithme
        final int len = clockBase29.length();
        // Each character is parsed on its own through NumberParser, with 0 as the second argument.
        int[] n = new int[len];
        for(int i=0; i<len; i++)
            n[i] = NumberParser.parseInt(""+clockBase29.charAt(i), 0);
        
        // Worked example for code 620001, with each digit parsing to its value: weights 6 to 11
        // give 36+14+0+0+0+11=61, so S=292, and 292 % 29 = 2 picks '2'.
        int S=231;
        for(int i=0; i<len; i++)
            S+=n[i]*(6+i);
        
        return ALPHABET.charAt(S % 29);
    }
    
    public static String appendCheck(String baseArk, String documentCode)
    {
        // The check character is computed over documentCode only, not over baseArk.
        return baseArk+documentCode+computeCheckChar(documentCode);
    }
    
    public static void printSampleArks(String... args)
    {
        final int code[] = new int[] { 
          620001, 
          620002, 
          620003, 
          620004, 
          620005, 
          620006, 
          620007, 
          620008, 
          620009};
        
        for(int n : code)
            Log.debug(ArkCheck.class, " - ark("+n+")="+appendCheck("ark:/12148/bpt6k", n+""));
    }

}
