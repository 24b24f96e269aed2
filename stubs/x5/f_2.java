// Stand-in for Material Components' EdgeTreatment (a plain straight edge).
package x5;

public class f_2 {
}
