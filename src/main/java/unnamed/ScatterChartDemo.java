/*
 * Opens a JavaFX scatter chart and replays the CSV rows of one trial side into it, from the last
 * row backwards, one pair of points per second. Chart setup and each data point go through Fx.Run.
 * The one-second sleeps run on the calling thread, so points appear one after another.
 */
package unnamed;

import garrovel.common.Utils;
import garrovel.common.fx.FxRootPane;
import garrovel.common.fx.base.Fx;
import garrovel.common.fx.charts.FxScatterChart;
import garrovel.common.xml.NumberParser;

public class ScatterChartDemo {

    public static String csvDirectory = "D:/OneDrive/Work/Institute/Projects/Foot/csv/";

    public static void plotTrials() {

        String side = "LL";

        FxRootPane root = new FxRootPane("Garrovel's Chart Pane");
        root.launchFX();

        FxScatterChart chart = new FxScatterChart(300, 700, 10, -0.5f,1.5f,0.5f);

        // Attach the chart and its mean series
        Fx.Run(()->{
            root.add(chart);
            root.scene().handleEvents(chart);
            Fx.Run(()->{
                chart.addSeries(side, "Mean");
            });
        });

        CsvTable data = CsvFile.fromCsv(csvDirectory);
        // Runs from the last row down to row 2, so rows 0 and 1 are never plotted.
        for (int r=data.rowCount()-1; r>1; r--) {
            Row row = data.row(r);
            if(row.valueMatches("trial",side)) {
                Utils.sleepMillis(1000);
                // r is copied because the lambda needs an effectively final variable. Adding
                // finalR/500 to y keeps points from different rows apart; row 250, for example, is
                // raised by 0.5.
                int finalR = r;
                Fx.Run(()->{
                    // Dashes become spaces before the split, so "500-20" gives first token "500".
                    // That token is read with 500 as the fallback.
                    String[] tokens = row.getString(side.startsWith("L") ? "left_params" : "right_params").replace("-", " ").split(" ");
                    chart.addData(row.getString("trial"), row.getIntOr("obs", 0), row.getIntOr("goal", 0) + finalR/500f);
                    chart.addData("Mean", NumberParser.toInt(tokens[0], 500), 0.5f + finalR/500f);
                });
            }
        }

    }

    public static void main(String... args) {
        plotTrials();
    }
}
