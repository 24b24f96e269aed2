// Stand-in for Firebase's LibraryVersion (here j7.a_2).
package j7;

/**
 * Holds no fields, unlike Firebase's LibraryVersion, which carries a library name and a version.
 */
public final class a_2 {
}
