/*
 * Collects, per class name and CSS property, the values seen, passing the zIndex argument to
 * ValueCounter.count, and writes one CSS rule per class using each property's top value.
 * LiquidWriter calls setFont once per glyph run with the run's character count as zIndex, so
 * families, sizes and colors are tallied per class across the whole book before writeTo runs.
 */
package garrovel.format.epub.liquid;

import java.util.Map;

import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.FluentString;
import garrovel.common.collection.ValueCounter;

import unnamed.CssWriter;

public class StyleMapper extends BaseValueList<BaseValueList<ValueCounter>>
{



	public StyleMapper setFontFamily(String className, String fontName, int zIndex) {
		getOrCreate(className, "font-family", resolveFontFamily(fontName), zIndex);
		return this;
	}


	public StyleMapper setFontSize(String className, double fontsize, int zIndex) {
		// The size is truncated to whole points, e.g. 11.7 becomes 11pt.
		getOrCreate(className, "font-size", (int)fontsize + "pt", zIndex);
		return this;
	}


	public StyleMapper setColor(String className, String color, int zIndex) {
		getOrCreate(className, "color", color, zIndex);
		return this;
	}


	public StyleMapper setFont(String className, String fontName, double fontsize, String color, int zIndex) {
		setFontFamily(className, fontName, zIndex);
		setFontSize(className, fontsize, zIndex);
		setColor(className, color, zIndex);
		return this;
	}


	/**
	 * Class and property maps are created on first use, so any call registers both.
	 */
	public ValueCounter getOrCreate(String className, String what, String cssValue, int zIndex) {
		BaseValueList<ValueCounter> m = get(className);
		if( m == null ) put(className,m=new BaseValueList<ValueCounter>());
		ValueCounter ca = m.get(what);
		if( ca == null ) m.put(what, ca = new ValueCounter());
		ca.count(cssValue, zIndex);
		return ca;
	}


	public void writeTo(CssWriter css) {
		css.block("BEGIN STYLE MAPPER PART");

		// Class names become selectors as given, e.g. Body yields .Body { font-family:...; }.
		for( Map.Entry<String, BaseValueList<ValueCounter>> m1 : entrySet() ) {
			css.append( "."+m1.getKey() + " {\n" );
			for(  Map.Entry<String, ValueCounter> m2 : m1.getValue().entrySet() ) {
				css.append( " "+m2.getKey() + ":" + m2.getValue().top()+";\n" );
			}
			css.append(  "}\n\n");
		}

		css.block("END STYLE MAPPER PART");
	}


	/**
	 * Returns null when the class or property was never recorded.
	 */
	public String lookup(String className, String prop) {
		BaseValueList<ValueCounter> properties = get(className);
		if( properties == null ) return null;
		ValueCounter values = properties.get(prop);
		if( values == null ) return null;
		return values.top();
	}


	/**
	 * Matching is on the lowercased name's prefix: agaramond, palatino or book map to a Palatino
	 * stack, arial, helvetica or ipachambers to Arial/Helvetica, and everything else to Times New
	 * Roman, with single quotes turned into double quotes.
	 */
	public static String resolveFontFamily(String fontFamily) {
		fontFamily = fontFamily.toLowerCase();
		if( FluentString.startsWithAny( fontFamily , "agaramond", "palatino", "book" ) ) {
			return "'Palatino Linotype', 'Book Antiqua', Palatino, serif".replace('\'','"');
		}
		if( FluentString.startsWithAny(fontFamily, "arial", "helvetica", "ipachambers") ) {
			return "Arial, Helvetica, sans-serif";
		}
		return "'Times New Roman', Times, serif".replace('\'','"'); // "Times New Roman", Times, serif
	}


}
