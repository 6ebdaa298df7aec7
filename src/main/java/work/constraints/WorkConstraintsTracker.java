/*
 * Combines seven constraint controllers into one decision per work spec id and relays it to a
 * single callback. The controllers report through this object as their ConstraintListener. On a
 * met report, each id is checked against every controller and only fully unconstrained ids are
 * passed on. Unmet reports pass through as they arrive. One lock serializes callbacks, checks,
 * spec replacement and reset.
 */
package work.constraints;

import controllers.BatteryChargingController;
import controllers.BatteryNotLowController;
import controllers.ConstraintController;
import controllers.NetworkConnectedController;
import controllers.NetworkNotRoamingController;
import controllers.NetworkStateController;
import controllers.NetworkUnmeteredController;
import controllers.StorageNotLowController;

import android.content.Context;

import androidx.work.Logger;

import model.WorkSpec;

import work.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class WorkConstraintsTracker implements ConstraintController.ConstraintListener {

    private static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    private final ConstraintsCallback listener;
    private final ConstraintController<?>[] controllers;
    private final Object lock;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, ConstraintsCallback listener) {
        Context appContext = context.getApplicationContext();
        this.listener = listener;
        this.controllers = new ConstraintController<?>[]{
                new BatteryChargingController(appContext, taskExecutor),
                new BatteryNotLowController(appContext, taskExecutor),
                new StorageNotLowController(appContext, taskExecutor),
                new NetworkConnectedController(appContext, taskExecutor),
                new NetworkUnmeteredController(appContext, taskExecutor),
                new NetworkNotRoamingController(appContext, taskExecutor),
                new NetworkStateController(appContext, taskExecutor)
        };
        this.lock = new Object();
    }

    @Override
    public void onConstraintsMet(List<String> workSpecIds) {
        synchronized (lock) {
            // The reported ids are only a trigger: an id is forwarded only if no controller
            // constrains it. The listener is called even when none qualify, with an empty list.
            List<String> eligibleWorkSpecIds = new ArrayList<>();
            for (String workSpecId : workSpecIds) {
                if (areConstraintsMet(workSpecId)) {
                    Logger.get().a(TAG, String.format("Constraints met for %s", workSpecId));
                    eligibleWorkSpecIds.add(workSpecId);
                }
            }
            // With a null listener, met and unmet reports are simply dropped.
            if (listener != null) {
                listener.onConstraintsMet(eligibleWorkSpecIds);
            }
        }
    }

    @Override
    public void onConstraintsUnmet(List<String> workSpecIds) {
        synchronized (lock) {
            // Unmet ids are forwarded unfiltered, because one unmet constraint is enough to hold
            // the work back.
            if (listener != null) {
                listener.onConstraintsUnmet(workSpecIds);
            }
        }
    }

    public boolean areConstraintsMet(String workSpecId) {
        synchronized (lock) {
            for (ConstraintController<?> controller : controllers) {
                // Stops at the first controller that constrains the id, so later controllers are
                // not consulted. The message names that controller's class.
                if (controller.isConstrained(workSpecId)) {
                    Logger
                            .get()
                            .a(
                                    TAG,
                                    String.format(
                                            "Work %s constrained by %s",
                                            workSpecId,
                                            controller
                                                    .getClass()
                                                    .getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    public void replaceWorkSpecs(Iterable<WorkSpec> workSpecs) {
        synchronized (lock) {
            // Callbacks are detached first so no controller reports back while some hold the new
            // specs and others the old ones. They are reattached only after every controller is
            // updated.
            for (ConstraintController<?> constraintController : controllers) {
                constraintController.setCallback(null);
            }
            for (ConstraintController<?> constraintController : controllers) {
                constraintController.replaceWorkSpecs(workSpecs);
            }
            for (ConstraintController<?> constraintController : controllers) {
                constraintController.setCallback(this);
            }
        }
    }

    public void reset() {
        synchronized (lock) {
            // Runs under the same lock, so a reset cannot interleave with a replacement, a check
            // or a relayed report.
            for (ConstraintController<?> controller : controllers) {
                controller.reset();
            }
        }
    }
}
