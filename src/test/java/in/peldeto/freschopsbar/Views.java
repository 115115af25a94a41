/*
 * Test helpers find views by the text a user sees. find walks the tree depth-first and returns the
 * first visible TextView whose text equals the given string exactly. Any hidden view's whole
 * subtree is skipped. row climbs from the found view to the child of the nearest RecyclerView,
 * which is the list row.
 */
package in.peldeto.freschopsbar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Finds what a person sees on a screen: the view showing a text, and the list row holding it. */
public final class Views {
    private Views() {
    }

    /** The visible view whose text is exactly the given one, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that shows the given text. */
    public static View row(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not shown");
        }
        // The text must lie inside a RecyclerView row; otherwise the climb runs past the top of
        // the tree and fails.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * The id must name a TextView inside the row, or the cast or the null result throws.
     */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
