package work.constraints;

import java.util.List;

/**
 * Hears which work ids have all their constraints met, and which have one unmet.
 */
public interface ConstraintsCallback {
    void onConstraintsMet(List<String> workSpecIds);

    void onConstraintsUnmet(List<String> workSpecIds);
}
