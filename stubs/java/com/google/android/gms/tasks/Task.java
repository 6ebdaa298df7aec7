// Stand-in for com.google.android.gms.tasks.Task (Google Play services tasks, an AAR that plain
// Maven cannot use). Tasks made by the other stand-ins are already complete: listeners run at once
// on the calling thread.
package com.google.android.gms.tasks;

import android.app.Activity;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    /**
     * Throws when the task failed; callers check isSuccessful first.
     */
    public abstract TResult getResult();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener);
}
