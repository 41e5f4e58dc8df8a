/*
 * Creates an "item" element and moves a leading list number out of the text into an AkomaNum
 * child, returning the remaining text.
 */
package garrovel.format.akomantoso;

public class AkomaListItem extends AkomaGenericNode
{
  public static final String TAG = "item";

  public AkomaListItem(AkomaEntry parent)
  {
    super(TAG, parent);
  }

  public String setNumber(String text)
  {
    // Accepts only digits 1-9 (no 0), one lowercase letter, or a run of "i", with an optional "(",
    // a "." or ")", and then whitespace.
    if (text.matches("^(\\t| )*\\(?([1-9]+|[a-z]|i+)(\\.|\\))(\\t| )+.*$"))
    {
      // A "." at index 3 or earlier ends the number; otherwise the ")" does. Example "(a) text":
      // there is no ".", so idx becomes 3, the number is "(a)", and "text" is returned.
      int idx = text.indexOf(".")+1;
      if (idx==0 || idx>4) idx = text.indexOf(")")+1;
      new AkomaNum(this).cdata = text.substring(0, idx);
      // Skips exactly one character after the number, so only a single space or tab separator is
      // removed.
      return text.substring(idx+1);
    }
    return text;
  }
}
