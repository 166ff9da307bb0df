// Stand-in for Tapjoy's action request; this stand-in makes none.
package com.tapjoy;

public interface TJActionRequest {
}
