/*
 * A Picasso callback for the product image: success does nothing, and a failed load puts the app
 * logo into the activity's item image.
 */
package app.network;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import in.peldeto.freschopsbar.Activities.ProductDetailsActivity;
import in.peldeto.freschopsbar.R;

public class ProductImageErrorListener implements Callback {
    public final ProductDetailsActivity activity;

    public ProductImageErrorListener(ProductDetailsActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Exception e) {

        // The fallback also shows a placeholder while it loads and is fitted to the view's size.
        Picasso.get().load(R.drawable.logo).placeholder(R.drawable.logo_placeholder).fit().into(activity.item_image);

    }


}
