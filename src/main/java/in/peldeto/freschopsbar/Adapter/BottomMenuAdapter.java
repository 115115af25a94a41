/*
 * Shows a list of subcategories as menu rows, each with its name and the number of products it
 * holds, and passes taps on to a listener supplied by the caller. The adapter keeps a reference to
 * the caller's list. The row count, the bound text and the list handed back on a tap all come from
 * that one list, so changes to it appear only after the caller notifies the adapter.
 */
package in.peldeto.freschopsbar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.peldeto.freschopsbar.Model.SubcateModel;
import in.peldeto.freschopsbar.R;

import java.util.List;

public class BottomMenuAdapter extends RecyclerView.Adapter<BottomMenuAdapter.BottomMenuviewholder> {
    public Context context;
    public List<SubcateModel> subcateList;
    /**
     * Handed to every view holder when it is created, so all rows report to the same receiver.
     */
    public OnitemfoodClickListener listener;

    public BottomMenuAdapter(List<SubcateModel> subcateList, Context context, OnitemfoodClickListener listener) {
        this.subcateList = subcateList;
        this.context = context;
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return subcateList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull BottomMenuviewholder holder, int position) {
        SubcateModel subcateModel=subcateList.get(position);
        holder.headerText.setText(subcateModel.getSub_cat_name());
        // The count is the size of the subcategory's product list, so a subcategory with three
        // products shows "3". It is turned into a String first because setText with an int would
        // read it as a resource id.
        holder.countText.setText(String.valueOf(subcateModel.getFlashModels().size()));
    }

    @NonNull
    @Override
    public BottomMenuviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so it keeps the layout
        // parameters from its XML while RecyclerView attaches it itself.
        return new BottomMenuviewholder(LayoutInflater.from(context).inflate(R.layout.custom_header_bottom, parent, false),listener);
    }

    public class BottomMenuviewholder extends RecyclerView.ViewHolder {
        public OnitemfoodClickListener listener;
        public TextView headerText,countText;
        public RelativeLayout menuLayout;
        public BottomMenuviewholder(@NonNull View itemView, OnitemfoodClickListener listener) {
            super(itemView);
            this.listener=listener;
            headerText=itemView.findViewById(R.id.bottom_header);
            countText=itemView.findViewById(R.id.product_count);
            menuLayout=itemView.findViewById(R.id.menu_relative);
            menuLayout.setOnClickListener(v -> {

                // getAdapterPosition() is RecyclerView.NO_POSITION (-1) while the row is being
                // laid out or removed, and the tap is then ignored. The listener receives the
                // position together with the adapter's own list.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    this.listener.details_click_bottom(itemView, getAdapterPosition(), subcateList);
                }

            });
        }
    }

    public interface OnitemfoodClickListener {
        void details_click_bottom(View view, int position, List<SubcateModel> subcateList);
    }
}
