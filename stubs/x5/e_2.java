// Stand-in for Material Components' CornerTreatment (how a shape's corner is drawn).
package x5;

public class e_2 {
}
