/*
 * Binds banner SliderModel items into GifImageView rows, loads each image with Glide and makes
 * each banner tappable. A tap opens CategoryProductActivity when pro_or_cat is "2" and
 * ProductDetailsActivity for any other value, passing the matching id and a name extra of "0".
 * Picasso is used only as a fallback when starting the Glide load throws.
 */
package in.peldeto.freschopsbar.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import in.peldeto.freschopsbar.Activities.CategoryProductActivity;
import in.peldeto.freschopsbar.Activities.ProductDetailsActivity;
import in.peldeto.freschopsbar.Model.SliderModel;
import in.peldeto.freschopsbar.R;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderViewHolder> {

    public List<SliderModel> sliders;
    public Context context;

    public SliderAdapter(List<SliderModel> sliders, Context context) {
        this.sliders = sliders;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return sliders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SliderViewHolder holder, int position) {

        SliderModel slider = sliders.get(position);
        try {
            // Glide cancels any earlier load into the same view, so a reused banner does not
            // receive an image from its previous item.
            Glide.with(context).load(slider.getImage()).placeholder(R.drawable.logo_placeholder_silder).into(holder.sliderImage);
        } catch (Exception e) {
            // Only exceptions thrown while setting up the Glide request reach this branch; a
            // failed download does not, because no Glide error handler is set.
            Picasso.get().load(R.drawable.logo).placeholder(R.drawable.logo_placeholder_silder).into(holder.sliderImage);
        }

        holder.sliderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pro_or_cat of "2" opens the category list with c_id; any other value, such as
                // "1", opens product details with product_id.
                if (slider.getPro_or_cat().equalsIgnoreCase("2")) {
                    context.startActivity(new Intent(context, CategoryProductActivity.class).putExtra("c_id", slider.getC_id()).putExtra("c_name", "0"));
                } else {

                    context.startActivity(new Intent(context, ProductDetailsActivity.class).putExtra("p_id", slider.getProduct_id()).putExtra("p_name", "0"));
                }
            }
        });
    }

    @NonNull
    @Override
    public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new SliderViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_slider, parent, false));
    }

    /**
     * Static, unlike the other holders in these adapters, because it uses nothing from the adapter
     * instance.
     */
    public static class SliderViewHolder extends RecyclerView.ViewHolder {

        public GifImageView sliderImage;

        public SliderViewHolder(@NonNull View itemView) {
            super(itemView);


            sliderImage = itemView.findViewById(R.id.image_slider2);
        }
    }
}
