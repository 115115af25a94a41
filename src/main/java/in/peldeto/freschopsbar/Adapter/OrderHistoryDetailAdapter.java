/*
 * Lists the line items of one order, one row per OrderHistoryDetailModel, showing name, total
 * price and quantity with a ✘ mark. Rows are inflated from custom_order_details without a parent.
 * onBindViewHolder fills them according to each model's empty_str flag, setting all three views in
 * both branches so reused rows carry no stale text.
 */
package in.peldeto.freschopsbar.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.peldeto.freschopsbar.Model.OrderHistoryDetailModel;
import in.peldeto.freschopsbar.R;

import java.util.List;

public class OrderHistoryDetailAdapter extends RecyclerView.Adapter<OrderHistoryDetailAdapter.OrderHistoryDetailViewHolder> {

    public Context context;
    public List<OrderHistoryDetailModel> details;

    public OrderHistoryDetailAdapter(Context context, List<OrderHistoryDetailModel> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public int getItemCount() {

        return details.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull OrderHistoryDetailViewHolder holder, int position) {

        OrderHistoryDetailModel model = details.get(position);

        // Text is set only when empty_str is "0". Any other value is a blank padding row, so a
        // reused holder is emptied.
        if (model.getEmpty_str().equalsIgnoreCase("0")) {
            holder.itemName.setText(model.getItem_name());
            holder.itemRate.setText(model.getTotal_price());
            // This view holds the quantity text, which puts the mark right after the number and
            // ends with a space, so quantity 3 gives "3✘ ".
            holder.vegNonVeg.setText(model.getItem_qty() + Html.fromHtml("&#x2718;") + " ");
        } else {
            holder.itemName.setText("");
            holder.itemRate.setText("");
            holder.vegNonVeg.setText("");
        }
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public OrderHistoryDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // A null parent means the layout params of custom_order_details' root view are dropped;
        // the lint check for that is suppressed.
        return new OrderHistoryDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_order_details, null));
    }

    public class OrderHistoryDetailViewHolder extends RecyclerView.ViewHolder {

        public TextView vegNonVeg, itemRate, itemName;

        public OrderHistoryDetailViewHolder(@NonNull View itemView) {
            super(itemView);

            vegNonVeg = itemView.findViewById(R.id.imagevegnonveg);
            itemRate  = itemView.findViewById(R.id.itemrate);
            itemName  = itemView.findViewById(R.id.itemname);
        }
    }
}
