/*
 * Plain data holder for an API response's headers, status code and message.
 */
package app.checkout;

import java.util.List;
import java.util.Map;

public class ApiMetadata {
    public Map<String,List<String>> headers;
    public int statusCode;
    public String message;
}
