package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The characters of a Unicode block with their numeric HTML character references, such as "é"
 * and "&#233;".
 */
public class WebEntities
  {
    public static final String[] blockNames = { "basic_latin", "latin_1_supplement", "latin_extended_a", "general_punctuation" };
    private static final int[][] RANGES = { { 0x20, 0x7E }, { 0xA0, 0xFF }, { 0x100, 0x17F }, { 0x2000, 0x206F } };

    private final int[] range;

    /** An unknown block name throws. */
    public WebEntities(String blockName)
      {
      range = RANGES[Arrays.asList(blockNames).indexOf(blockName)];
      }

    public List<String> characters()
      {
      List<String> list = new ArrayList<>();
      for (int c = range[0]; c <= range[1]; c++)
        list.add(String.valueOf((char) c));
      return list;
      }

    /** The references of characters(), in the same order. */
    public List<String> entities()
      {
      List<String> list = new ArrayList<>();
      for (int c = range[0]; c <= range[1]; c++)
        list.add("&#" + c + ";");
      return list;
      }
  }
