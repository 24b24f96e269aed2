// Stand-in for Material Components' RoundedCornerTreatment.
package x5;

/**
 * Has an empty body, so it draws nothing, where Material Components adds a rounded arc to the
 * corner path.
 */
public class i_2 extends e_2 {
}
