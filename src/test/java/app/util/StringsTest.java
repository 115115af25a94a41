/*
 * Pins each helper in Strings to a fixed input and expected output. The cases cover
 * locale-dependent formatting, exceptions on bad input, and the label built for a RecyclerView
 * from its class, adapter and layout manager. A change in argument order or null handling in a
 * helper shows up as a failed assertion here.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.zzbl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.ResultKt;

/** The string and number helpers, as Java calls them. */
@RunWith(RobolectricTestRunner.class)
public class StringsTest {

    @Test
    public void helpersGiveWhatTheirCommentsState() {
        assertEquals(7, Strings.concatLength(null, 3));
        assertEquals(8, Strings.scaleAndOffset(5, 3, 2, 1));
        assertEquals(6f, Strings.divideOffsetFloat(7f, 1f, 2f, 3f), 0);
        // The locale chooses the decimal separator, so the same pattern gives a comma for Germany
        // and a point for the US.
        assertEquals("1,5", Strings.appendFormatted(Locale.GERMANY, "%.1f", new Object[]{1.5}, new StringBuilder()));
        assertEquals("1.5", Strings.appendFormatted(Locale.US, "%.1f", new Object[]{1.5}, new StringBuilder()));
        StringBuilder builder = new StringBuilder("x");
        // The three strings are appended after what the builder already holds, so the leading x
        // survives.
        assertEquals("xabc", Strings.appendThree(builder, "a", "b", "c"));
        assertEquals("ab", Strings.concatTwo("a", "b"));
        // A null second argument appears as the text null rather than throwing.
        assertEquals("a null", Strings.concatObject("a ", null));
        assertEquals("abc", Strings.newBuilderTriple("a", "b", "c").toString());
    }

    @Test
    public void resultsAndObfuscatedHelpersBehave() {
        // The int ref starts at zero whatever string is passed.
        assertEquals(0, Strings.newIntRef("value").element);
        Object failure = ResultKt.createFailure(new IllegalStateException("failed"));
        // Given a Kotlin failure result, newObjectRef rethrows the exception held inside it, while
        // a plain null yields a ref whose element is null.
        assertThrows(IllegalStateException.class, () -> Strings.newObjectRef(failure));
        assertNull(Strings.newObjectRef(null).element);

        List<String> args = List.of("a", "b");
        assertEquals("b", Strings.getListItemAfterLog(zzbl.ADD, 2, args, 1));
        // With a two-item list, a count of 2 returns the item at index 1, while a count of 3 is
        // refused.
        assertThrows(IllegalArgumentException.class, () -> Strings.getListItemAfterLog(zzbl.ADD, 3, args, 1));
    }

    @Test
    public void setTextFromMapFillsTheViewAndTheViewLabelNamesTheAdapter() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", 42);
        Strings.setTextFromMap(map, "name", view);
        assertEquals("42", view.getText().toString());
        // A key absent from the map throws NullPointerException.
        assertThrows(NullPointerException.class, () -> Strings.setTextFromMap(map, "missing", view));

        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        RecyclerView.Adapter<?> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 0;
            }

            // A fixed toString lets the label assertion below match the adapter by name.
            @Override
            public String toString() {
                return "CartAdapter";
            }
        };
        list.setAdapter(adapter);
        String label = Strings.appendViewState(list, new StringBuilder("state:"));
        // After the builder's prefix and a space, the label starts with the view's class name and
        // then lists the adapter and layout manager.
        assertTrue(label, label.startsWith("state: androidx.recyclerview.widget.RecyclerView"));
        assertTrue(label, label.contains(", adapter:CartAdapter, layout:androidx.recyclerview.widget.LinearLayoutManager"));
    }
}
