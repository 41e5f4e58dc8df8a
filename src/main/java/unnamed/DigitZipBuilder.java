/*
 * Trains the classifier on the labelled folder, then reads each image from a raw zip archive. It
 * cuts each image into grid cells, predicts one digit per cell and copies the original image into
 * a new project archive under that digit string. The training dataset's Grid is reused for
 * cropping, so training and reading use the same cell positions.
 */
package unnamed;

import java.io.IOException;

import garrovel.common.Utils;

public class DigitZipBuilder
{
    public static void main(String ... args)
    {
        Utils.printLine("Start");

        String path = "E:/projects/scoreboard/";

        Dataset  dataset    = new Dataset().load(path+"learn/",true);
        SampleList trainSet = dataset.samples();

        Utils.printLine("Train");
        Classifier c = new Classifier();
        c.train(trainSet);

        ProjectConfig prj = ProjectConfig.create(path+"FR.zip").open();

        Archive archive = Archive.open(path+"/FR-raw.zip");
        int n=0;
        for(ArchiveFile file : archive) {
            // Entries are unlabelled, so every sample carries -1 and only the prediction matters.
            ImageSample[] samples = new ImageEntry(dataset.grid,file.getName(),false).setImage(file.readImage()).samples();
            String digits = "";
            for(int i=0; i<samples.length; i++) {
                int digit = c.predict(samples[i]);
                // With the default grid this builds eight digits, giving names such as
                // "04120387-fr.jpg".
                digits += digit+"";
            }
            Utils.printLine((++n) +") "+file.getName()+" -> "+digits);
            try {
                prj.add(digits+"-fr.jpg",file.openStream());
            } catch(IOException iex) {
                iex.printStackTrace();
            }
            // The check follows the increment, so at most 10001 files are handled.
            if(n > 10000) { break; }
        }
        archive.close();
        prj.close();
        Utils.printLine("Done");
    }
}
