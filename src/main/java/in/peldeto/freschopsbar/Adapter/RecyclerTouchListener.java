/*
 * Turns touches on a RecyclerView into item-level click and long-click callbacks. A
 * GestureDetector reads each intercepted event. When a single tap completes, onInterceptTouchEvent
 * reports the child under the finger and its adapter position. A long press is reported from
 * inside the detector. Nothing here runs until the listener is added with addOnItemTouchListener.
 */
package in.peldeto.freschopsbar.Adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public GestureDetector gestureDetector;
    public ClickListener   clickListener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector    = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true on tap-up makes onTouchEvent return true for that event, which is
                // how the intercept method knows a tap has completed.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The child is found from the press coordinates; a press over empty space gives
                // null, and no callback runs.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Returning true here takes the gesture away from the child views, which receive a cancel,
        // so their own click listeners do not fire for this tap.
        if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) while a layout is
            // pending, and the listener receives that value as is.
            clickListener.onClick(child, rv.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
