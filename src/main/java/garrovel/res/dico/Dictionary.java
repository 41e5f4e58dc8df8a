/*
 * Loads a word list for one language, one word per line, from a class resource or a file, and
 * answers whether tokens split apart in text join into a known word. A language code maps through
 * DICTIONARIES_MAP to a dictionary index, which picks the file in FILENAMES and turns on language
 * rules such as the French suffixes. loadDicoFromClass and loadDicoFromFile both feed
 * loadDicoFromStream, which reads through read() using the shared inputStream and buffer fields,
 * so loads must run one after another. The joining lookups normalise text with clean and try each
 * candidate both as-is and lowercased.
 */
package garrovel.res.dico;


import garrovel.projects.fedlex.Language;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;

import garrovel.common.collection.StringFilter;

import unnamed.ResourceRoot;

public class Dictionary
{
  /**
   * Matches the three apostrophe forms used to split a token into sub-words, so only the part
   * after the last apostrophe is joined with the next token.
   */
  private final String SPLIT_STRING_REGEX = "[ʼ’']";

  public static final int UNKNOWN = -1;
  public static final int FRENCH = 0;
  public static final int ENGLISH = 1;
  public static final int ITALIAN = 2;
  public static final int GERMAN = 3;
  public static final int DUTCH = 4;
  public static final int RUSSIAN = 5;
  
  // dictionary index for each entry of Language.LANGUAGE_CODES
  public static final int[] LANGUAGE_DICTIONARIES = new int[] 
  {
    UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN,
    UNKNOWN, DUTCH, ENGLISH, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, FRENCH, UNKNOWN, UNKNOWN,
    GERMAN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, ITALIAN, UNKNOWN, UNKNOWN,
    UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN,
    RUSSIAN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN,
    UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN, UNKNOWN
  };
  
  /**
   * Maps each language code to its dictionary index; the static block pairs entries of
   * Language.LANGUAGE_CODES and LANGUAGE_DICTIONARIES by position, so both arrays must keep the
   * same order.
   */
  private static LinkedHashMap<String, Integer> DICTIONARIES_MAP = new LinkedHashMap<>(); 

  static
  {
    for( int i = 0; i < Language.LANGUAGE_NAMES.length; i++ )
      DICTIONARIES_MAP.put( Language.LANGUAGE_CODES[ i ], LANGUAGE_DICTIONARIES[ i ] );
  }

  //---------------------------------------------------------------------------
  
  private static final String[] FILENAMES = 
  {
    "francais.txt",
    "english.txt",
    "italiano.txt",
    "german.txt",
    "dutch.txt",
    "russian.txt",
  };
  
  //---------------------------------------------------------------------------
  
  private static final String[] FRENCH_SUFFIXES = 
  {
    "à", "ci", "elle", "il", "là", "t", "vous", "moi", "elles", 
  };
  
  //---------------------------------------------------------------------------
  
  private static final String[][] SPECIAL_CHARS = 
  {
  { "ﬁ", "fi" },
  { "ﬂ", "fl" },
  { "ﬀ", "ff" },
  { "ﬃ", "ffi" },
  { "ﬄ", "ffl" },
  { "œ", "oe" },
  { "ʼ", "'" },
  { "’", "'" },
  };
  
  //---------------------------------------------------------------------------
  
  private static final char EOF = '\uFFFF';
  private static final char NEW_LINE = '\n';
  private static final char CARRIAGE_RETURN = '\r';
  
  //---------------------------------------------------------------------------
  
  private static final int BUFFER_SIZE = 1024;

  //---------------------------------------------------------------------------
  
  private InputStreamReader inputStream;
  private char[] buffer;
  /**
   * Starting at BUFFER_SIZE with an empty buffer forces the first read() to fill the buffer;
   * loadDicoFromStream resets both before each load.
   */
  private int currentByte = BUFFER_SIZE;
  private int currentBufferSize = 0;
  
  //---------------------------------------------------------------------------

  private StringFilter words = new StringFilter();
  /**
   * Stays UNKNOWN for an unmapped code, which makes containsWord and containsToken report every
   * word as known.
   */
  private int language = UNKNOWN;
  private String languageName;

  //---------------------------------------------------------------------------
  
  public Dictionary( String languageCode ) throws LanguageException
  {
    this(languageCode, true);
  }
  
  //---------------------------------------------------------------------------
  
