/*
 * Shows promo codes in a RecyclerView, one row per PromoModel with its code and discount message.
 * Rows are inflated from custom_promocode without a parent, and binding sets only text, so there
 * are no click handlers or images to reset on reuse. The fields are final, but the list is held by
 * reference, so later changes to it show once the adapter is notified.
 */
package in.peldeto.freschopsbar.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.peldeto.freschopsbar.Model.PromoModel;
import in.peldeto.freschopsbar.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.PromoViewHolder> {

    public final Context context;
    public final List<PromoModel> promos;

    public PromoAdapter(Context context, List<PromoModel> promos) {
        this.context = context;
        this.promos = promos;
    }

    @Override
    public int getItemCount() {
        return promos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull PromoViewHolder holder, int position) {

        PromoModel model = promos.get(position);
        holder.promoName.setText(model.getPromo_code());
        holder.promoMessage.setText(model.getDisc_msg());
    }

    @SuppressLint("InflateParams")
    @NonNull
    @NotNull
    @Override
    public PromoViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params of custom_promocode's root view;
        // the matching lint warning is suppressed.
        return new PromoViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_promocode,null));
    }

    public class PromoViewHolder extends RecyclerView.ViewHolder {

        public TextView promoName, promoMessage;

        public PromoViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);

            promoName    = itemView.findViewById(R.id.promo_name_txt);
            promoMessage = itemView.findViewById(R.id.promocode_msg);
        }
    }
}
