/*
 * Form-encoded Volley string request whose body carries only page_id, taken from the constructor;
 * the response and error listeners go straight to StringRequest.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import in.peldeto.freschopsbar.Activities.AboutUsActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for one static page (about, contact, FAQs, privacy, terms, cancellation) by its id.
 */
public class AboutUsRequest extends StringRequest {

    public final AboutUsActivity activity;
    public final String pageId;

    public AboutUsRequest(AboutUsActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String pageId) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.pageId = pageId;
    }

    /**
     * Volley calls getParams only when the method carries a body, such as POST, so a GET request
     * does not send the page id.
     */
    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page_id", pageId);
        return params;
    }
}
