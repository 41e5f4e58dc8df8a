/*
 * Declares an empty class with no fields or methods of its own.
 */
package garrovel.projects.zoubi.cuble;

public class CubleStub
{

}
