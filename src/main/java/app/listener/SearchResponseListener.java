/*
 * Parses the search endpoint's reply into the search fragment's product list. The reply is
 * "<status>~@~<payload>". On success the payload is a JSON array of groups, each holding an image
 * path prefix in product_discount_image and a nested JSON string of products in link_product. Each
 * product becomes a ProductModel appended to fragment.products, and a new ProductAdapter over that
 * list is then set on the recycler.
 */
package app.listener;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import es.dmoral.toasty.Toasty;

import in.peldeto.freschopsbar.Adapter.ProductAdapter;
import in.peldeto.freschopsbar.Fragment.SearchFragment;
import in.peldeto.freschopsbar.Model.ProductModel;
import in.peldeto.freschopsbar.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.Strings;

public class SearchResponseListener implements Response.Listener<String> {

    private final SearchFragment fragment;

    public SearchResponseListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onResponse(String response) {
        final String[] data = response.split("~@~");
        fragment.progressBar.setVisibility(View.GONE);
        // The spinner and requestInProgress are both reset before the isAdded check, so even a
        // reply that is dropped still frees the flag.
        fragment.requestInProgress = 0;
        // A reply that arrives after the user left the screen has nowhere to show.
        if (!fragment.isAdded()) {
            return;
        }
        // Status "0" means the payload is a JSON array of groups. Any other status shows the
        // payload as the error text, or the app's own when there is none.
        if (data[0].trim().equalsIgnoreCase("0")) {
            Log.d("log_data", Strings.newBuilderOne("onResponse: ").append(data[1]).toString());
            try {
                JSONArray array = new JSONArray(data[1]);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    // searchHint is overwritten for each group, so each product's image is its own
                    // group's prefix joined to its main_image. For example, "img/" and "a.png"
                    // give "img/a.png"; res_icon is likewise taken from the group.
                    fragment.searchHint = jsonObject.getString("product_discount_image");
                    try {
                        // link_product holds a JSON string that is parsed separately. A malformed
                        // string, or a product missing any field, ends only that group's loop.
                        // Products read before the failure stay in the list, and the remaining
                        // groups still load.
                        JSONArray arrayItem = new JSONArray(jsonObject.getString("link_product"));
                        for (int j = 0; j < arrayItem.length(); j++) {
                            JSONObject product = arrayItem.getJSONObject(j);
                            ProductModel model = new ProductModel((fragment.searchHint + product.getString("main_image")), product.getString("product_name"), product.getString("description"), product.getString("p_id"), product.getString("minimum_qunatity"), product.getString("carting_quantity"), product.getString("less_than_one_price"), product.getString("greater_than_one_price"), product.getString("unit"), product.getString("product_discount"), product.getString("gross_weight"), product.getString("net_weight"), jsonObject.getString("res_icon"), product.getString("coa_id"), product.getString("item_qty"), product.getString("whole"), product.getString("stock_out"));
                            // Products are appended to whatever fragment.products already holds;
                            // the list is not cleared here.
                            fragment.products.add(model);
                        }
                    } catch (JSONException e) {
                        e.getStackTrace();
                        Log.d("log_data", "onResponse: " + e.getMessage());
                    }
                }
                // The adapter is built once, after all groups are read, over the full list.
                fragment.productAdapter = new ProductAdapter(fragment.products, fragment.requireContext(), 1, fragment);
                fragment.searchRecycler.setAdapter(fragment.productAdapter);

            } catch (Exception e) {
                e.printStackTrace();
                String message = fragment.getResources().getString(R.string.something_wrong);
                Toasty.error(fragment.requireContext(), message, Toast.LENGTH_SHORT, true).show();
            }
        } else {
            // For a non-zero status the payload text itself is shown, untrimmed; for example,
            // "1~@~No products" shows "No products".
            Toasty.error(fragment.requireContext(), data.length > 1 ? data[1] : fragment.getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT, true).show();
        }
    }
}
