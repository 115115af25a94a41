/*
 * Lists saved delivery addresses with a label, an icon and the full address, in one of two modes
 * chosen by flag_show. With "1" each row shows edit and delete buttons; with "0" tapping a row
 * picks that address and closes the hosting activity. A picked or edited address travels through
 * the static Globellink.selectedAddress, not through the intent, so the receiving screen must read
 * that field. Deleting asks for confirmation first, and the dialog's positive button is handled by
 * AddressDeleteListener.
 */
package in.peldeto.freschopsbar.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.address.AddressDeleteListener;

import in.peldeto.freschopsbar.Activities.SaveDeliveryLocationActivity;
import in.peldeto.freschopsbar.GlobalConfig.Globellink;
import in.peldeto.freschopsbar.Model.AddressModel;
import in.peldeto.freschopsbar.R;

import java.util.List;

public class DeliveryLocationAdapter extends RecyclerView.Adapter<DeliveryLocationAdapter.DeliveryLocationViewHolder> {
    public final Context mCtx;
    public final List<AddressModel> addressModelList;
    public final String flag_show;
    public ProgressDialog progressDialog;
    public Activity activity;

    public DeliveryLocationAdapter(Context mCtx, Activity activity, List<AddressModel> addressModelList, String flag_show) {
        this.mCtx = mCtx;
        this.activity = activity;
        this.addressModelList = addressModelList;
        this.flag_show = flag_show;
    }

    @Override
    public int getItemCount() {
        return addressModelList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DeliveryLocationViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AddressModel addressModel = addressModelList.get(position);
        // Address type "1" is labelled Home and "2" Work. Any other value shows the user-entered
        // other_text, and the icon below follows the same three-way split.
        if (addressModel.getAddress_type().equalsIgnoreCase("1")) {
            holder.addressLabelText.setText("Home");
        } else if (addressModel.getAddress_type().equalsIgnoreCase("2")) {
            holder.addressLabelText.setText("Work");
        } else {
            holder.addressLabelText.setText(addressModel.getOther_text());
        }

        holder.addressText.setText(addressModel.getFull_address());
        switch (addressModel.getAddress_type()) {
            case "1":
                holder.iconImage.setImageResource(R.drawable.ic_baseline_home_24_black);
                break;
            case "2":
                holder.iconImage.setImageResource(R.drawable.ic_baseline_work_24_black);
                break;
            default:
                holder.iconImage.setImageResource(R.drawable.ic_baseline_my_location_24_black);
                break;
        }

        // Only "1" makes the buttons visible. They are not hidden for other values, so the row
        // layout's own default visibility decides.
        if (flag_show.equalsIgnoreCase("1")) {
            holder.buttonLayout.setVisibility(View.VISIBLE);
        }
        if (flag_show.equalsIgnoreCase("0")) {
            holder.itemLayout.setOnClickListener(v -> {
                // Prepare data intent
                Intent data = new Intent();
                Globellink.selectedAddress = addressModel;
                // Activity finished ok, return the data
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            });
        }
        // Edit opens the map screen in its edit mode on this address.
        holder.editButton.setOnClickListener(v -> {
            Globellink.selectedAddress = addressModel;
            // The address id goes as "ca_id" and "edit" is set to "yes". The address object itself
            // goes through the static field set above.
            mCtx.startActivity(new Intent(mCtx, SaveDeliveryLocationActivity.class).putExtra("ca_id", addressModel.getUa_id()).putExtra("edit", "yes"));
        });
        holder.deleteButton.setOnClickListener(v -> {
            String addressId = addressModel.getUa_id();
            // A row without an id does nothing on delete. The listener receives this adapter, the
            // position from when this row was last bound, and the id.
            if (addressId != null) {
                new AlertDialog.Builder(mCtx)
                        .setMessage(mCtx.getResources().getString(R.string.delete_confirm))
                        .setPositiveButton(android.R.string.yes, new AddressDeleteListener(this,position,addressId))
                        .setNegativeButton(android.R.string.no, null).show();
            }
        });
    }


    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public DeliveryLocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the layout_* attributes on its root are not
        // applied and it takes RecyclerView's default layout parameters. The lint warning for this
        // is suppressed.
        return new DeliveryLocationViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.custom_address, null));
    }

    public static class DeliveryLocationViewHolder extends RecyclerView.ViewHolder {
        public TextView addressText;
        public TextView addressLabelText;
        public ImageView iconImage;
        public Button editButton;
        public Button deleteButton;
        public LinearLayout buttonLayout;
        public LinearLayout itemLayout;

        public DeliveryLocationViewHolder(@NonNull View itemView) {
            super(itemView);
            addressLabelText = itemView.findViewById(R.id.address_label);
            addressText = itemView.findViewById(R.id.address);
            iconImage = itemView.findViewById(R.id.icon);
            editButton = itemView.findViewById(R.id.edit);
            deleteButton = itemView.findViewById(R.id.delete);
            buttonLayout = itemView.findViewById(R.id.linear_button);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }
}
