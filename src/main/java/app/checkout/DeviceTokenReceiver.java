package app.checkout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import lib.core.common.util.device.DeviceTokenStore;

import org.json.JSONArray;

/**
 * Reads the device token info list from the broadcast result extras and hands it on to be stored.
 */
public final class DeviceTokenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Passing true returns an empty bundle instead of null when no result extras were set, so
        // a missing list skips storing.
        Bundle extras = getResultExtras(true);
        if ((extras != null) && (extras.getString("device_token_info_list") != null)) {
            try {
                // Malformed JSON throws here and the catch drops it, so nothing is stored for that
                // broadcast.
                JSONArray deviceTokensInfoList = new JSONArray(
                        extras.getString("device_token_info_list")
                );
                DeviceTokenStore.saveDeviceTokenInfo(context, deviceTokensInfoList);
            } catch (Exception e) { }
        }
    }
}
