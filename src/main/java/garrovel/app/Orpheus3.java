/*
 * Converts a PDF or OCD file to formatted JSON stored beside it. A PDF is first converted by
 * Dexter to an OCD file with the same base name. That OCD file is then loaded, turned into JSON by
 * JsonOCD and written with a .json extension; for example, scan.pdf gives scan.ocd and then
 * scan.json.
 */
package garrovel.app;

import garrovel.common.Log;
import garrovel.common.interfaces.Unjammable;
import garrovel.dexter.Dexter;
import garrovel.ocd.analysis.DexterProps;
import garrovel.ocd.format.json.JsonOCD;
import garrovel.ocd.object.OCDDocument;

import unnamed.JsonParser2;
import unnamed.JsonObject3;
import unnamed.FileIO;
import unnamed.FileRef;
import unnamed.CommandLine;

public class Orpheus3
        implements Unjammable {

    public static void main(String... args) {
        DexterProps props = new DexterProps();
        CommandLine cl = new CommandLine(args);
        // No positional argument uses PaperDoe.pdf; two or more positional arguments do nothing.
        switch (cl.positionalCount()) {
            case 0:
                convert(FileRef.resolve("PaperDoe.pdf"));
                return;
            case 1:
                convert(cl.firstExisting());
                return;
        }

    }


    public static void convert(FileRef pdf) {
        DexterProps props = new DexterProps();

        if (pdf.hasExtension(".pdf")) {

            // The Dexter result is closed before the .ocd file is loaded below.
            new Dexter(props).convertFile(pdf, pdf).close();

            pdf = pdf.withExtension(".ocd");
        }

        // load ocd
        OCDDocument ocd = new OCDDocument(pdf);

        // convert to json
        JsonOCD converter = new JsonOCD();
        JsonObject3 json = JsonParser2.toJson(converter.load(ocd));

        // store json
        FileRef jsonFile = pdf.withExtension(".json");
        FileIO.writeText(jsonFile, json.format(" "));

        Log.debug(Orpheus3.class, ".convert" +
                " - file written: " + jsonFile);

    }

}
