// Stand-in for an outside library's one-argument function (resolve).
package function;

public interface Transform {

    Object resolve(Object input);
}
