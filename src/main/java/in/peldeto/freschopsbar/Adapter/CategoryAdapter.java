/*
 * Shows categories with an image and a name, and opens the product screen for a category when its
 * row is tapped. Each image loads through Picasso with a placeholder and falls back to the logo
 * drawable if the load fails. The tap handler is set again on every bind, so it always carries the
 * model for the row's current position.
 */
package in.peldeto.freschopsbar.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import in.peldeto.freschopsbar.Activities.CategoryProductActivity;
import in.peldeto.freschopsbar.Model.CategoryModel;
import in.peldeto.freschopsbar.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryhViewHolder> {
    public Context context;
    public List<CategoryModel> categories;

    public CategoryAdapter(List<CategoryModel> categories, Context context) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryhViewHolder holder, int position) {
        CategoryModel model = categories.get(position);
        // The placeholder stays until the download finishes, and onError swaps in the bundled logo
        // so a failed download still leaves an image in the slot.
        Picasso.get()
                .load(model.getImage())
                .placeholder(R.drawable.logo_placeholder)
                .into(holder.categoryImage, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get().load(R.drawable.logo)
                                .placeholder(R.drawable.logo_placeholder).into(holder.categoryImage);
                    }
                });
        holder.categoryNameText.setText(model.getCat_name());
        // The opened screen gets the category's id and name as the extras "c_id" and "c_name".
        holder.clickLayout.setOnClickListener(v -> context.startActivity(new Intent(context, CategoryProductActivity.class)
                .putExtra("c_id", model.getC_id())
                .putExtra("c_name", model.getCat_name())));

    }

    @NonNull
    @Override
    public CategoryhViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the row still takes
        // its layout parameters from the parent.
        return new CategoryhViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_category, parent, false));
    }

    public class CategoryhViewHolder extends RecyclerView.ViewHolder {
        public ImageView categoryImage;
        public TextView categoryNameText;
        public LinearLayout clickLayout;

        public CategoryhViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryImage = itemView.findViewById(R.id.image_cate);
            categoryNameText = itemView.findViewById(R.id.cate_name);
            clickLayout = itemView.findViewById(R.id.click_cate);
        }
    }
}
