/*
 * Sets up shared device state for the tests. boot starts the Backend store, registers the content
 * providers and resets Globellink's static values. logIn writes a completed user into that store
 * and the same session keys the login screen saves, and at grants location and feeds one position
 * to LocationManager. Tests call boot before logIn, which needs the returned store, and call both
 * before building any activity that reads the session or the position.
 */
package in.peldeto.freschopsbar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Backend;
import backend.Store;
import in.peldeto.freschopsbar.GlobalConfig.Globellink;

/**
 * What the device and the host do for the app under Robolectric: the backend replacement, the
 * content providers (Picasso's, the media store), a fresh process's globals, the position, a
 * logged-in user.
 */
public final class Device {
    private Device() {
    }

    /** A freshly started app process: the replacement up, Picasso's provider created, globals at their defaults. */
    public static Store boot() {
        Store store = Backend.start().store;
        // Picasso's provider is registered under the app package followed by Picasso's package
        // name as its authority.
        Robolectric.setupContentProvider(PicassoProvider.class, "in.peldeto.freschopsbar.com.squareup.picasso");
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Every value is reset on each boot, so a city, address or position chosen by an earlier
        // test never carries into the next one.
        Globellink.Global_city_id = "0";
        Globellink.Global_city_name = "";
        Globellink.Global_address = "";
        Globellink.Global_latitude = "0.0";
        Globellink.Global_longitude = "0.0";
        Globellink.selectedAddress = null;
        Globellink.local_latitude = "0";
        Globellink.local_longitude = "0";
        Globellink.local_address = "0";
        Globellink.local_city_name = "0";
        Globellink.local_ua_id = "0";
        return store;
    }

    /** Registers the mobile number with the replacement and stores the session as the login screen does. */
    public static Store.User logIn(Store store, String mobile, String name) {
        // The first call, with just the mobile number, creates the user. The lookup then supplies
        // the id that the second call needs to complete the profile with name and email.
        store.loginUser(Map.of("flag", "1", "user_id", mobile));
        Store.User user = store.userByMobile(mobile);
        // The email is built from the user id, so every user gets a distinct one.
        store.loginUser(Map.of("flag", "3", "user_id", user.id, "user_name", name, "user_email", "user" + user.id + "@shop.example"));
        // commit writes synchronously, so an activity built right after this call already reads
        // loggedin and user_id. The name and email are read back from the stored user rather than
        // from the parameters.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putBoolean("loggedin", true).putString("user_id", user.id).putString("user_name", user.name)
                .putString("user_mobile_no", mobile).putString("user_email", user.email)
                .putString("reffer_code", user.referralCode).commit();
        return user;
    }

    /** The device's location permission granted and its position known to LocationManager. */
    public static void at(double latitude, double longitude) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // The simulated location becomes the LocationManager's latest for the GPS provider, and it
        // is stamped with the current time.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }
}
