/*
 * Stand-in for the payment SDK's device token store (lib.core, not served): keeps the list in
 * private preferences.
 */
package lib.core.common.util.device;

import android.content.Context;

import org.json.JSONArray;

public class DeviceTokenStore {
    public static void saveDeviceTokenInfo(Context context, JSONArray tokens) {
        context.getSharedPreferences("device_tokens", Context.MODE_PRIVATE).edit()
                .putString("device_token_info_list", tokens.toString()).apply();
    }
}
