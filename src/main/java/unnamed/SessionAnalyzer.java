/*
 * Analyses a folder of session CSVs named name_A or name_B, optionally followed by _LF. For each
 * file, the LL and RR detections feed a PageSpread. Its left and right curves are written to
 * derived files and sampled at five spreads into that name's GroupStats, as pre values for A and
 * post values for B. After all files, one compilation table is saved with a row per group plus a
 * mean row. The constructor runs the whole analysis.
 */
package unnamed;

import garrovel.common.Log;
import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.KeyList;
import garrovel.common.xml.NumberParser;

public class SessionAnalyzer {

    public BaseValueList<GroupStats> groups = new BaseValueList<>();
    public FileRef folder;

    public SessionAnalyzer(FileRef source) {
        this.folder = source;
        analyse();
    }

    public void analyse() {

        // The spreads at which each curve is sampled. Their order fixes both the column order and
        // the array index in GroupStats.
        int[] spreads = {50,60,70,80,90};
        for (FileRef file : folder.listChildren(".csv")) {
            // Names are split on underscores, so "S1_A_LF" gives name S1, session A and label LF.
            // A name with fewer than two parts makes tokens[1] throw.
            String[] tokens = file.baseName(true).split("_");
            String fileName = tokens[0];
            String fileType = tokens[1]; // A or B
            String fileLabel = tokens.length > 2 ? tokens[2] : ""; // LF or other
            boolean isInitial = fileType.equals("A"),
                    isFinal = fileType.equals("B"),
                    leftOp = fileLabel.equals("LF");
            // Column indices within each session CSV: the side label, the displacement and the
            // validity text.
            int side = 1, displacement = 3, valid = 6;
            Log.debug(this, ".analyse - name=" + fileName + ", session=" + fileType + ", laterality=" + fileLabel + ", file=" + file.name());


            // Files whose second token is neither A nor B are skipped entirely.
            if(isInitial || isFinal) {
                PageSpread page = new PageSpread(50, 750);
                CsvTable data = CsvFile.fromFile(file);

                // Process
                for (int r=1; r<data.rowCount(); r++) {
                    // Reading starts at row 1, so row 0 is never used as data. A displacement that
                    // can't be parsed counts as 0.
                    String[] cells = data.cells(r);
                    boolean success = FluentString.sameAs(cells[valid],"success");
                    double dist = NumberParser.toDouble(cells[displacement], 0);
                    String sideLabel = cells[side];
                    boolean leftDetection = sideLabel.equals("LL");
                    boolean rightDetection = sideLabel.equals("RR");

                    // Check the dist to side correspondence
                    if(leftDetection || rightDetection) {
                        // For LF files the sides are swapped: an LL detection is recorded on the
                        // right and an RR detection on the left.
                        if(leftOp)  leftDetection = !leftDetection;
                        page.addSample(leftDetection, dist, success);
                    }
                }

                page.reset();
                FileIO.write(file.derive("$_LL_"), page.left.toCsv("LL"+(isInitial?"-Pre":"-Post")));
                FileIO.write(file.derive("$_RR_"), page.right.toCsv("RR"+(isInitial?"-Pre":"-Post")));

                // There is one GroupStats per name. The A and B files of a name share it, so the
                // order of files doesn't matter.
                GroupStats group = groups.get(fileName);
                if(group == null) {
                    groups.put(fileName, group = new GroupStats(this, fileName));
                }
                group.setValues(isFinal, page.left.evaluateAt(spreads), page.right.evaluateAt(spreads));
            }
        }

        // Columns are grouped by spread and then by prefix: name, PreLL-50, PostLL-50, PreRR-50,
        // PostRR-50, PreLL-60 and so on. The value loops below follow the same order.
        String[] prefixes = {"PreLL-","PostLL-","PreRR-","PostRR-"};
        KeyList columns = new KeyList("name");
        for (int s : spreads) {
            for (String p: prefixes) {
                columns.add(p + s);
            }
        }

        // Sized to the spread count so that accumulate has arrays to add into. Every group needs
        // both an A file and a B file, because all four of its arrays are added.
        GroupStats mean = new GroupStats(this, "Mean", spreads.length);
        CsvTable dat = new CsvTable(columns.asArray());
        for (GroupStats group: groups.values()) {

            mean.accumulate(group);

            KeyList values = new KeyList(group.label);
            for (int i=0; i<spreads.length; i++) {
                values.add(NumberParser.toText(group.preLL[i]));
                values.add(NumberParser.toText(group.postLL[i]));
                values.add(NumberParser.toText(group.preRR[i]));
                values.add(NumberParser.toText(group.postRR[i]));
            }
            dat.addRow(values.asArray());
        }

        // Turns the sums into averages over the group count. With no groups, each entry becomes
        // 0/0, which is NaN.
        mean.divideBy(groups.size());
        KeyList values = new KeyList(mean.label);
        for (int i=0; i<spreads.length; i++) {
            values.add(NumberParser.toText(mean.preLL[i]));
            values.add(NumberParser.toText(mean.postLL[i]));
            values.add(NumberParser.toText(mean.preRR[i]));
            values.add(NumberParser.toText(mean.postRR[i]));
        }
        dat.addRow(values.asArray());

        dat.save(folder.child("$_Compilation.csv"));

    }

    public static void main(String... args) {
        FileRef folder = FileRef.relative("StudentsCSV/");
        new SessionAnalyzer(folder);
    }

}
