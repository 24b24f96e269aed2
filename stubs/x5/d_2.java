// Stand-in for Material Components' CutCornerTreatment.
package x5;

/**
 * Has an empty body, so it draws nothing, where Material Components adds a diagonal cut to the
 * corner path.
 */
public class d_2 extends e_2 {
}
