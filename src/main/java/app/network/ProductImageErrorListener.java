package app.network;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import in.peldeto.freschopsbar.Activities.ProductDetailsActivity.ProductImageCallback;
import in.peldeto.freschopsbar.R;

/**
 * When a product image fails to load, the bundled logo goes into the same view; success needs no
 * action.
 */
public class ProductImageErrorListener implements Callback {
    public final ProductImageCallback imageCallback;

    public ProductImageErrorListener(ProductImageCallback imageCallback) {

        this.imageCallback = imageCallback;

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Exception e) {

        Picasso.get().load(R.drawable.logo).placeholder(R.drawable.logo_placeholder).fit().into(imageCallback.activity.item_image);

    }


}
