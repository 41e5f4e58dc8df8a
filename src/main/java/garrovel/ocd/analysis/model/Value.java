/*
 * Parses a number that may carry a percent sign. value(of) then resolves it as either an absolute
 * amount or that percentage of a reference, and the static helpers build arrays from several
 * strings or one space-separated string.
 */
package garrovel.ocd.analysis.model;

import garrovel.common.collection.FluentString;
import garrovel.common.fx.beans.PString;
import garrovel.common.xml.NumberParser;

public class Value
{
	public Value(PString string){ this(string.get()); }

	/**
	 * Every "%" is removed wherever it appears. Empty or unparsable text gives -1, and a null
	 * string fails at trim.
	 */
	public Value(String value){
		value = value.trim();
		if(value.contains("%")){
			percent = true;
			value = value.replace("%", "");
		}
		this.value = FluentString.isNullOrEmpty(value)
			? -1 : NumberParser.parseDouble(value, -1.0);
	}

	public Value(double value, boolean percent){
		this.value = value;
		this.percent = percent;
	}

	/**
	 * For "25%", value(200) gives 25*200/100 = 50; without the percent flag, 25 is returned as is.
	 */
	public double value(double of){ return percent ? value*of/100d : value; }
	public boolean isPercent(){ return percent; }
	public boolean isNegative(){ return value < 0; }
	public boolean isPositive(){ return value > 0; }

	public static Value[] Array(PString... strings){
		Value[] values = new Value[strings.length];
		for(int v=0;v<values.length;v++){
			values[v] = new Value(strings[v]);
		}
		return values;
	}

	public static Value[] SplitSpace(PString string){
		String[] strings = string.splitSpace();
		Value[] values = new Value[strings.length];
		for(int v=0;v<values.length;v++){
			values[v] = new Value(strings[v]);
		}
		return values;
	}

	@Override public String toString(){ return value+(percent?"%":""); }

	/**
	 * -1 stands for empty or unparsable input and cannot be told apart from a parsed -1.
	 */
	public double value;
	public boolean percent = false;
}
