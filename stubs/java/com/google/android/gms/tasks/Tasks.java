// Stand-in for com.google.android.gms.tasks.Tasks (Google Play services tasks): makes tasks that are
// already complete, with a value or with a failure.
package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Builds tasks that are already finished and whose listeners ignore the activity, unlike Play
 * services, which removes activity-bound listeners when that activity stops.
 */
public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new CompletedTask<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return new CompletedTask<>(null, e);
    }

    private static final class CompletedTask<TResult> extends Task<TResult> {
        private final TResult result;
        private final Exception failure;

        CompletedTask(TResult result, Exception failure) {
            this.result = result;
            this.failure = failure;
        }

        @Override
        public boolean isSuccessful() {
            return failure == null;
        }

        @Override
        public TResult getResult() {
            if (failure != null) {
                // Play services throws RuntimeExecutionException here instead.
                throw new IllegalStateException("The task failed", failure);
            }
            return result;
        }

        @Override
        public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
            listener.onComplete(this);
            return this;
        }

        @Override
        public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
            if (failure == null) {
                listener.onSuccess(result);
            }
            return this;
        }

        @Override
        public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
            if (failure != null) {
                listener.onFailure(failure);
            }
            return this;
        }
    }
}
