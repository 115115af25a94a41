/*
 * Handles a failed search request by hiding the progress bar and replacing the product list with
 * an empty one bound to a new adapter, so earlier results vanish. It also resets requestInProgress
 * to 0.
 */
package app.listener;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import in.peldeto.freschopsbar.Adapter.ProductAdapter;
import in.peldeto.freschopsbar.Fragment.SearchFragment;

import java.util.ArrayList;

public class SearchErrorListener implements Response.ErrorListener {

    private final SearchFragment fragment;

    public SearchErrorListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.products = new ArrayList<>();
        fragment.productAdapter = new ProductAdapter(fragment.products, fragment.requireContext(), 1, fragment);
        fragment.searchRecycler.setAdapter(fragment.productAdapter);
        fragment.requestInProgress = 0;
    }
}
