// Stand-in for Tapjoy's placement: no content server. Once connected, a request readies plain content,
// which shows as the content screen; events come on the main looper.
package com.tapjoy;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class TJPlacement {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String name;
    private final TJPlacementListener listener;
    private boolean contentReady;

    /** The placement's content screen. */
    public static class ContentActivity extends android.app.Activity {
    }

    TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.context = context;
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public void requestContent() {
        main.post(() -> {
            if (!Tapjoy.isConnected()) {
                listener.onRequestFailure(this, new TJError("not connected"));
                return;
            }
            contentReady = true;
            listener.onRequestSuccess(this);
            listener.onContentReady(this);
        });
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentReady = false;
        context.startActivity(new Intent(context, ContentActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        main.post(() -> listener.onContentShow(this));
    }
}
