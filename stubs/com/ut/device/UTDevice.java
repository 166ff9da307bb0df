// Stand-in for Alibaba's UTDID: a device id made from the device's build, the same on every call.
package com.ut.device;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.UUID;

public class UTDevice {
    public static String getUtdid(Context context) {
        String utdid = UUID.nameUUIDFromBytes((Build.FINGERPRINT + Build.MODEL).getBytes()).toString();
        Log.d("UTDevice", "getUtdid " + utdid);
        return utdid;
    }
}
