/*
 * Lists the cart's items with their name, quantity, pack breakdown, total price and image, and
 * sends plus and minus taps back to the caller through a listener. Binding cleans up each model's
 * carting, small and big quantity strings and feeds them to how_many_pack, which builds a readable
 * "N Qty of ..." line. The adapter works on the caller's own list and hands that list back on each
 * tap, so the caller can update a row and notify the adapter.
 */
package in.peldeto.freschopsbar.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import in.peldeto.freschopsbar.Model.CartModel;
import in.peldeto.freschopsbar.R;

import java.util.List;
import java.util.Locale;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {
    public OnitemfoodClickListener listener;
    public List<CartModel> cartItems;
    public Context context;

    public CartAdapter(List<CartModel> cartItems, Context context, OnitemfoodClickListener listener) {
        this.cartItems = cartItems;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cartItems.size();
    }

    // Rounded in a fixed locale, so the text parses back whatever the device's decimal separator.
    @SuppressLint("DefaultLocale")
    public String how_many_pack(String unit, String carting_quantity, String product_quantity, String small_qty, String big_qty) {
        String packsText;
        // Formatting with "%.1f" and parsing the result back rounds to one decimal, so 1 / 0.3 =
        // 3.333... becomes 3.3.
        float smallPacks = Float.parseFloat(String.format(Locale.US, "%.1f", (Float.parseFloat(small_qty) / Float.parseFloat(carting_quantity))));
        String smallPacksText = String.valueOf(smallPacks);
        float bigPacks = Float.parseFloat(String.format(Locale.US, "%.1f", (Float.parseFloat(big_qty) / Float.parseFloat(product_quantity))));
        packsText = String.valueOf(bigPacks);

        if (!carting_quantity.equalsIgnoreCase("0")) {
            packsText = new StringBuilder().append(smallPacksText).append(" Qty").append(" of ").append(carting_quantity).append(unit).append(" and ").append(packsText).append(" Qty ").append("of ").append(product_quantity).append(unit).toString();
        } else {
            // In this form the unit follows a space, as in "3.0 Qty of 1 kg".
            packsText = packsText + " Qty " + "of " + product_quantity + " " + unit;
        }

        return packsText;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
        CartModel cartModel = cartItems.get(position);
        holder.itemNameText.setText(cartModel.getItem_name());
        holder.quantityText.setText(cartModel.getItem_qty());
        String cart_qty = "0";
        // Only a carting quantity strictly between 0 and 1, such as "0.5", is passed on as the
        // small pack size. A value of 1 or more, or of 0 or less, becomes "0", which selects the
        // big-pack-only text.
        if ((Float.parseFloat(cartModel.getCarting_quantity()) < 1 && Float.parseFloat(cartModel.getCarting_quantity()) > 0)) {
            cart_qty = cartModel.getCarting_quantity();
        }
        String big_qty = "0";
        // A literal "null" string in the data counts as zero packs.
        if (!cartModel.getBig_qty().equalsIgnoreCase("null")) {
            big_qty = cartModel.getBig_qty();
        } else {
            big_qty = "0";
        }
        String small_qty = "0";
        if (!cartModel.getSmall_qty().equalsIgnoreCase("null")) {
            small_qty = cartModel.getSmall_qty();
        } else {
            small_qty = "0";
        }
        // The big pack size is fixed at "1", so the big-pack count equals big_qty itself.
        holder.itemDetailsText.setText(how_many_pack(cartModel.getUnit(), cart_qty, "1", small_qty, big_qty));
        holder.itemPriceText.setText(cartModel.getMoney_icon() + " " + cartModel.getTotal_price());

        // Picasso shows the placeholder while the image loads. A failed load, or an exception
        // while the request is built, puts the logo drawable in its place.
        try {
            Picasso.get()
                    .load(cartModel.getMain_image())
                    .placeholder(R.drawable.logo_placeholder)
                    .into(holder.productImage, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            Picasso.get().load(R.drawable.logo)
                                    .placeholder(R.drawable.logo_placeholder).into(holder.productImage);
                        }
                    });
        } catch (Exception e) {
            Picasso.get().load(R.drawable.logo)
                    .placeholder(R.drawable.logo_placeholder).into(holder.productImage);
        }

    }

    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CartViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_ordermenu, parent, false), listener);
    }

    public class CartViewHolder extends RecyclerView.ViewHolder {
        public ImageView productImage, addButton, minusButton;
        public TextView itemNameText;
        public TextView itemDetailsText;
        public TextView itemPriceText;
        public TextView quantityText;
        public OnitemfoodClickListener listener;

        public CartViewHolder(@NonNull View itemView, OnitemfoodClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemNameText = itemView.findViewById(R.id.item_name_final);
            itemDetailsText = itemView.findViewById(R.id.item_details_final);
            itemPriceText = itemView.findViewById(R.id.item_price_final);
            minusButton = itemView.findViewById(R.id.card_minus_btn);
            quantityText = itemView.findViewById(R.id.card_value);
            addButton = itemView.findViewById(R.id.card_add_btn);
            productImage = itemView.findViewById(R.id.image_product);
            // The position is passed exactly as getAdapterPosition() returns it. Any exception the
            // listener throws is caught and discarded, and the tap then does nothing more.
            addButton.setOnClickListener(v -> {
                try {
                    listener.plusToCart(itemView, getAdapterPosition(), cartItems);
                } catch (Exception e) {
                }

            });
            minusButton.setOnClickListener(v -> {
                try {
                    listener.minusToCart(itemView, getAdapterPosition(), cartItems);
                } catch (Exception e) {
                }
            });
        }
    }

    /**
     * Each callback receives the tapped row view, its position and the adapter's list.
     */
    public interface OnitemfoodClickListener {
        void details_click(View view, int position, List<CartModel> cartModelList);

        void plusToCart(View view, int position, List<CartModel> cartModelList);

        void minusToCart(View view, int position, List<CartModel> cartModelList);

        void addToCart(View view, int position, List<CartModel> cartModelList);
    }

}
