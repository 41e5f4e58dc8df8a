package garrovel.format.epub.replica;

import garrovel.common.collection.PropertyMap;
import garrovel.format.epub.EpubWriter;
import garrovel.format.epub.OCDConverter;
import garrovel.insight.Insight;
import garrovel.ocd.object.OCDDocument;

import unnamed.CommandLine;
import unnamed.FileRef;
import unnamed.PageDistillerBase;

public class Replica extends OCDConverter
{

public Replica()
{
}

public Replica(PropertyMap options)
{
	setProps(options);
}

@Override
public EpubWriter writer(OCDDocument document, FileRef outdir, PageDistillerBase distiller)
{
	return new ReplicaWriter(document,outdir,distiller);
}

/** Convert the given input to an EPUB at the given output location. */
public static PropertyMap
Convert(FileRef input, FileRef output, PropertyMap options, FileRef... extraInputs)
{
	Replica converter = new Replica(options);
	return converter.convert(input,output,extraInputs);
}

public static void
main(String... args)
{
	CommandLine cmd = new CommandLine(args);
		// This sample conversion is off; restore its file to run it before any argument is read.
		FileRef pdfNever = null;
		//pdfNever = FileRef.of("D:/OneDrive/Work/Example/Customer/GDL.pdf");
		if (pdfNever!=null)
			Convert(pdfNever, pdfNever.replaceExtension(".epub"), null);

	// With no positional argument the viewer starts instead of a conversion.
	if (cmd.positionalCount()==0)
		Insight.main();
	else
	{
		FileRef input = cmd.firstExisting();
		if (input != null)
			if (input.isDirectory())
				ReplicaHotFolder.startHotFolder(args);
			else
			{
				// Without a second .epub argument, the output lands beside the input with its
				// extension replaced.
				FileRef output = cmd.secondExisting(".epub");
				if (output==null)
					output = input.replaceExtension(".epub");
				Convert(input,output,cmd.options);
			}
	}
}

}//class
