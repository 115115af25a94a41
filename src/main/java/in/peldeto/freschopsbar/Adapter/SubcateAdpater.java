/*
 * Renders a list of subcategories, each row a heading above its own two-column grid of items. For
 * every bound row a fresh FlashAdapter is built over that subcategory's item list and given the
 * one click listener passed in here, so taps inside any grid reach the same handler. Rows are
 * marked non-recyclable, so each holder keeps the nested grid it was bound with.
 */
package in.peldeto.freschopsbar.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.peldeto.freschopsbar.Model.SubcateModel;
import in.peldeto.freschopsbar.R;

import java.util.List;

public class SubcateAdpater extends RecyclerView.Adapter<SubcateAdpater.SubcateViewHolder> {
    public Context context;
    public List<SubcateModel> subcates;
    public FlashAdapter.OnitemfoodClickListener clickListener;

    public SubcateAdpater(List<SubcateModel> subcates, Context context, FlashAdapter.OnitemfoodClickListener clickListener) {
        this.subcates = subcates;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return subcates.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SubcateViewHolder holder, int position) {
        SubcateModel model = subcates.get(position);
        holder.title.setText(model.getSub_cat_name());
        // Fixed size tells the inner grid that its own size does not depend on its contents, so it
        // can skip re-measuring. With nested scrolling off, the outer list does the scrolling.
        holder.menuList.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        holder.menuList.setLayoutManager(manager);
        holder.menuList.setNestedScrollingEnabled(false);
        // A new adapter is created on every bind, so the grid always reflects this position's
        // current item list.
        FlashAdapter adapter = new FlashAdapter(model.getFlashModels(), context, 2,clickListener);
        holder.menuList.setAdapter(adapter);
        // Opting out of recycling makes RecyclerView discard this holder rather than reuse it for
        // another position, so a row's grid is never rebound to another subcategory's items.
        holder.setIsRecyclable(false);

        Log.d("posos", model.getSub_cat_name() + " : " + position);
    }

    @NonNull
    @Override
    public SubcateAdpater.SubcateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_subcate, parent, false);
        return new SubcateViewHolder(view);
    }

    public class SubcateViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RecyclerView menuList;

        public SubcateViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.food_click);
            menuList = itemView.findViewById(R.id.recyclerViewMenudetails);
        }
    }
}
