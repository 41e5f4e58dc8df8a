/*
 * Implemented by nodes that can report their owning NavDocument.
 */
package garrovel.format.epub.content.nav;

public interface Navigable {
  NavDocument navigation(); 
}
