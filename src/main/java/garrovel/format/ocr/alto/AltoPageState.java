/*
 * Holds the state of one ALTO page while it is generated: the source and target page objects,
 * resolution and scale, a counter per element kind, a general counter map and the OCR record found
 * for each text. Element ids are built on the page id, which is "PAG_" plus Alto.id(pageIndex, 8).
 * Numbered ids append a per-kind counter through Alto.id(number, 6). reset clears the counters and
 * the OCR map only, so callers must set page, ocdPage, pageIndex and the scales again for each
 * page.
 */
package garrovel.format.ocr.alto;

import garrovel.common.collection.CounterMap;
import garrovel.common.collection.EntryMap;
import garrovel.format.ocr.alto.object.AltoPage;
import garrovel.ocd.object.OCDOcr;
import garrovel.ocd.object.OCDPage;
import garrovel.ocd.object.OCDText;

public class AltoPageState
{
  public AltoPage page;
  public OCDPage  ocdPage;

  public int      pageIndex       = 0;
  public float    dpiX            = 300;
  public float    dpiY            = 300;
  public float    scaleX          = 1;
  public float    scaleY          = 1;

  public int      blockCount      = 0;
  public int      lineCount       = 0;
  public int      stringCount     = 0;
  public int      spaceCount      = 0;
  public int      illustrationCount= 0;
  public int      graphicCount    = 0;
  public int      frameCount      = 0;
  public CounterMap  counters       = new CounterMap();

  public boolean  hasText         = false;

  public EntryMap<OCDText, OCDOcr> ocrByText = new EntryMap<>();

  /**
   * Clears only the counters, the counter map and the OCR map; page, ocdPage, pageIndex, dpi,
   * scale and hasText keep their values.
   */
  public void reset()
  {
    blockCount        = 0;
    lineCount         = 0;
    stringCount       = 0;
    spaceCount        = 0;
    illustrationCount = 0;
    graphicCount      = 0;
    frameCount        = 0;
    counters.reset();
    ocrByText.clear();
  }

  public String pageId()
  {
    return "PAG_" + Alto.id(pageIndex, 8);
  }

  public String scopedId(String id)
  {
    return pageId() + "_" + id;
  }

  public String numberedId(String id, int number)
  {
    return scopedId(id) + Alto.id(number, 6);
  }

  public String prefixedId(String id)
  {
    return pageId() + "_" + id;
  }

  /**
   * The counter is incremented before use, so the first block on a page gets number 1 and the
   * count after the page equals the number of ids issued.
   */
  public String nextBlockId()       { return numberedId("TB", ++blockCount); }
  public String nextLineId()        { return numberedId("TL", ++lineCount);  }
  public String nextStringId()      { return numberedId("ST", ++stringCount);  }
  public String nextSpaceId()       { return numberedId("SP", ++spaceCount);  }
  public String nextIllustrationId(){ return numberedId("IL", ++illustrationCount);}
  public String nextGraphicId()     { return numberedId("GE", ++graphicCount); }
  public String nextFrameId()       { return numberedId("CB", ++frameCount);   }
}
