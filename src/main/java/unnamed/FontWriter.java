/*
 * Serializes the tables built from an SVGFont, either to a file or to an in-memory array. write
 * builds the TableSet and then writes each table's bytes in the order getTables returns them.
 * close hands the DataOutputStream wrapper that write stored in out to FileIO.close, so it has a
 * stream to release only after write has run. writeTo prints a FileNotFoundException and still
 * calls close.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import garrovel.common.Log;
import garrovel.common.collection.DocumentList;
import garrovel.ocd.object.font.SVGFont;

public class FontWriter
{ 
    public TableSet tableSet;
	public SVGFont font;
	public DataOutputStream out;
	
	public FontWriter(SVGFont f)
	{
		tableSet=new TableSet(f);
	}
	
	public void writeTo(File file)
	{
        try
        {
            write(new FileOutputStream(file));
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        finally
        {
            close();
        }
	}
	
	public void write(OutputStream out2)
	{
		out=out2 instanceof DataOutputStream?(DataOutputStream)out2:new DataOutputStream(out2);
		tableSet.build();
		
		DocumentList<FontTable> tables=tableSet.getTables();
		
		// An empty table set writes nothing and returns before any table is touched.
		if (tableSet.getSize()==0)
        {
			Log.debug(this, ".open - font size is zero");
			return;
		}
	    
        for (FontTable table:tables)
		{
			TableWriter2 tableWriter=table.getTableWriter();
            
            try
            {
                // Writes to the raw stream; a failed table stops the write and is reported to the
                // caller.
                out2.write(tableWriter.toBytes());
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        }
	}
	
    public byte[] toBytes()
    {
        ByteArrayOutputStream out=new ByteArrayOutputStream();
        write(out);
        // Closing a ByteArrayOutputStream has no effect on its contents, so toByteArray after
        // close() still returns the written bytes.
        close();
        return out.toByteArray();
    }
    
	public void close()
	{
		FileIO.close(new Closeable[]{out});
	}
}
