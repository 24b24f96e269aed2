/*
 * Defines the one-method listener a controller calls with an untyped ArrayList of work spec ids.
 */
package controller;

import java.util.ArrayList;

/**
 * Told by a ConstraintController which of its work spec ids now have their constraint met.
 */
public interface ConstraintUpdateCallback {
    void reportEligible(ArrayList workSpecIds);
}
