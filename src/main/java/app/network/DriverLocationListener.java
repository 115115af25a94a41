/*
 * Handles the result of a Firestore document read that carries a driver's live position for an
 * order. If the document's last order id matches the selected order, it stops polling and hides
 * the map. Otherwise it parses latitude and longitude and moves the camera there. It then either
 * animates the existing marker or adds a new one, and zooms in. Any failure while reading or
 * parsing hides the map.
 */
package app.network;

import android.location.Location;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import in.peldeto.freschopsbar.Activities.OrderFoodActivity;
import in.peldeto.freschopsbar.GlobalConfig.Globellink;
import in.peldeto.freschopsbar.R;

public class DriverLocationListener implements OnCompleteListener<DocumentSnapshot> {
    public final OrderFoodActivity activity;

    public DriverLocationListener(OrderFoodActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onComplete(@NonNull Task<DocumentSnapshot> task) {

        // A failed task is only logged, and the map and polling flag are left as they were.
        if (task.isSuccessful()) {

            try {
                String idSnapshot = String.valueOf(task.getResult().get("last_c_order_id"));
                // When the driver's last order id equals the order on screen, activity.polling is
                // cleared and the map is hidden instead of being updated.
                if (idSnapshot.equalsIgnoreCase(Globellink.orderHistoryModel_selected.getC_order_id())) {
                    activity.polling = false;
                    activity.mapLayout.setVisibility(View.GONE);
                } else {
                    String latitudeSnapshot = String.valueOf(task.getResult().get("latitude"));
                    String longitudeSnapshot = String.valueOf(task.getResult().get("longitude"));
                    // A missing field turns into the text "null" through String.valueOf, and
                    // parsing it throws NumberFormatException. That exception is caught below and
                    // hides the map.
                    double latitude = Double.parseDouble(latitudeSnapshot);
                    double longitude = Double.parseDouble(longitudeSnapshot);
                    activity.position = new LatLng(latitude, longitude);
                    activity.googleMap.moveCamera(CameraUpdateFactory.newLatLng(activity.position));
                    // The Location object only carries the coordinates to animateMarker. The
                    // provider name has no other use here.
                    Location carLocation = new Location("providerlocation");
                    carLocation.setLatitude(latitude);
                    carLocation.setLongitude(longitude);
                    String driverName = String.valueOf(task.getResult().get("rider_username"));
                    MarkerOptions marker = new MarkerOptions()
                            .position(activity.position)
                            .rotation(0.0f)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_driver_marker))
                            .title(driverName);


                    // The first update creates the marker and stores it on the activity. Later
                    // updates move that same marker, so only one driver marker exists.
                    if (activity.marker != null) {
                        OrderFoodActivity.animateMarker(carLocation, activity.marker);
                    } else {
                        // If adding the marker fails, it is only printed. The marker stays null,
                        // and the next update tries to add it again.
                        try {
                            activity.marker = activity.googleMap.addMarker(marker);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The camera is first moved instantly to the position and then animated to
                    // zoom 15.5 at the same point.
                    float zoomLevel = (float) 15.5;
                    activity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(activity.position, zoomLevel));
                }

            } catch (Exception e) {
                activity.mapLayout.setVisibility(View.GONE);
            }
        } else {
            Log.d("TAG", "Error getting documents: ", task.getException());
        }
    }
}
