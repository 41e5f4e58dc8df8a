/*
 * Opens a titled chart pane through FxRootPane's launchFX and declares two tables of width/height
 * pairs; main only calls showChart.
 */
package unnamed;

import garrovel.common.fx.FxRootPane;

public class ChartDemo {


	public static void showChart()
	{
		FxRootPane chartPane = new FxRootPane("Garrovel's Chart Pane");
		chartPane.launchFX();
		
		int[][] sizesA = {
			{475,30}, 
			{500,30}
		};
		int[][] sizesB = {
			{400,30}, 
			{450,30}
		};
		
		Object o = null;
	}

	public static void main(String ... ars)
	{
		showChart();
	}
	
	
}
