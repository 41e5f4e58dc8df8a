package garrovel.common.fx.charts;

import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.ScatterChart;
import javafx.scene.chart.XYChart;

/**
 * A scatter chart of numbers over fixed axes, its series found by name.
 */
public class FxScatterChart extends ScatterChart<Number, Number>
{
	public FxScatterChart(double xMin, double xMax, double xTick, double yMin, double yMax, double yTick)
	{
		// Bounded NumberAxis constructors turn auto-ranging off, so points outside these bounds
		// fall off the plot.
		super(new NumberAxis(xMin, xMax, xTick), new NumberAxis(yMin, yMax, yTick));
	}

	public FxScatterChart addSeries(String... names)
	{
		// Series are made in the order named; names already present are kept.
		for (String name : names) series(name);
		return this;
	}

	/**
	 * Adds a point to the series of that name, which is made when missing.
	 */
	public FxScatterChart addData(String series, Number x, Number y)
	{
		series(series).getData().add(new XYChart.Data<>(x, y));
		return this;
	}

	private XYChart.Series<Number, Number> series(String name)
	{
		for (XYChart.Series<Number, Number> s : getData())
			if (s.getName().equals(name)) return s;
		XYChart.Series<Number, Number> s = new XYChart.Series<>();
		s.setName(name);
		getData().add(s);
		return s;
	}
}
