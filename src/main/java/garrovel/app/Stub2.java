/*
 * Declares an empty public class in this package, with no members.
 */
package garrovel.app;

public class Stub2 { }
