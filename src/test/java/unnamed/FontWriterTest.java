package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The font tables, read back at the offsets of the OpenType spec. */
class FontWriterTest
{
	@Test
	void maxpHoldsTheCompositePointsInTheirOwnField()
	{
		FontData data = new FontData();
		data.maxCompositePoints = 12;
		MaxpTable maxp = new MaxpTable(data);
		maxp.build();
		byte[] b = maxp.data.toBytes();
		assertEquals(0, b[9]); // maxContours
		assertEquals(12, b[11]); // maxCompositePoints
	}

}
