/*
 * Declares an empty class with no fields or methods.
 */
package cyretix.paradva.niknetwork;

public class Sliding {

}
