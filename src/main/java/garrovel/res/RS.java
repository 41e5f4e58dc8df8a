/*
 * Reads an entire input stream into a byte array, using a chunk size based on the stream's
 * available byte count but never below 64 KiB. A null stream or a read failure gives null rather
 * than an exception.
 */
package garrovel.res;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RS
{
  public static final int MIN_BUFFER_SIZE = 64 * 1024;
  
  //---------------------------------------------------------------------------
  
  public static byte[] ReadBytes( InputStream is )
  {
    return ReadBytes( is, -1 );
  }
  
  //---------------------------------------------------------------------------

  public static byte[] ReadBytes( InputStream is, int bufferSize )
  {
    if( is == null )
      return null;
    
    // Worked numbers: a request of -1 with available() reporting 1000 gives 65536, while a request
    // of 200000 stays 200000.
    bufferSize = BufferSize( is, bufferSize );
    
    // Wrapping is skipped when the stream already buffers; closing the wrapper on success also
    // closes the caller's stream.
    BufferedInputStream bis = (is instanceof BufferedInputStream) ? (BufferedInputStream)is : new BufferedInputStream( is );
    ByteArrayOutputStream baos = new ByteArrayOutputStream( bufferSize );

    try
    {
      byte[] data = new byte[bufferSize];

      int length;
      
      while( (length = bis.read( data )) != -1 )
        baos.write( data, 0, length );

      byte[] dataOut = baos.toByteArray();

      bis.close();
      baos.close();

      return dataOut;
    }
    catch( Exception ex )
    {
      ex.printStackTrace();
      return null;
    }
  }
  
  //---------------------------------------------------------------------------

  public static int BufferSize( InputStream is, int bufferSize )
  {
    if( bufferSize <= 0 )
    {
      try
      {
        // If available() throws, the size stays non-positive and the minimum below takes over.
        bufferSize = is.available();
      }
      catch( IOException e )
      {
      }
    }
    
    return Math.max( bufferSize, MIN_BUFFER_SIZE );
  }
  
  //---------------------------------------------------------------------------
    
  /**
   * Test purpose
   */
  public static void main( String... a )
  {
    System.out.println( "RS" );
  }
  
  //---------------------------------------------------------------------------
}
