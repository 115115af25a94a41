/*
 * Volley string request for search whose form parameters carry the fragment's user id, the global
 * city id, the keyword and a fixed "web_app" value of "App". Volley calls getParams when it builds
 * the request body. As a result, userId and the city id are read when the request is sent, not
 * when it is constructed.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import in.peldeto.freschopsbar.Fragment.SearchFragment;
import in.peldeto.freschopsbar.GlobalConfig.Globellink;

import java.util.HashMap;
import java.util.Map;

public class SearchStringRequest extends StringRequest {

    private final SearchFragment fragment;
    private final String searchKeyword;

    public SearchStringRequest(SearchFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String searchKeyword) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.searchKeyword = searchKeyword;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", fragment.userId);
        params.put("city_id", Globellink.Global_city_id);
        params.put("search_keyword", searchKeyword);
        params.put("web_app", "App");
        return params;
    }
}
