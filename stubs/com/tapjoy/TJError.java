// Stand-in for Tapjoy's error.
package com.tapjoy;

public class TJError {
    public final String message;

    TJError(String message) {
        this.message = message;
    }
}
