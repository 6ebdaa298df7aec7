package controllers;

import java.util.ArrayList;
import java.util.List;

import app.constraints.ConstraintTracker;
import model.WorkSpec;

/**
 * Watches one device condition for the work that needs it. The work ids that need the condition
 * are listened for on the tracker; each change of the tracked state tells the callback whether
 * those ids are met or unmet.
 */
public abstract class ConstraintController<T> implements work.constraints.ConstraintListener<T> {

    /**
     * Hears whether the work ids of one controller have its condition met.
     */
    public interface ConstraintListener {
        void onConstraintsMet(List<String> workSpecIds);

        void onConstraintsUnmet(List<String> workSpecIds);
    }

    private final List<String> matchingWorkSpecIds = new ArrayList<>();
    private final ConstraintTracker<T> tracker;
    private T currentValue;
    private ConstraintListener callback;

    ConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    /**
     * Whether the work needs the condition this controller watches.
     */
    abstract boolean hasConstraint(WorkSpec workSpec);

    /**
     * Whether the given state fails the condition.
     */
    abstract boolean isConstrainedBy(T value);

    public void setCallback(ConstraintListener callback) {
        if (this.callback != callback) {
            this.callback = callback;
            updateCallback();
        }
    }

    public void replaceWorkSpecs(Iterable<WorkSpec> workSpecs) {
        matchingWorkSpecIds.clear();
        for (WorkSpec workSpec : workSpecs) {
            if (hasConstraint(workSpec)) {
                matchingWorkSpecIds.add(workSpec.id);
            }
        }
        if (matchingWorkSpecIds.isEmpty()) {
            tracker.removeListener(this);
        } else {
            tracker.addListener(this);
        }
        updateCallback();
    }

    public void reset() {
        if (!matchingWorkSpecIds.isEmpty()) {
            matchingWorkSpecIds.clear();
            tracker.removeListener(this);
        }
    }

    /**
     * True only for an id that needs the condition while the last known state fails it.
     */
    public boolean isConstrained(String workSpecId) {
        return currentValue != null && isConstrainedBy(currentValue) && matchingWorkSpecIds.contains(workSpecId);
    }

    @Override
    public void onChanged(T newValue) {
        currentValue = newValue;
        updateCallback();
    }

    private void updateCallback() {
        if (matchingWorkSpecIds.isEmpty() || callback == null) {
            return;
        }
        // an unknown state counts as unmet
        if (currentValue == null || isConstrainedBy(currentValue)) {
            callback.onConstraintsUnmet(matchingWorkSpecIds);
        } else {
            callback.onConstraintsMet(matchingWorkSpecIds);
        }
    }
}
