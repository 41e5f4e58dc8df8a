/*
 * Reads a MAT file, takes the struct stored under the name subj1_3, converts its emg field to a
 * double matrix and prints its height and width.
 */
package unnamed;

public class EmgReader
{
	public static void main( String... args )
	{
		try
		{
			MatFile file = new MatFile( FileRef.locate( "subj1_3.mat" ) );
			file.read();

			MatStruct struct = (MatStruct)file.get( "subj1_3" );

			MatArray emg = (MatArray)struct.field( "emg" );

			double[][] array = emg.toDoubleMatrix();

			System.out.println( "h=" + array.length + ", w=" + array[ 0 ].length );
		} catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
}
