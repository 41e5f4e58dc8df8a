/*
 * Keeps a document's image entries keyed by filename, offering loose lookup by name, reordering by
 * a trailing number and access to raw bytes. Entries come in through addEntry, either from archive
 * files or from PNG bytes with a path.
 */
package garrovel.format.ocr.omnipage.object.handlers;

import java.util.Collections;

import garrovel.common.Log;
import garrovel.common.collection.BaseValueList;
import garrovel.common.collection.KeyList;
import garrovel.common.collection.TextBuilder;
import garrovel.common.xml.NumberParser;
import garrovel.format.ocr.omnipage.object.OmniDocument;
import garrovel.format.ocr.omnipage.object.OmniImageEntry;

import unnamed.ArchiveFile;
import unnamed.FileRef;

public class OmniImager extends OmniHandler<OmniImageEntry> {
  public static final String TAG = "images";

  public OmniImager(OmniDocument doc) {
    super(TAG,doc);
  }

  /**
   * Returns the last concatenated number in a string (beware of spaces!)
   */
  private static int parseTrailingInt(String key) {
    key = FileRef.baseName(key,true);
    // Text after the last '-', '_' or space is parsed, e.g. "page_12" gives 12; with no separator,
    // or one only at index 0, the whole base name is parsed, with 0 as the fallback argument.
    int dash = key.lastIndexOf('-');
    int bar = key.lastIndexOf('_');
    int space = key.lastIndexOf(' ');
    int last = Math.max(Math.max(dash,bar),space);
    if(last>0) key=key.substring(last+1);
    return NumberParser.toInt(key,0);
  }
  
  
  public OmniImageEntry get( String key,  String prefix) {
    OmniImageEntry entry =  get(key);
    // After the exact key misses, prefix plus key is tried while the key loses its first char,
    // stopping once it is 4 chars or fewer; with key "abcdef" and prefix "p" this tries "pabcdef"
    // then "pbcdef".
    while(entry==null&&prefix!=null&&key.length()>4) {
      entry =  get(prefix+key);
      key=key.substring(1);
    }
    return entry;
  }
  
  
  public OmniImager sort() {

    KeyList keys = map.keyList();
    // Keys are ordered by their trailing number; Collections.sort is stable, so keys with equal
    // numbers keep their order.
    Collections.sort(keys,(k1,k2)->{
      int lp1 = parseTrailingInt(k1),lp2 = parseTrailingInt(k2);
      return lp1-lp2;
    });
    Log.debug(this,".sort - keys: "+keys);
    BaseValueList<OmniImageEntry> sorted = new BaseValueList<>();
    for(String key:keys) {
      sorted.put(key,get(key));
    }
    // The map is replaced by a new list rebuilt in sorted key order.
    map = sorted;
    return this;
  }


  
  public byte[] image(String imageName) {
    // Looks up the exact name first, then its FileRef.normalize form; otherwise it logs every
    // stored entry path and returns null.
    if (has(imageName)) {
      return get(imageName).data();
    }
    if (has(FileRef.normalize(imageName))) {
      return get(FileRef.normalize(imageName)).data();
    }
    TextBuilder sb = new TextBuilder();
    for (OmniImageEntry e : this) {
      sb.append(e.entryPath+";");
    }
    Log.warn(this,".image - not found: "+imageName+" in "+sb);
    return null;
  }

  @Override
  public OmniImageEntry addEntry( ArchiveFile e) {
    OmniImageEntry img =new OmniImageEntry(this, e);
    return add(img);
  }

  public OmniImageEntry addEntry( byte[] png, String path) {
    OmniImageEntry img =new OmniImageEntry(this,png,path);
    return add(img);
  }

}
