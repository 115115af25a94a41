/*
 * Shows past orders as RecyclerView rows with the invoice id, amount paid, a reformatted order
 * date and a preview of up to four ordered items. Each bind rebuilds the preview by clearing the
 * row's item_list and adding plain TextViews. Blank lines pad the preview when there are fewer
 * than four items. Tapping View details puts the order in the static
 * Globellink.orderHistoryModel_selected and starts OrderFoodActivity, so the order travels through
 * that field rather than the intent.
 */
package in.peldeto.freschopsbar.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.peldeto.freschopsbar.Activities.OrderFoodActivity;
import in.peldeto.freschopsbar.GlobalConfig.Globellink;
import in.peldeto.freschopsbar.Model.OrderHistoryModel;
import in.peldeto.freschopsbar.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.OrderHistoryViewHolder> {

    public Context         context;
    public List<OrderHistoryModel> orders;

    public OrderHistoryAdapter(Context context, List<OrderHistoryModel> orders) {
        this.context = context;
        this.orders  = orders;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull OrderHistoryViewHolder holder, int position) {

        OrderHistoryModel model = orders.get(position);

        holder.invoiceNo.setText(model.getInvoice_id());
        holder.totalAmount.setText(model.getAmountpay());

        // Parses entry_date as y-M-d H:m:s (24-hour) and shows it as weekday, month name, day, year
        // and 12-hour time. Both formats use the device's default locale.
        SimpleDateFormat input_format = new SimpleDateFormat("y-M-d H:m:s");
        // If parsing fails, date stays null and setText is skipped, so a reused holder keeps the
        // previous order's date.
        Date date = null;
        SimpleDateFormat output_format = new SimpleDateFormat("E MMMM, d, y h:mm a");
        try {
            date = input_format.parse(model.getEntry_date());

            holder.orderedOn.setText(output_format.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Holders are reused, so clearing is needed; without it, lines from an earlier bind would
        // pile up above the new ones.
        holder.itemList.removeAllViews();
        // show at most 4 items, padding with empty rows up to 4

        try {
            // If the detail list is null, size() throws and the ignored catch below leaves the
            // preview empty after the clear above.
            int size = model.getOrderHistoryDetailModels().size();
            for (int i = 0; i < size; i++) {
                // Items past the fourth are skipped; with six items, only indexes 0 to 3 get a
                // line.
                if (i < 4) {
                    TextView tv = new TextView(context);
                    tv.setTextColor(context.getResources().getColor(R.color.black));
                    tv.setTextSize(11);
                    // Each line is the quantity, the ✘ mark decoded from its HTML entity, then the
                    // name, so quantity 2 gives "2 ✘ " followed by the item name.
                    tv.setText(model.getOrderHistoryDetailModels().get(i).getItem_qty() + " " + Html.fromHtml("&#x2718;") + " " + model.getOrderHistoryDetailModels().get(i).getItem_name());
                    holder.itemList.addView(tv);
                }
            }
            // With fewer than four items, for example size 1, blank lines are added for indexes 1
            // to 3. When size is above four, the loop bound adds nothing, so a row shows four
            // lines unless an exception cut the build short.
            if (size != 4) {
                for (int i = size; i < 4; i++) {
                    TextView tv = new TextView(context);
                    tv.setTextColor(context.getResources().getColor(R.color.black));
                    tv.setTextSize(11);
                    tv.setText("");
                    holder.itemList.addView(tv);
                }
            }
        }catch (Exception ignored){}

        holder.viewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is a single static field, so each tap overwrites it and only the
                // latest order is kept.
                Globellink.orderHistoryModel_selected = model;
                context.startActivity(new Intent(context, OrderFoodActivity.class));
            }
        });
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public OrderHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params of custom_orderhistory's root view;
        // the matching lint warning is suppressed above.
        return new OrderHistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_orderhistory,null));
    }

    public class OrderHistoryViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemList;
        public TextView invoiceNo, totalAmount, orderedOn, viewDetails;

        public OrderHistoryViewHolder(@NonNull View itemView) {
            super(itemView);

            itemList    = itemView.findViewById(R.id.item_list);
            invoiceNo   = itemView.findViewById(R.id.invoice_no);
            totalAmount = itemView.findViewById(R.id.total_amount);
            orderedOn   = itemView.findViewById(R.id.ordered_on);
            viewDetails = itemView.findViewById(R.id.view_details);
        }
    }
}
