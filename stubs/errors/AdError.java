// Stand-in for the ironSource SDK's error (shrunk names).
package errors;

public class AdError {
    public static final int NOT_STARTED = 1;
    public static final int NO_VIDEO = 2;

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
