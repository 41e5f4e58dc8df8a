/*
 * Empty public class with no fields, constructors or methods.
 */
package garrovel.app;

public class Stub
{
}
