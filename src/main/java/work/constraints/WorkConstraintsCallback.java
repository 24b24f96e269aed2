/*
 * One callback, given a list of work spec id strings.
 */
package work.constraints;

import java.util.List;

/**
 * Told which work spec ids have all their constraints met.
 */
public interface WorkConstraintsCallback {
    void onAllConstraintsMet(List<String> workSpecIds);
}
