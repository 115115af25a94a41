/*
 * Picasso callback for the category image. The image layout is made visible only once the image
 * loads; on failure this callback leaves it unchanged.
 */
package app.network;

import android.view.View;

import com.squareup.picasso.Callback;

import in.peldeto.freschopsbar.Activities.CategoryProductActivity;

public class CategoryImageLoadCallback implements Callback {

    public final CategoryProductActivity activity;

    public CategoryImageLoadCallback(CategoryProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.imageLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception e) {

    }
}
