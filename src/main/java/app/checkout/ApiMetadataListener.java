/*
 * Has a single method, so a lambda can implement it.
 */
package app.checkout;

/**
 * Told the metadata (headers, status) of each API response the checkout receives.
 */
public interface ApiMetadataListener {
    void onApiMetadata(ApiMetadata metadata);
}
