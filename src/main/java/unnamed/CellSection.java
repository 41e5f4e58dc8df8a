/*
 * Marks which table section a TableCell2 belongs to: header, body or footer.
 */
package unnamed;

public enum CellSection
{
   Header, Body, Footer;
}
