/*
 * Each constant carries the label that trackEvent writes as the event name.
 */
package app.checkout;

/**
 * Analytics events the checkout records.
 */
public enum EventName {
    ERROR_LOGGED("error logged");

    public final String label;

    EventName(String label) {
        this.label = label;
    }
}
