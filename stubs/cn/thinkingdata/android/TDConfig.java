// Replacement of the analytics SDK (not served here): the app id of an instance; records are logged
// in place of the upload to the receiver URL.
package cn.thinkingdata.android;

import android.content.Context;

public class TDConfig {
    final Context context;
    final String appId;

    private TDConfig(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /**
     * serverUrl is ignored in this stub, while ThinkingData's SDK sends its records to that
     * address.
     */
    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(context.getApplicationContext(), appId);
    }
}