  public Dictionary( String languageCode, boolean advanced ) throws LanguageException
  {
    // An unmapped code falls back to UNKNOWN.
    this.language = DICTIONARIES_MAP.getOrDefault(languageCode, UNKNOWN);
    this.languageName = Language.getLanguageNameByCode(languageCode);
    
    // The dictionary index doubles as the index into FILENAMES, whose order follows the language
    // constants.
    if (this.language != UNKNOWN)
      loadDicoFromClass( FILENAMES[ language ] );
    else
      this.language = UNKNOWN;
    
    // Advanced mode also adds the English list and various.txt to the same word set, so lookups
    // accept words from all of them.
    if (advanced)
    {
      loadDicoFromClass( FILENAMES[ ENGLISH ] );
      loadDicoFromClass( "various.txt" );
    }
  }
  
  //---------------------------------------------------------------------------

  public Dictionary( String languageCode, String path ) throws LanguageException
  {
    this.language = DICTIONARIES_MAP.getOrDefault(languageCode, UNKNOWN);
    this.languageName = Language.getLanguageNameByCode(languageCode);
    
    // An unmapped code skips the file entirely, leaving the dictionary empty.
    if (this.language != UNKNOWN)
      loadDicoFromFile( path );
    else
      this.language = UNKNOWN;
  }

  //---------------------------------------------------------------------------
  
  public boolean isEmpty()
  {
    return words.isEmpty();
  }

  //---------------------------------------------------------------------------
  
  private final boolean contains( String word ) 
  {
    return words.contains( word );
  }

  //---------------------------------------------------------------------------
  
  public StringFilter getWords()
  {
    return words;
  }

  //---------------------------------------------------------------------------
  
  public final int getLanguage() 
  {
    return language;
  }

  //---------------------------------------------------------------------------

  public final String getLanguageName() 
  {
    return languageName;
  }
  
  //---------------------------------------------------------------------------
  
  private final String clean( String word )
  {
    // Rewrites ligatures and typographic apostrophes into plain letters, so that, for example, the
    // single fi ligature becomes the two letters f and i and can match dictionary entries.
    for( int i = 0; i < SPECIAL_CHARS.length; i++ )
      word = word.replace( SPECIAL_CHARS[ i ][ 0 ], SPECIAL_CHARS[ i ][ 1 ] );
      
    return word;
  }

  //---------------------------------------------------------------------------

  public String analyseWord( String lastWord, String currToken, String pToken ) 
  {
    // A token made only of apostrophes splits into no parts, and the raw tokens are then returned
    // unchanged.
    String[] subWords = lastWord.split( SPLIT_STRING_REGEX );
    if( subWords.length == 0 )
      return lastWord + currToken + pToken;

    String t = currToken.trim();
    String p = pToken.trim();

    switch( language )
    {
    case UNKNOWN:
      return lastWord + t + p;
    default:
    {
      // The first try joins the last sub-word straight to the next token and drops the middle
      // token. With lastWord l'exem, currToken - and pToken ple, it looks up exemple and, if the
      // list has it, returns l'exemple.
      String word = (subWords[ subWords.length - 1 ] + p).trim();
      word = clean( word );
      if( contains( word ) || contains( word.toLowerCase() ) )
        return lastWord + p;

      // The second try keeps the middle token and looks up exem-ple; a hit, or a French suffix
      // match, keeps the middle token in the result.
      word = (subWords[ subWords.length - 1 ] + t + p).trim();
      word = clean( word );
      if( contains( word ) || contains( word.toLowerCase() ) )
        return lastWord + t + p;
      
      if( ignore( word, t ) )
        return lastWord + t + p;
      
      // A word found nowhere is reported on standard output, but the result is the same as for the
      // second try.
      System.out.println( this + " unknown word '" + word + "'" );
    }
    }

    return lastWord + t + p;
  }

  //---------------------------------------------------------------------------

  public boolean containsWord( String trim, String currToken, String pToken ) 
  {
    // Returns true when either token is made only of apostrophes, before any lookup.
    String[] subWords = trim.split( SPLIT_STRING_REGEX );
    String[] subWordsAfter = pToken.split( SPLIT_STRING_REGEX );
    if( subWords.length == 0 || subWordsAfter.length == 0 )
      return true;

    String t = currToken.trim();

    // Tries the whole left text with the full right token first, then narrows to the last sub-word
    // on the left and the first sub-word on the right.
    if( containsToken( trim, t, pToken ) )
      return true;

    if( containsToken( subWords[ subWords.length - 1 ], t, subWordsAfter[ 0 ] ) )
      return true;

    return false;
  }

  //---------------------------------------------------------------------------

  public boolean containsWord( String word ) 
  {
    // Unlike the joining lookups, this checks the word exactly, without clean or lowercasing, and
    // accepts any word when the language is unmapped.
    return (language != UNKNOWN) ? contains( word ) : true;
  }

  //---------------------------------------------------------------------------

