/*
 * Binds a list of NotificationModel items into RecyclerView rows. onCreateViewHolder inflates
 * custom_notification, and the holder caches its five views once. onBindViewHolder then fills in
 * the title, entry date and message, loads the notification image with Picasso and sets the row
 * tap. A tap opens ProductDetailsActivity with the product id and title unless p_id is "0". The
 * list and context are held by reference, so the list's size at each call sets the row count.
 */
package in.peldeto.freschopsbar.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import in.peldeto.freschopsbar.Activities.ProductDetailsActivity;
import in.peldeto.freschopsbar.Model.NotificationModel;
import in.peldeto.freschopsbar.R;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    public List<NotificationModel> notifications;
    public Context context;

    public NotificationAdapter(List<NotificationModel> notifications, Context context) {
        this.notifications = notifications;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list, so after the list changes the adapter must be
        // notified before the rows update.
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        NotificationModel model = notifications.get(position);
        holder.title.setText(model.getTitle());
        holder.time.setText(model.getEntry_date());
        holder.description.setText(model.getMessage());
        try {
            // The placeholder shows until the load ends; if the load fails, the callback swaps in
            // the chat bubble drawable instead.
            Picasso.get().load(model.getInclude_image()).placeholder(R.drawable.logo_placeholder).into(holder.image, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    Drawable errorDrawable = context.getResources().getDrawable(R.drawable.ic_baseline_chat_bubble_24);
                    holder.image.setImageDrawable(errorDrawable);
                }

            });
        } catch (IllegalArgumentException e) {
            // Picasso rejects an empty path with IllegalArgumentException before any callback
            // runs. The error is only logged, so a reused holder keeps the image it showed last.
            e.printStackTrace();
        }

        // A new listener replaces the holder's old one on every bind, so a tap always uses the
        // model bound last.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A p_id of "0" makes the tap do nothing; any other value, such as "15", opens the
                // details screen with that id.
                if (!model.getP_id().equalsIgnoreCase("0")){
                    context.startActivity(new Intent(context, ProductDetailsActivity.class).putExtra("p_id",model.getP_id()).putExtra("p_name",model.getTitle()));
                }
            }
        });
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the row's layout params without
        // attaching it, since RecyclerView attaches rows itself.
        return new NotificationViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_notification,parent, false));
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title, time, description;
        public LinearLayout clickArea;

        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.show_image);
            title = itemView.findViewById(R.id.show_title);
            time = itemView.findViewById(R.id.show_time);
            description = itemView.findViewById(R.id.show_dis);
            clickArea = itemView.findViewById(R.id.notification_click);
        }
    }
}
