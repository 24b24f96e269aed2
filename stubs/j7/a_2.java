// Stand-in for Firebase's LibraryVersion (shrunk name j7.a_2).
package j7;

public final class a_2 {
}
