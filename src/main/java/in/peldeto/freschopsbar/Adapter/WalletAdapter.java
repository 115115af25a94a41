/*
 * Lists wallet transactions, one row per WalletModel, each showing its date, a signed amount, an
 * arrow, a remark and a status. Each row is classified by its crd_ded field alone: the value 0
 * marks a credit, and every other value is drawn as a debit.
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
import androidx.recyclerview.widget.RecyclerView;

import in.peldeto.freschopsbar.Model.WalletModel;
import in.peldeto.freschopsbar.R;

import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.WalletViewHolder> {
    public final Context context;
    public final List<WalletModel> wallets;

    public WalletAdapter(Context context, List<WalletModel> wallets) {
        this.context = context;
        this.wallets = wallets;
    }

    @Override
    public int getItemCount() {
        return wallets.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull WalletViewHolder holder, int position) {
        WalletModel model = wallets.get(position);

        holder.dateText.setText("Date " + model.getCoverted_date());

        // The credit check is a string comparison, so only the text 0 counts as a credit; for
        // example, crd_ded 1 falls to the debit branch. getCrd_ded() must not return null. Both
        // branches set every view, so a recycled row never shows the previous transaction's color,
        // arrow or text.
        if (model.getCrd_ded().equalsIgnoreCase("0")) {
            holder.amountText.setTextColor(Color.parseColor("#3CCA49"));
            // The amount is shown as returned, with a + or - sign prepended and no number
            // formatting.
            holder.amountText.setText("+" + model.getAmount());
            holder.arrowImage.setImageResource(R.drawable.upp_arrow);
            holder.remarksText.setText(model.getAmount() + " Is CREDITED Into Your Wallet");
            holder.statusText.setText("CREDITED");
        }else {
            holder.amountText.setTextColor(Color.parseColor("#b31101"));
            holder.amountText.setText("-" + model.getAmount());
            holder.arrowImage.setImageResource(R.drawable.down_arrow);
            holder.remarksText.setText(model.getAmount() + " Is DEBITED From Your Wallet");
            holder.statusText.setText("DEBITED");
        }
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public WalletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the parent's layout params are not applied to the
        // root of custom_wallet. The InflateParams lint warning is suppressed for this call.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_wallet, null);
        return new WalletViewHolder(view);
    }

    public class WalletViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText, remarksText, statusText, amountText;
        public ImageView arrowImage;
        public WalletViewHolder(@NonNull View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.date);
            remarksText = itemView.findViewById(R.id.remarks);
            statusText = itemView.findViewById(R.id.credited);
            amountText = itemView.findViewById(R.id.money);
            arrowImage = itemView.findViewById(R.id.image_change);
        }
    }
}
