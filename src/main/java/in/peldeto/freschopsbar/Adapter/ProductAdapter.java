/*
 * Binds ProductModel items into product cards. Each card shows an image, name, price with any
 * discount, net and gross weight, and one of three controls: an add button, a quantity stepper or
 * an out-of-stock label. The holder sets up the add, plus and minus buttons once, when it is
 * created. Each tap goes to the OnitemfoodClickListener given to the constructor, along with the
 * adapter position and the shared products list, so cart changes happen in the listener. After a
 * model changes, the adapter must be notified for the card to rebind and show the new state.
 */
package in.peldeto.freschopsbar.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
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

import in.peldeto.freschopsbar.Model.ProductModel;
import in.peldeto.freschopsbar.R;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    /**
     * Handed to every holder in onCreateViewHolder; the adapter itself never calls it.
     */
    public OnitemfoodClickListener listener;
    public Context context;
    public List<ProductModel> products;
    /**
     * Checked during binding: when it is 1 and the product's whole flag is "Yes", the add button
     * reads select_product instead of add.
     */
    public int selectionMode = 0;

    public ProductAdapter(List<ProductModel> products, Context context, int selectionMode, OnitemfoodClickListener listener) {
        this.products = products;
        this.context = context;
        this.selectionMode = selectionMode;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {

        ProductModel model = products.get(position);
        try {
            // If the network load fails, the callback reloads the bundled logo; an exception
            // thrown while building the request also falls back to the logo, in the catch below.
            Picasso.get().load(model.getMain_image()).placeholder(R.drawable.logo_placeholder).into(holder.image, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    Picasso.get().load(R.drawable.logo).placeholder(R.drawable.logo_placeholder).into(holder.image);
                }
            });
        } catch (Exception ignored) {
            Picasso.get().load(R.drawable.logo).placeholder(R.drawable.logo_placeholder).into(holder.image);
        }
        holder.itemName.setText(model.getProduct_name());

        // Both prices arrive as strings; they are parsed with Double.parseDouble only when a
        // discount applies, and a non-numeric price there would throw.
        String price = model.getLess_than_one_price();
        String greaterThanOnePrice = model.getGreater_than_one_price();

        // The test compares the constant 1 with 1, so it holds on every bind and the
        // greater-than-one price is the one shown and discounted.
        if (Double.parseDouble(1 + "") >= 1) {
            price = greaterThanOnePrice;
        }
        //No strike line currently
        holder.strikeLine.setVisibility(View.GONE);

        // A discount string that is not a number makes parseFloat throw NumberFormatException;
        // zero or a negative value takes the plain-price branch.
        if (Float.parseFloat(model.getProduct_discount()) > 0) {
            //if product have any offer
            holder.counterShow.setVisibility(View.VISIBLE);
            holder.realPrice.setVisibility(View.VISIBLE);
            holder.counterShow.setText(model.getProduct_discount() + "% OFF");
            // The offer price is price minus price × discount / 100; for price 200 and discount 10
            // it is 200 − 20 = 180.0, appended as a double.
            double offer_price = Double.parseDouble(price) - ((Double.parseDouble(price) * Double.parseDouble(model.getProduct_discount())) / 100);
            String newStringOffer = new StringBuilder(" | ").append(model.getRes_icon()).append(" ").append(offer_price).toString();
            String newString = model.getRes_icon() + " " + price + newStringOffer;
            // With icon "Rs", price "200" and 10% off, the text is "Rs 200 | Rs 180.0", and the
            // span runs from index 3 to 6, covering only "200".
            Spannable spannable = new SpannableString(newString);
            // Strikes the list price, which follows the icon and a space.
            spannable.setSpan(new StrikethroughSpan(), model.getRes_icon().length() + 1, model.getRes_icon().length() + 1 + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.realPrice.setText(spannable);
            // The plain price view is blanked because realPrice now holds both prices; the else
            // branch does the reverse, so a reused card never shows both.
            holder.priceText.setText("");
        } else {
            holder.counterShow.setVisibility(View.GONE);
            holder.realPrice.setVisibility(View.GONE);
            holder.priceText.setText(model.getRes_icon() + " " + price);
        }

        // A weight shows only when the value is neither the text "NULL" nor empty; for example,
        // "500" with unit "g" gives "Net wt: 500 g".
        if (!model.getNet_weight().equalsIgnoreCase("NULL") && !model.getNet_weight().equalsIgnoreCase("")) {
            holder.netWeight.setVisibility(View.VISIBLE);
            holder.netWeight.setText(new StringBuilder("Net wt: ").append(model.getNet_weight()).append(" ").append(model.getUnit()).toString());
        } else {
            holder.netWeight.setVisibility(View.GONE);
        }

        // Gross weight follows the same rule, so each weight line can be hidden on its own.
        if (!model.getGross_weight().equalsIgnoreCase("NULL") && !model.getGross_weight().equalsIgnoreCase("")) {
            holder.grossWeight.setVisibility(View.VISIBLE);
            holder.grossWeight.setText(new StringBuilder("Gross wt: ").append(model.getGross_weight()).append(" ").append(model.getUnit()).toString());
        } else {
            holder.grossWeight.setVisibility(View.GONE);
        }

        // A stock_out of "0" keeps the cart controls; any other value hides both of them and shows
        // the out-of-stock label.
        if (model.getStock_out().equalsIgnoreCase("0")) {
            holder.productOut.setVisibility(View.GONE);

            // A coa_id other than "NULL" or "0" switches to the quantity stepper showing item_qty.
            // Otherwise the add button shows and the stepper value resets to "1".
            if (!model.getCoa_id().equalsIgnoreCase("NULL") && !model.getCoa_id().equalsIgnoreCase("0")) {
                holder.addCardLayout.setVisibility(View.VISIBLE);
                holder.addProduct.setVisibility(View.GONE);
                holder.cardValue.setText(model.getItem_qty());
            } else {
                holder.addCardLayout.setVisibility(View.GONE);
                holder.addProduct.setVisibility(View.VISIBLE);
                holder.cardValue.setText("1");

                // The button reads select_product only when selectionMode is 1 and whole is "Yes";
                // every other combination reads add.
                if (model.getWhole().equalsIgnoreCase("Yes") && selectionMode == 1) {
                    holder.addProduct.setText(context.getResources().getString(R.string.select_product));
                } else {
                    holder.addProduct.setText(context.getResources().getString(R.string.add));
                }
            }
        } else {
            holder.addProduct.setVisibility(View.GONE);
            holder.addCardLayout.setVisibility(View.GONE);
            holder.productOut.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder gets the listener directly, so its click handlers can call it without going
        // through the adapter.
        return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_add_product, parent, false), listener);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public ImageView image, minusButton, addButton;
        public TextView counterShow, itemName, realPrice, strikeLine, priceText, grossWeight, netWeight, addProduct, cardValue, productOut;
        public RelativeLayout addCardLayout;
        public OnitemfoodClickListener listener;

        public ProductViewHolder(@NonNull View itemView, OnitemfoodClickListener listener) {
            super(itemView);

            image = itemView.findViewById(R.id.image_card);
            counterShow = itemView.findViewById(R.id.counter_show);
            itemName = itemView.findViewById(R.id.item_name);
            grossWeight = itemView.findViewById(R.id.gross_weight);
            realPrice = itemView.findViewById(R.id.realPrice);
            strikeLine = itemView.findViewById(R.id.not_show_line);
            priceText = itemView.findViewById(R.id.price_text);
            netWeight = itemView.findViewById(R.id.net_weight);
            addProduct = itemView.findViewById(R.id.add_product);
            addCardLayout = itemView.findViewById(R.id.add_card_layout);
            minusButton = itemView.findViewById(R.id.card_minus_btn);
            addButton = itemView.findViewById(R.id.card_add_btn);
            cardValue = itemView.findViewById(R.id.card_value);
            productOut = itemView.findViewById(R.id.product_out);

            this.listener = listener;

            // Button listeners are set once per holder, not once per bind, so they look up the
            // position at tap time instead of capturing a model.
            addProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time and passed with the whole products list
                    // to index into. While the item's layout is pending it is
                    // RecyclerView.NO_POSITION (-1), and the tap is ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        ProductViewHolder.this.listener.addToCart(itemView, getAdapterPosition(), products);
                    }
                }
            });
            // The plus and minus buttons use the same NO_POSITION guard and pass the same list.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        ProductViewHolder.this.listener.plusToCart(itemView, getAdapterPosition(), products);
                    }
                }
            });

            minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        ProductViewHolder.this.listener.minusToCart(itemView, getAdapterPosition(), products);
                    }
                }
            });
        }
    }

    /**
     * Each method receives the tapped card's root view, its adapter position and the full products
     * list, so models.get(position) gives the tapped product.
     */
    public interface OnitemfoodClickListener {

        void addToCart(View v, int position, List<ProductModel> models);

        void details_click(View v, int position, List<ProductModel> models);

        void minusToCart(View v, int position, List<ProductModel> productModel);

        void plusToCart(View v, int position, List<ProductModel> models);
    }
}