  private final boolean containsToken( String trim, String currToken, String pToken )
  {
    switch( language )
    {
    case UNKNOWN:
      return true;
    default:
    {
      // Tries the join without the middle token, then with it, each as-is and lowercased, and
      // finally the French suffix rule.
      String word = (trim + pToken).trim();
      word = clean( word );
      if( contains( word ) || contains( word.toLowerCase() ) )
        return true;

      word = (trim + currToken + pToken).trim();
      word = clean( word );
      if( contains( word ) || contains( word.toLowerCase() ) )
        return true;
      
      if( ignore( word, currToken ) )
        return true;
      
      return false;
    }
    }
  }
  
  //---------------------------------------------------------------------------

  private final boolean ignore( String word, String currToken )
  {
    switch( language )
    {
    case FRENCH:
      // For French, a word ending in the middle token plus a listed suffix counts as known; with
      // currToken -, the word dit-il matches through the suffix il.
      for( int i = 0; i < FRENCH_SUFFIXES.length; i++ )
        if( word.endsWith( currToken + FRENCH_SUFFIXES[ i ] ) )
          return true;
      
      return false;
      
    default:
      return false;
    }
  }
  
  //---------------------------------------------------------------------------

  private void loadDicoFromClass( String fileName ) throws LanguageException  
  {
    // Resources are looked up relative to this instance first, then to its class; if both fail, a
    // LanguageException is raised.
    inputStream = ResourceRoot.open( this, fileName );
    
    if( inputStream == null )
      inputStream = ResourceRoot.open( getClass(), fileName );
    
    if( inputStream == null )
      throw new LanguageException( "file not found: " + fileName );
  
    loadDicoFromStream( fileName );
  }

  //---------------------------------------------------------------------------
  
  private void loadDicoFromFile( String path ) throws LanguageException
  {
    try 
    {
      // Any failure here, including a parse error from loadDicoFromStream, is reported as file not
      // found.
      inputStream = new InputStreamReader( new FileInputStream( path), "UTF-8");
      loadDicoFromStream( path );
    } 
    catch( Exception e ) 
    {
      throw new LanguageException( "file not found: " + path );
    }
  }

  //---------------------------------------------------------------------------
  
  private void loadDicoFromStream( String path ) throws LanguageException
  {
    // Resets the read cursor, because the same fields serve every load when a constructor reads
    // several files.
    currentBufferSize = 0;
    currentByte = BUFFER_SIZE;
    buffer = new char[ BUFFER_SIZE ];
    
    String word = "";
    try 
    {
      char c;
      while( (c = read()) != EOF )
      { 
        // Each line is one word; carriage returns and newlines both end a word, so CRLF files work
        // and blank lines add nothing.
        if( (c == CARRIAGE_RETURN || c == NEW_LINE) && word.length() > 0 )
        {
          words.add( word );
          word = "";
        }
        else if (c != NEW_LINE && c != CARRIAGE_RETURN)
          word += c;
      }
      
      // Keeps a last word that has no line ending after it.
      if( word.length() > 0)
        words.add( word );
    } 
    catch( IOException e ) 
    {
      throw new LanguageException( "Unable to parse the file: " + path );
    }
      
    // Drops the reader and buffer once the word set is built.
    inputStream = null;
    buffer = null;
  }
  
  //---------------------------------------------------------------------------
  
  private char read() throws IOException
  {
    // Once the stream has reported its end, every further call returns EOF.
    if (currentBufferSize == -1)
      return EOF;
    
    // Loops until the buffer holds characters, refilling from the reader; currentByte then walks
    // through the chunk.
    while (currentByte >= currentBufferSize)
    {
      currentBufferSize = inputStream.read(buffer);
      
      if( currentBufferSize == -1 )
        return EOF;
      currentByte = 0;
    }
    
    return buffer[ currentByte++ ];
  }
  
  //---------------------------------------------------------------------------

  public static Dictionary Get( String language )
  {
    try 
    {
      // Builds a dictionary without the English and various lists; on failure the stack trace is
      // printed and null is returned.
      return new Dictionary( language, false );
    } 
    catch( LanguageException e ) 
    {
      e.printStackTrace();
      return null;
    }
  }
  
  //---------------------------------------------------------------------------

  public static Dictionary GetGerman()
  {
    return Get( "de" );
  }
  
  //---------------------------------------------------------------------------

  public static Dictionary GetFrench()
  {
    return Get( "fr" );
  }

  //---------------------------------------------------------------------------

  public static Dictionary GetItalian()
  {
    return Get( "it" );
  }

  //---------------------------------------------------------------------------

  public static Dictionary GetEnglish()
  {
    return Get( "en" );
  }

  //---------------------------------------------------------------------------

}
