/*
 * Builds path geometry from a Properties element by descending Properties, PathGeometry,
 * GeometryPathType, PathPointArray and PathPointType, with one reader per level. Each level keeps
 * only its one expected child name, adds or sets that result on a newly created holder, and logs
 * any other element child under the Properties category; non-element nodes are skipped. Leaf
 * points take their anchor and two direction handles from coordinate-pair attributes, and a path's
 * open flag comes from PathOpen.
 */
package unnamed;


import garrovel.common.Util;
@SuppressWarnings("unused")
/**
 * Paths files tags
 * 
 */
public class PropertiesReader {

	/**
	 * Returns a GeometryHolder filled only from PathGeometry children; every other child is logged
	 * and skipped.
	 */
	public final static GeometryHolder read(XmlElement rootElement) throws Exception {
		// The name check runs before the holder is created, so a wrong root throws without
		// building anything.
		if(!rootElement.getName().equals("Properties")) {
			throw new Exception("garrovel.format.idml.parser.item.PropertiesReader: <Properties> element expected found <" + rootElement.getName() + ">");
		}

		GeometryHolder textFrame = new GeometryHolder();
		
		// parse subchilds
		for(int i = 0; i < rootElement.getChildCount(); i++) {
			XmlNode2 n = rootElement.getChild(i);
			switch(n.getType()) {
			case 0:
				XmlElement element = (XmlElement)n;
				String elementName = element.getName();
	
				if (elementName.equals("PathGeometry")) {
					// setPaths is called once for each PathGeometry child, in document order.
					textFrame.setPaths(readPathGeometry(element));
				} else {
					Util.log("garrovel.common.idml.parser.item.PropertiesReader: not yet implemented element '" + elementName + "'", 1, LogCategory.Properties);
				}
				break;
			} 
		}
		
		return textFrame;
	}
	
	/**
	 * PathGeometry tag
	 * 
	 */
	private final static PathGeometry readPathGeometry(XmlElement rootElement) {
		PathGeometry geometryPaths = new PathGeometry();
		
		// parse subtags
		for(int i = 0; i < rootElement.getChildCount(); i++) {
			XmlNode2 n = rootElement.getChild(i);
			switch(n.getType()) {
			case 0:
				XmlElement element = (XmlElement)n;
				String elementName = element.getName();
				if(elementName.equals("GeometryPathType")) {
					// Each GeometryPathType child adds one entry, so the entries keep document
					// order.
					geometryPaths.add(readPathGeometryType(element));
				} else {
					Util.log("garrovel.common.idml.parser.item.PropertiesReader: not yet implemented element '" + elementName + "'", 1, LogCategory.Properties);
				}
				break;
			} 
		}
		return geometryPaths;
	}





	/**
	 * GeometryPathType tag
	 * 
	 */
	private final static GeometryPathType readPathGeometryType(XmlElement rootElement) {
		GeometryPathType geometryPathType = new GeometryPathType();
		// parse custom attributes
		for(int i = 0; i < rootElement.getAttributeCount(); i++) {
			XmlAttribute att  = rootElement.getAttributeAt(i);
			// Only the exact, case-sensitive string true sets the flag, so PathOpen="True" or "1"
			// passes false; when PathOpen is absent, setFlag is never called.
			if(att.getName().equals("PathOpen")) {
				geometryPathType.setFlag(att.getValue().equals("true"));
			}
		}

		// parse sub tags
		for(int i = 0; i < rootElement.getChildCount(); i++) {
			XmlNode2 n = rootElement.getChild(i);
			switch(n.getType()) {
			case 0:
				XmlElement element = (XmlElement)n;
				String elementName = element.getName();
				if(elementName.equals("PathPointArray")) {
					// Each PathPointArray child adds one point array, so a path with two arrays
					// holds two.
					geometryPathType.add(readPathPointArray(element));
				} else {
					Util.log("garrovel.common.idml.parser.item.PropertiesReader: not yet implemented element '" + elementName + "'", 1, LogCategory.Properties);
				}
				break;
			} 
		}
		return geometryPathType;
	}

	/**
	 * PathPointArray tag
	 * 
	 */
	private final static PathPointArray readPathPointArray(XmlElement rootElement) {
		PathPointArray pointPaths = new PathPointArray();

		// parse sub tags
		for(int i = 0; i < rootElement.getChildCount(); i++) {
			XmlNode2 n = rootElement.getChild(i);
			switch(n.getType()) {
			case 0:
				XmlElement element = (XmlElement)n;
				String elementName = element.getName();
				if(elementName.equals("PathPointType")) {
					pointPaths.add(readPathPoint(element));
				} else {
					Util.log("garrovel.common.idml.parser.item.PropertiesReader: not yet implemented element '" + elementName + "'", 1, LogCategory.Properties);
				}
				break;
			} 
		}
		return pointPaths;
	}

	/**
	 * PathPointType tag
	 * 
	 */
	private final static PathPoint readPathPoint(XmlElement rootElement) {
		PathPoint point = new PathPoint();

		// parse custom attributes
		for(int i = 0; i < rootElement.getAttributeCount(); i++) {
			XmlAttribute att  = rootElement.getAttributeAt(i);
			String name = att.getName(); 
			if(name.equals("Anchor")) {
				// Each of these three attributes is a coordinate pair: index 0 goes to X and index
				// 1 to Y. parseDoubles must therefore yield at least two values or the indexing
				// throws ArrayIndexOutOfBoundsException; any further values are ignored.
				double[] values = Util.parseDoubles(att.getValue());
				point.setAnchorX(values[0]);
				point.setAnchorY(values[1]);
			} else if(name.equals("LeftDirection")) {
				double[] values = Util.parseDoubles(att.getValue());
				point.setLeftDirectionX(values[0]);
				point.setLeftDirectionY(values[1]);
			} else if(name.equals("RightDirection")) {
				double[] values = Util.parseDoubles(att.getValue());
				point.setRightDirectionX(values[0]);
				point.setRightDirectionY(values[1]);
			} else {
				// An unknown attribute is logged, and the remaining attributes are still parsed.
				Util.log("garrovel.common.idml.parser.item.PropertiesReader: unknown attribute '" + name + "'", 1, LogCategory.Properties);
			}
		}
		return point;
	}
}
