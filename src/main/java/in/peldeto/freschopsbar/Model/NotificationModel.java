/*
 * Immutable notification record of five strings, each returned unchanged by its getter.
 */
package in.peldeto.freschopsbar.Model;

public class NotificationModel {
    /**
     * entry_date is kept as the raw string supplied; no date parsing or formatting happens here.
     */
    private final String entry_date;
    private final String title;
    private final String message;
    private final String p_id;
    /**
     * include_image is stored as text, not as a boolean.
     */
    private final String include_image;

    public NotificationModel(String entry_date, String title, String message, String p_id, String include_image) {
        this.entry_date = entry_date;
        this.title = title;
        this.message = message;
        this.p_id = p_id;
        this.include_image = include_image;
    }

    public String getEntry_date() {
        return entry_date;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getP_id() {
        return p_id;
    }

    public String getInclude_image() {
        return include_image;
    }
}
