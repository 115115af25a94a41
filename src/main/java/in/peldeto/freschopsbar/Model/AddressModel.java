/*
 * Immutable holder for one saved address, built from the address-list JSON; every field is stored
 * and returned exactly as given, so coordinates and ids stay strings for the caller to parse.
 */
package in.peldeto.freschopsbar.Model;

public class AddressModel {
    private final String ua_id;
    private final String lat;
    private final String lng;
    private final String locality;
    private final String landmark;
    private final String city;
    private final String full_address;
    private final String other_text;
    private final String address_type;
    private final String city_id;

    /**
     * Twelve positional String parameters in the order ua_id, lat, lng, locality, landmark, city,
     * state, country, full_address, other_text, address_type, city_id. This must match the call in
     * DeliveryAddressListResponseListener, since swapped arguments still compile.
     */
    public AddressModel(String ua_id, String lat, String lng, String locality, String landmark, String city, String state, String country, String full_address, String other_text, String address_type, String city_id) {
        this.ua_id = ua_id;
        this.lat = lat;
        this.lng = lng;
        this.locality = locality;
        this.landmark = landmark;
        this.city = city;
        this.full_address = full_address;
        this.other_text = other_text;
        this.address_type = address_type;
        this.city_id = city_id;
    }

    /**
     * Getters are plain reads, and none checks for null.
     */
    public String getUa_id() {
        return ua_id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLocality() {
        return locality;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getCity() {
        return city;
    }

    public String getFull_address() {
        return full_address;
    }

    public String getOther_text() {
        return other_text;
    }

    public String getAddress_type() {
        return address_type;
    }

    public String getCity_id() {
        return city_id;
    }
}
