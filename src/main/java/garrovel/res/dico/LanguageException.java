package garrovel.res.dico;

/**
 * Exception thrown when reading failed
 */
public class LanguageException extends Exception
{
  public LanguageException( String msg )
  {
    super( msg );
  }
  
}
