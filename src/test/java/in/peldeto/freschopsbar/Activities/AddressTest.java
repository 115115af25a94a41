/*
 * Drives the delivery-address screens under Robolectric against an in-process Store. Each test
 * logs in a fresh user and sets the device location. It then either saves addresses straight into
 * the store or works through AddresslistActivity, SaveDeliveryLocationActivity and
 * SetDeliveryLocationActivity, building each screen from the intent the previous one started so
 * the same extras pass between them. Results arrive asynchronously, so every check waits with
 * Wait.until for the state it needs and then reads the store back. Backend.start() queues a
 * failure or a raw reply for a named call, to check how the screens handle a broken server.
 */
package in.peldeto.freschopsbar.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import backend.Store;
import in.peldeto.freschopsbar.Device;
import in.peldeto.freschopsbar.GlobalConfig.Globellink;
import in.peldeto.freschopsbar.R;
import in.peldeto.freschopsbar.Views;
import in.peldeto.freschopsbar.Wait;

/** Delivery addresses: the map screen, the saved list and the picker. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private Store store;
    private Store.User user;

    @Before
    public void setUp() {
        store = Device.boot();
        // The phone number is 9000005 followed by 100 to 998, because (int)(Math.random() * 899)
        // gives 0 to 898. The tests below index and count this user's addresses from zero.
        user = Device.logIn(store, "9000005" + (100 + (int) (Math.random() * 899)), "Neha Joshi");
        // These coordinates are the ones saved() stores, and the ones whose geocoded text the map
        // test expects first.
        Device.at(13.0604, 80.2496);
    }

    /**
     * Saves an address directly through the store, bypassing the screens, with the given flat
     * number and type text. It returns the last entry of the user's list after the save.
     */
    private Store.Address saved(String flat, String type) {
        // The fixed keys are copied into a HashMap because Map.of is immutable and the coordinates
        // are added afterwards.
        Map<String, String> form = new HashMap<>(Map.of("cd_id", user.id, "update_status", "No", "addressEdit_str", "Sector 5, Chennai",
                "flatNoEdit_str", flat, "landmark_str", "Near the lake", "otherAddressHeaderEt_str", type, "city_name_str", "Chennai"));
        form.put("latitude_str", "13.0604");
        form.put("longitude_str", "80.2496");
        store.saveAddress(form);
        return store.addressesOf(user).get(store.addressesOf(user).size() - 1);
    }

    /**
     * Takes results[0].formatted_address from the store's geocoder reply for a "lat,lng" string,
     * so the expectations follow the geocoder rather than fixed text. A reply that doesn't parse
     * fails the test as an AssertionError.
     */
    private String geocoded(String latlng) {
        try {
            return new JSONObject(store.geocode(latlng)).getJSONArray("results").getJSONObject(0).getString("formatted_address");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private SaveDeliveryLocationActivity mapScreen(Intent intent) {
        SaveDeliveryLocationActivity screen = Robolectric.buildActivity(SaveDeliveryLocationActivity.class, intent).setup().get();
        // setup() brings the activity up, but the map arrives later, and moving the camera before
        // then would fail.
        Wait.until(() -> screen.map != null);
        return screen;
    }

    private AddresslistActivity addressList() {
        AddresslistActivity list = Robolectric.buildActivity(AddresslistActivity.class).setup().get();
        // The shimmer is hidden once the list request ends, whether it succeeded or failed. That
        // is why the failure test can check errorLayout as soon as this returns.
        Wait.until(() -> list.shimmerView.getVisibility() == View.GONE);
        return list;
    }

    @Test
    public void addressSavedFromTheMapIsStoredAndListed() {
        AddresslistActivity list = addressList();
        list.addAddressButton.performClick();
        SaveDeliveryLocationActivity screen = mapScreen(shadowOf(list).getNextStartedActivity());
        // The address line first shows the geocoded text for the device location; Wait.settle then
        // lets the screen go quiet before the camera is moved.
        Wait.until(() -> screen.addressView.getText().toString().equals(geocoded("13.0604,80.2496")));
        Wait.settle(300);

        screen.map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(13.0712, 80.2634)));
        // Waiting for latitudeText as well as the address makes sure the save sends the moved
        // position, 13.0712, and not the starting one.
        Wait.until(() -> screen.addressView.getText().toString().equals(geocoded("13.0712,80.2634")) && "13.0712".equals(screen.latitudeText));
        screen.flatNoEdit.setText("12A, Lake View");
        screen.landmarkEdit.setText("Opposite the temple");
        // A checked home radio is stored as type "1" and listed back with the label Home.
        screen.homeRadio.setChecked(true);
        screen.saveButton.performClick();
        Wait.until(screen::isFinishing);

        Store.Address address = store.addressesOf(user).get(0);
        assertEquals("1", address.type);
        // The stored full address is the geocoded text the screen showed. City name and city id
        // are filled in without being typed.
        assertEquals(screen.addressView.getText().toString(), address.fullAddress);
        assertEquals("13.0712", address.lat);
        assertEquals("Chennai", address.city);
        assertEquals("2", address.cityId);
        AddresslistActivity reopened = addressList();
        View row = Views.row(reopened.addressRecycler, address.fullAddress);
        assertEquals("Home", Views.text(row, R.id.address_label));
    }

    @Test
    public void editChangesTheAddressOnTheServer() {
        // The address is saved with type "work", so opening edit must preselect the work radio and
        // prefill the flat number.
        Store.Address address = saved("Flat 2", "work");
        AddresslistActivity list = addressList();
        Views.row(list.addressRecycler, "Sector 5, Chennai").findViewById(R.id.edit).performClick();
        SaveDeliveryLocationActivity screen = mapScreen(shadowOf(list).getNextStartedActivity());
        assertEquals("Flat 2", screen.flatNoEdit.getText().toString());
        assertTrue(screen.workRadio.isChecked());

        screen.flatNoEdit.setText("Flat 9");
        screen.saveButton.performClick();
        Wait.until(screen::isFinishing);
        // One address before and after, and the very same object, shows that the edit changed the
        // existing entry in place. The flat number is held in locality, and work comes back as
        // type "2".
        assertEquals(1, store.addressesOf(user).size());
        assertSame(address, store.addressesOf(user).get(0));
        assertEquals("Flat 9", address.locality);
        assertEquals("2", address.type);
    }

    @Test
    public void deleteAfterConfirmationRemovesIt() {
        saved("Flat 3", "home");
        AddresslistActivity list = addressList();
        Views.row(list.addressRecycler, "Sector 5, Chennai").findViewById(R.id.delete).performClick();
        // The delete icon removes nothing by itself; it only opens an AlertDialog, read here as
        // the latest dialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete this address?", ((android.widget.TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The adapter's list empties only after the confirmed delete returns, and only then are
        // the store and the toast checked.
        Wait.until(() -> list.addresses.isEmpty());
        assertTrue(store.addressesOf(user).isEmpty());
        assertEquals("Address deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickingAnAddressReturnsItAndAPlaceOpensTheMapOnIt() {
        // A free-text type such as "Mom's place" is shown unchanged as the row's label.
        saved("Flat 4", "Mom's place");
        SetDeliveryLocationActivity picker = Robolectric.buildActivity(SetDeliveryLocationActivity.class).setup().get();
        Wait.until(() -> picker.locationAdapter != null);
        View row = Views.row(picker.locationList, "Sector 5, Chennai");
        assertEquals("Mom's place", Views.text(row, R.id.address_label));

        picker.findPlaceLayout.performClick();
        Intent search = shadowOf(picker).getNextStartedActivity();
        Place place = Place.builder().setId("p1").setName("Marina Beach").setAddress("Kamarajar Salai, Chennai").setLatLng(new LatLng(13.05, 80.28)).build();
        // The search activity is answered with an Autocomplete result for a built Place. The
        // picker then opens the map screen with the place's name and address joined by ", ", and
        // its latitude as text: 13.05 becomes "13.05".
        shadowOf(picker).receiveResult(search, Activity.RESULT_OK, Autocomplete.intentFor(place));
        Intent onPlace = shadowOf(picker).getNextStartedActivity();
        assertEquals(SaveDeliveryLocationActivity.class.getName(), onPlace.getComponent().getClassName());
        assertEquals("Marina Beach, Kamarajar Salai, Chennai", onPlace.getStringExtra("place_address"));
        assertEquals("13.05", onPlace.getStringExtra("latitude"));

        // Tapping a saved row puts it in Globellink.selectedAddress, sets RESULT_OK and finishes,
        // so the caller reads the choice from that global.
        row.performClick();
        assertEquals("Flat 4", Globellink.selectedAddress.getLocality());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void failedAndUnreadableRepliesEndTheWaitAndSaySo() {
        // The thread count taken here is compared by Wait.queuesStopped at the end of the test.
        int threads = Wait.queueThreads();
        Backend.start().failNext("get_all_list_address", 500);
        assertEquals(View.VISIBLE, addressList().errorLayout.getVisibility());

        saved("Flat 3", "home");
        AddresslistActivity list = addressList();
        // An empty reply to delete counts as a failure: the toast appears and the row stays.
        Backend.start().replyNext("delete_address", "");
        Views.row(list.addressRecycler, "Sector 5, Chennai").findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.addresses.size());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveDeliveryLocationActivity.class).putExtra("ca_id", "0");
        ActivityController<SaveDeliveryLocationActivity> controller = Robolectric.buildActivity(SaveDeliveryLocationActivity.class, intent).setup();
        SaveDeliveryLocationActivity screen = controller.get();
        Wait.until(() -> screen.map != null);
        screen.flatNoEdit.setText("Flat 8");
        screen.landmarkEdit.setText("Near the lake");
        // The delete above left a toast with the same text, so it is cleared to be sure the next
        // one comes from the save.
        ShadowToast.reset();
        // A 500 and then a non-JSON body must each close the progress dialog, keep the screen open
        // and store nothing, so only the address saved earlier remains.
        Backend.start().failNext("update_address_save", 500);
        screen.saveButton.performClick();
        Wait.until(() -> !screen.progressDialog.isShowing());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        Backend.start().replyNext("update_address_save", "Service Unavailable");
        screen.saveButton.performClick();
        Wait.until(() -> !screen.progressDialog.isShowing());
        assertFalse(screen.isFinishing());
        assertEquals(1, store.addressesOf(user).size());
        controller.destroy();
        assertFalse(screen.apiClient.isConnected());
        Wait.queuesStopped(threads);
    }

    @Test
    public void emptyFlatNumberIsRefusedAndNothingIsSent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveDeliveryLocationActivity.class).putExtra("ca_id", "0");
        SaveDeliveryLocationActivity screen = mapScreen(intent);
        screen.landmarkEdit.setText("Near the lake");
        // The flat number is checked on the click itself, so the toast is there without waiting,
        // and no address reaches the store.
        screen.saveButton.performClick();
        assertEquals("Please enter house / flat number", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(store.addressesOf(user).isEmpty());
    }
}
