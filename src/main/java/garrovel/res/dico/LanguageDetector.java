/*
 * Guesses the language of a text by scoring, for each locale, how much of the text appears in that
 * locale's dictionary. Dictionaries are loaded lazily through Dictionary.Get and cached in the
 * shared static MAP, keyed by locale, so Detect, has and Populate all draw on the same cache.
 * Detect normalises the text, splits it into words and adds each matching word's length to that
 * locale's score.
 */
package garrovel.res.dico;

import garrovel.common.Utils;
import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.LanguageScores;

public class LanguageDetector
{
  public static BaseValueList<Dictionary> MAP = new BaseValueList<>();

  //---------------------------------------------------------------------------
  // Factory
  //---------------------------------------------------------------------------

  public static void Populate( String... locales )
  {
    for( String locale : locales )
      Dictionary( locale );
  }
  
  //---------------------------------------------------------------------------

  public static Dictionary Dictionary( String locale )
  {
    Dictionary dic = MAP.get( locale );
    // An empty cached dictionary counts as missing and is loaded again; a failed load returns null
    // and caches nothing.
    if( (dic == null) || dic.isEmpty() )
    {
      dic = Dictionary.Get( locale );
      if( dic != null )
        MAP.put( locale, dic );
    }
    
    return dic;
  }
  
  //---------------------------------------------------------------------------

  public static boolean has( String locale, String word )
  {
    Dictionary dic = Dictionary( locale );
    return (dic == null) ? false : dic.containsWord( word );
  }

  //---------------------------------------------------------------------------

  public static String Detect( String text, String... locales )
  {
    // With no locales given, only those already cached are scored.
    if( locales.length == 0 )
      locales = MAP.keyArray();
    else
      Populate( locales );
    
    text = text.toLowerCase();
    text = text.replace( ",", " " );
    text = text.replace( ".", " " );
    
    LanguageScores scores = new LanguageScores();
    
    for( String word : FluentString.splitWhitespace( text ) )
    {
      int size;
      // Single-character words are skipped; a word like tag adds 3 to every locale that knows it,
      // so longer words weigh more.
      if( (size = word.length()) > 1 )
        for( String locale : locales )
          if( has( locale, word ) || (locale.equals( "de" ) && has( locale, word.substring(0,1).toUpperCase() + word.substring(1) ) ))
            scores.add( locale, size );
    }
    
    return scores.best();
  }
  
  //---------------------------------------------------------------------------
  
  
  //---------------------------------------------------------------------------
  // TEST PURPOSE
  //---------------------------------------------------------------------------

  public static void main( String... args ) 
  {
    Utils.printLine( "Loading Dico" );

    Utils.printLine( "Dico size=" + LanguageDetector.Detect( "guten tag les arbeit" , "fr", "de" ) );
  }

  //---------------------------------------------------------------------------

}
