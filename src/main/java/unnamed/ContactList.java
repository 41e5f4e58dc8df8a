/*
 * Typed list of Contact records built on the library's document list, adding no members.
 */
package unnamed;

import garrovel.common.collection.DocumentList;

public class ContactList extends DocumentList<Contact> {

}
