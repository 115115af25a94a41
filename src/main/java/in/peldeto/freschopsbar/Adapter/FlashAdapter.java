/*
 * Binds product cards for a listing: image, name, price with an optional discount, net and gross
 * weight, and an add control that depends on stock. The price text uses the model's
 * greater-than-one price. A discount above zero switches the card to a struck-through list price
 * followed by the discounted price. stock_out and coa_id decide whether a card shows an
 * out-of-stock label, an add button or a quantity stepper. All four actions go to one listener
 * along with the adapter's list, and layout_type picks which of two row layouts every holder is
 * inflated from.
 */
package in.peldeto.freschopsbar.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import in.peldeto.freschopsbar.Model.FlashModel;
import in.peldeto.freschopsbar.R;

import java.util.List;

public class FlashAdapter extends RecyclerView.Adapter<FlashAdapter.FlashViewHolder> {

    public Context context;
    public List<FlashModel> flashItems;
    /**
     * A value of 1 selects the custom_flash row layout and any other value selects
     * custom_flush_cate. The constructor always overwrites this default.
     */
    public int layout_type = 1;
    public OnitemfoodClickListener listener;

    public FlashAdapter(List<FlashModel> flashItems, Context context, int layout_type, OnitemfoodClickListener listener) {
        this.flashItems = flashItems;
        this.context = context;
        this.layout_type = layout_type;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return flashItems.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull FlashViewHolder holder, int position) {
        final FlashModel model = flashItems.get(position);
        try {
            // A failed load is logged under the "log_data" tag, with the message and the URL,
            // before the logo drawable replaces the image. An exception while the request is built
            // loads the logo directly.
            Picasso.get()
                    .load(model.getMain_image())
                    .placeholder(R.drawable.logo_placeholder)
                    .into(holder.productImage, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            Log.d("log_data", "onError: " + e.getMessage());
                            Log.d("log_data", "onError: " + model.getMain_image());
                            Picasso.get().load(R.drawable.logo)
                                    .placeholder(R.drawable.logo_placeholder).into(holder.productImage);
                        }
                    });
        } catch (Exception e) {
            Picasso.get().load(R.drawable.logo)
                    .placeholder(R.drawable.logo_placeholder).into(holder.productImage);
        }
        holder.itemNameText.setText(model.getProduct_name());
        String less_than_one_price, greater_than_one_price;
        less_than_one_price = model.getLess_than_one_price();
        greater_than_one_price = model.getGreater_than_one_price();
        // carting_quantity is fixed at "1", so the check below always holds and the card always
        // shows the greater-than-one price.
        String carting_quantity = "1";
        if (Double.parseDouble(carting_quantity) >= 1) {
            less_than_one_price = greater_than_one_price;
        }

        // The not_show_line view is hidden on every bind, whatever the discount.
        holder.notShowLineText.setVisibility(View.GONE);
        // Only a discount above zero takes this branch. A discount of "0" or below shows the plain
        // price in priceText and hides both the badge and the struck-out line. The discount must
        // parse as a number.
        if (Float.parseFloat(model.getProduct_discount()) > 0) {
            holder.counterText.setVisibility(View.VISIBLE);
            holder.realPriceText.setVisibility(View.VISIBLE);
            holder.counterText.setText(model.getProduct_discount() + "% OFF");
            String dis_per = model.getProduct_discount();
            // The final price is the list price minus the discount percentage of it, turned into
            // text by String.valueOf on a double. A price of "200" with a discount of "10" gives
            // 200 - 10 * 200 / 100 = "180.0".
            String final_price = String.valueOf(Double.parseDouble(less_than_one_price) - (Double.parseDouble(dis_per) * Double.parseDouble(less_than_one_price) / 100));
            String line_price = " | " + model.getRes_icon() + " " + final_price;
            // With the icon "Rs" the text reads "Rs 200 | Rs 180.0", and the span below covers
            // indices 3 to 6, which is "200".
            Spannable wordtoSpan = new SpannableString(model.getRes_icon() + " " + less_than_one_price + line_price);
            // Strikes the list price, which follows the icon and a space.
            wordtoSpan.setSpan(new StrikethroughSpan(), model.getRes_icon().length() + 1, model.getRes_icon().length() + 1 + less_than_one_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.realPriceText.setText(wordtoSpan);
            // priceText is cleared so that on a discounted card only the spanned line carries a
            // price.
            holder.priceText.setText("");
        } else {
            holder.counterText.setVisibility(View.GONE);
            holder.realPriceText.setVisibility(View.GONE);
            holder.priceText.setText(model.getRes_icon() + " " + less_than_one_price);
        }
        // A weight is shown only when it is neither the string "NULL", in any case, nor empty.
        // Otherwise its view is hidden so a recycled row does not keep an old value.
        if (!model.getNet_weight().equalsIgnoreCase("NULL") && !model.getNet_weight().equalsIgnoreCase("")) {
            holder.netWeightText.setVisibility(View.VISIBLE);
            holder.netWeightText.setText(new StringBuilder("Net wt: ").append(model.getNet_weight()).append(" ").append(model.getUnit()).toString());
        } else {
            holder.netWeightText.setVisibility(View.GONE);
        }

        if (!model.getGross_weight().equalsIgnoreCase("NULL") && !model.getGross_weight().equalsIgnoreCase("")) {
            holder.grossWeightText.setVisibility(View.VISIBLE);
            holder.grossWeightText.setText(new StringBuilder("Gross wt: ").append(model.getGross_weight()).append(" ").append(model.getUnit()).toString());
        } else {
            holder.grossWeightText.setVisibility(View.GONE);
        }

        // A stock_out of "0" means the product can be added. A coa_id other than "NULL" or "0"
        // marks it as already in the cart, so the stepper shows item_qty; otherwise the add button
        // shows and the stepper value is reset to "1".
        if (model.getStock_out().equalsIgnoreCase("0")) {
            holder.productOutText.setVisibility(View.GONE);
            if (!model.getCoa_id().equalsIgnoreCase("NULL") && !model.getCoa_id().equalsIgnoreCase("0")) {
                holder.addCardLayout.setVisibility(View.VISIBLE);
                holder.addProductText.setVisibility(View.GONE);
                holder.quantityText.setText(model.getItem_qty());
            } else {
                holder.addCardLayout.setVisibility(View.GONE);
                holder.addProductText.setVisibility(View.VISIBLE);
                holder.quantityText.setText("1");
                // When whole is "Yes", the button shows the select-product string instead of the
                // plain add string.
                if (model.getWhole().equalsIgnoreCase("Yes")) {
                    holder.addProductText.setText(context.getResources().getString(R.string.select_product));
                } else {
                    holder.addProductText.setText(context.getResources().getString(R.string.add));
                }
            }
        } else {
            // Out-of-stock cards hide the add button and the stepper and show the out-of-stock
            // label.
            holder.addProductText.setVisibility(View.GONE);
            holder.addCardLayout.setVisibility(View.GONE);
            holder.productOutText.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public FlashViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts are read through the same ids in FlashViewHolder. Each layout must
        // therefore provide every view the holder looks up, or using the missing view fails.
        if (layout_type == 1) {
            return new FlashViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_flash, parent, false), listener);
        } else {
            return new FlashViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_flush_cate, parent, false), listener);
        }
    }

    public class FlashViewHolder extends RecyclerView.ViewHolder {
        public ImageView productImage, plusButton, minusButton;
        public TextView counterText, itemNameText, grossWeightText, realPriceText, notShowLineText, priceText, netWeightText, addProductText;
        public RelativeLayout addCardLayout;
        public TextView quantityText;
        public TextView productOutText;
        public OnitemfoodClickListener listener;

        public FlashViewHolder(@NonNull View itemView, OnitemfoodClickListener listener) {
            super(itemView);
            this.listener = listener;
            productImage = itemView.findViewById(R.id.image_card);
            counterText = itemView.findViewById(R.id.counter_show);
            itemNameText = itemView.findViewById(R.id.item_name);
            grossWeightText = itemView.findViewById(R.id.gross_weight);
            realPriceText = itemView.findViewById(R.id.realPrice);
            notShowLineText = itemView.findViewById(R.id.not_show_line);
            priceText = itemView.findViewById(R.id.price_text);
            netWeightText = itemView.findViewById(R.id.net_weight);
            addProductText = itemView.findViewById(R.id.add_product);
            addCardLayout = itemView.findViewById(R.id.add_card_layout);
            minusButton = itemView.findViewById(R.id.card_minus_btn);
            plusButton = itemView.findViewById(R.id.card_add_btn);
            quantityText = itemView.findViewById(R.id.card_value);
            productOutText = itemView.findViewById(R.id.product_out);
            // Each action passes the adapter's own list and getAdapterPosition(); a tap on a row
            // mid-removal, where it is RecyclerView.NO_POSITION (-1), is ignored.
            addProductText.setOnClickListener(v -> {

                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.addToCart(itemView, getAdapterPosition(), flashItems);
                }

            });
            plusButton.setOnClickListener(v -> {

                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.plusToCart(itemView, getAdapterPosition(), flashItems);
                }

            });
            minusButton.setOnClickListener(v -> {

                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.minusToCart(itemView, getAdapterPosition(), flashItems);
                }

            });
            // Tapping the image, not the whole card, triggers details_click.
            productImage.setOnClickListener(v -> {

                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.details_click(itemView, getAdapterPosition(), flashItems);
                }

            });
        }
    }

    /**
     * All four actions take the same arguments: the tapped card view, its adapter position and the
     * adapter's list.
     */
    public interface OnitemfoodClickListener {
        void details_click(View view, int position, List<FlashModel> flashModels);

        void plusToCart(View view, int position, List<FlashModel> flashModels);

        void minusToCart(View view, int position, List<FlashModel> flashModels);

        void addToCart(View view, int position, List<FlashModel> flashModels);

    }
}
