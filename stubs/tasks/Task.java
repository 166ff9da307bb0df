// Stand-in for Google Play services' task (shrunk names): a result that its listeners get on the main looper.
package tasks;

import android.os.Handler;
import android.os.Looper;

public class Task {
    private final Object result;

    public Task(Object result) {
        this.result = result;
    }

    public Task addOnSuccessListener(SuccessListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }
}
