// Stand-in for Google Play services' task success listener (shrunk names).
package tasks;

public interface SuccessListener {
    void onSuccess(Object result);
}
