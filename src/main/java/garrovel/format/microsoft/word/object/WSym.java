/*
 * Node for a Word symbol element. readAttributes captures the font name and the hexadecimal
 * character code, and getChar turns that code into a one-character string. For the Symbol font,
 * the 0xF000 offset is removed and the result is remapped through a static table to a Unicode code
 * point; other fonts keep the offset-free code as is. A missing table entry or a non-Symbol font
 * is reported on standard output and does not stop the conversion.
 */
package garrovel.format.microsoft.word.object;

import java.util.HashMap;

import garrovel.common.xml.XmlChild;
import garrovel.common.xml.XmlReader;
import garrovel.format.microsoft.object.MsNode;
import garrovel.format.microsoft.word.WordTag;

public class WSym extends MsNode
  {
    private String font;
    private String charCode;
    
    public WSym(MsNode parent)
      {
        super(WordTag.symbol,parent);
        // Starts empty rather than null, so getChar's font.equals comparison has a non-null
        // receiver before any attribute is read.
        this.font = "";
      }
    
    // Symbol font code points mapped to their Unicode equivalents
    private static HashMap<Integer,Integer> symbolMap = new HashMap<>();
    /**
     * Keys are the codes left after getChar subtracts 0xF000, and values are Unicode code points.
     */
    static
      {
        symbolMap.put((int) '"',8704); // ∀
        symbolMap.put((int) '$',8707); // ∃
        symbolMap.put((int) '\'',8717); // ∍
        symbolMap.put((int) '~',8764); // ∼
        symbolMap.put((int) '*',8727); // ∗
        symbolMap.put((int) '-',8722); // −
        symbolMap.put((int) '@',8773); // ≅
        symbolMap.put((int) '\\',8756); // ∴
        symbolMap.put((int) '³',8805); // ≥
        symbolMap.put((int) '£',8804); // ≤
        symbolMap.put((int) '^',8869); // ⊥
        symbolMap.put((int) 'µ',8733); // ∝
        symbolMap.put((int) '¥',8734); // ∞
        symbolMap.put((int) '¶',8706); // ∂
        symbolMap.put((int) '¹',8800); // ≠
        symbolMap.put((int) '»',8776); // ≈
        symbolMap.put((int) 'º',8801); // ≡
        symbolMap.put((int) '·',8226); // •
        symbolMap.put((int)'Ä',8855); // ⊗
        symbolMap.put((int) 'Å',8853); //  ⊕
        symbolMap.put((int) 'Æ',8709); //  ∅
        symbolMap.put((int) 'Ç',8745); //  ∩
        symbolMap.put((int) 'È',8746); //  ∪
        symbolMap.put((int) 'É',8835); //  ⊃
        symbolMap.put((int) 'Ê',8839); //  ⊇
        symbolMap.put((int) 'Ë',8836); //  ⊄
        symbolMap.put((int) 'Ì',8834); //  ⊂
        symbolMap.put((int) 'Í',8838); //  ⊆
        symbolMap.put((int) 'Î',8712); //  ∈
        symbolMap.put((int) 'Ï',8713); //  ∉
        symbolMap.put((int) 'Ð',8736); //  ∠
        symbolMap.put((int) 'Ñ',8711); //  ∇
        symbolMap.put((int) 'Õ',8719); //  ∏
        symbolMap.put((int) 'Ö',8730); //  √
        symbolMap.put((int) 'Ù',8743); // ∧
        symbolMap.put((int) 'Ú',8744); // ∨
        symbolMap.put((int) 'å',8721);// ∑
        symbolMap.put((int) 'ò',8747);// ∫
        symbolMap.put((int) '×',8901);// dot operator
      }
    
    
    @Override
    public XmlChild newChild(XmlReader xml)
      {
        // Every tag takes the default branch: it is logged to standard output and handed to the
        // base class.
        switch (xml.tag())
          {
            default:
              System.out.println(this+" "+xml.tag());
              return super.newChild(xml);
          }
      }
    
    @Override
    public void readAttributes(XmlReader xml)
      {
        // The current field value is passed as the fallback for each attribute.
        this.font = xml.value(ns("w:font"),this.font);
        this.charCode = xml.value(ns("w:char"),this.charCode);
      }
    
    public String getChar()
      {
        // Subtracting 0xF000 yields the table key. Example: charCode "F022" gives 0xF022 - 0xF000
        // = 0x22, the '"' key, which maps to 8704 (∀).
        int i =  Integer.parseInt(charCode,16) - 0xf000;
        try
          {
            // If the key is absent, get returns null and unboxing it into i throws; the catch logs
            // this and i keeps the offset-free code.
            if (this.font.equals("Symbol"))
              i = symbolMap.get(i);
            else
              System.out.println(this+" UNKNOWN FONT FOR CHAR "+i);
          }
        catch (Exception e)
          {
            System.out.println(this+" UNKNOWN SYMBOL "+i);
          }
        // The cast keeps only the low 16 bits, which holds every code point in the table.
        return ""+(char)i;
      }
    
    
  }
