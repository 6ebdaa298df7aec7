/*
 * Abstract callback that keeps the request it was built with and declares three handlers: success,
 * error with an exception, and a result carrying a Bundle.
 */
package app.callbacks;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.internal.a_2;
import com.facebook.l_2;

public abstract class ResultHandler {

    private final l_2<?> request;

    public ResultHandler(l_2<?> request) {
        this.request = request;
    }


    public abstract void onSuccess(a_2 response);

    public abstract void onError(a_2 response, FacebookException error);

    public abstract void onResult(a_2 response, Bundle resultBundle);
}
