// Stand-in for an outside library's collection constructor (createCollection).
package factory;

public interface ObjectFactory {

    Object createCollection();
}
