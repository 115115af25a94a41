/*
 * Shows categories as cards, each with an icon and a name, and highlights the card whose id
 * matches the model's click id. Icons load through Picasso with a placeholder and fall back to a
 * bundled logo if the remote load fails. Taps on a card go to the OnitemfoodClickListener given to
 * the constructor, along with the tapped position and the whole category list, so the caller
 * decides what opening a category means.
 */
package in.peldeto.freschopsbar.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import in.peldeto.freschopsbar.Model.CategoryModel;
import in.peldeto.freschopsbar.R;

import java.util.List;

public class UpperCateAdapter extends RecyclerView.Adapter<UpperCateAdapter.UpperCateViewHolder> {

    public List<CategoryModel> categories;
    public Context context;
    public OnitemfoodClickListener clickListener;

    public UpperCateAdapter(List<CategoryModel> categories, Context context, OnitemfoodClickListener clickListener) {
        this.categories = categories;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Binds the icon, name and highlight for one category. The ResourceType suppression covers
     * reading color resources through getString so that Color.parseColor can parse them.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull UpperCateViewHolder holder, int position) {
        CategoryModel model = categories.get(position);
        // Picasso shows logo_placeholder while loading. onSuccess needs no work because the image
        // is already set into the holder's icon.
        Picasso.get().load(model.getIcon_img()).placeholder(R.drawable.logo_placeholder).into(holder.icon, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Exception e) {
                // On any load failure the icon is loaded again from the local logo drawable, so a
                // failed remote image is replaced by the app logo.
                Picasso.get().load(R.drawable.logo).placeholder(R.drawable.logo_placeholder).into(holder.icon);
            }
        });
        holder.name.setText(model.getCat_name());

        // A row is selected when its own c_id equals its click_id, ignoring case. For example,
        // c_id 7 with click_id 7 gets light_primary, and anything else gets white. getC_id() must
        // not be null. Both branches set a color, so a reused card never keeps a stale highlight.
        if(model.getC_id().equalsIgnoreCase(model.getClick_id())){
            holder.card.setCardBackgroundColor(Color.parseColor(context.getString(R.color.light_primary)));
        }else{
            holder.card.setCardBackgroundColor(Color.parseColor(context.getString(R.color.white)));
        }
    }

    @NonNull
    @Override
    public UpperCateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_uppercate, parent, false);
        return new UpperCateViewHolder(view, clickListener);
    }

    public class UpperCateViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public CardView card;
        public OnitemfoodClickListener listener;

        public UpperCateViewHolder(@NonNull View itemView, OnitemfoodClickListener listener) {
            super(itemView);
            this.listener = listener;

            icon = itemView.findViewById(R.id.image_cate);
            name = itemView.findViewById(R.id.cate_name);
            card = itemView.findViewById(R.id.click_cate_upper);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) once the holder is
                    // no longer bound; such a tap is ignored, so the list is never indexed with it.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.openCategory(itemView, getAdapterPosition(), categories);
                    }
                }
            });
        }
    }

    /**
     * The hosting screen implements this callback. pos indexes into list, which is the adapter's
     * own categories field passed by reference.
     */
    public interface OnitemfoodClickListener {
        void openCategory(View view, int pos, List<CategoryModel> list);
    }
}
