/*
 * Drives two view containers the way their screens use them: items are added by key, a listener
 * gets the key on each click, and the test checks what the listener did or received. The sort
 * container also passes a direction that the first test's listener turns into list order. The
 * select container keeps one item selected.
 */
package si.Cynerio.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import si.Cynerio.IQube.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CynerioViewContainersTest {

    private final Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_A);

    @Test
    public void sortContainerReordersList() {
        // As the report fragments do: columns keyed by field, a listener that sorts the list.
        final List<String[]> list = new ArrayList<>(Arrays.asList(
                new String[]{"B", "5"}, new String[]{"A", "9"}, new String[]{"C", "1"}));
        CynerioViewSortContainer sort = new CynerioViewSortContainer(ctx, null);
        sort.addSortItem("Naziv", "Naziv", 1);
        sort.addSortItem("Zaloga", "Zaloga", 0);
        sort.setonCynerioViewSortContainer_SortChanged((key, direction) -> {
            // Column 0 holds the name and column 1 the stock. The strings compare
            // lexicographically, which matches numeric order here because each value has a single
            // digit.
            int col = key.equals("Naziv") ? 0 : 1;
            // Direction 1 sorts ascending; any other value sorts descending.
            int sign = direction == 1 ? 1 : -1;
            Collections.sort(list, (a, b) -> sign * a[col].compareTo(b[col]));
        });

        sort.getItemByKey("Zaloga").performClick();
        // The first click on Zaloga sorts by stock ascending: 1, 5, 9 gives C, B, A.
        assertEquals("C A", list.get(0)[0] + " " + list.get(2)[0]);
        sort.getItemByKey("Zaloga").performClick();
        // A second click on the same item reverses it: 9, 5, 1 gives A, B, C.
        assertEquals("A C", list.get(0)[0] + " " + list.get(2)[0]);
        sort.getItemByKey("Naziv").performClick();
        // The first click on Naziv sorts by name ascending: A, B, C.
        assertEquals("A C", list.get(0)[0] + " " + list.get(2)[0]);
    }

    @Test
    public void selectContainerReportsChoice() {
        // As FragmentWSIQ_PPInRange does: distance items keyed by kilometres.
        CynerioViewSelectContainer select = new CynerioViewSelectContainer(ctx, null);
        for (String km : new String[]{"10", "25", "50"}) {
            CynerioTextView t = new CynerioTextView(ctx);
            t.setText(km + "KM");
            t.setIsSelectable(true);
            t.setKey(km);
            select.addSortItem(t);
        }
        final String[] chosen = {null};
        select.setonCynerioViewSortContainer_SortChanged(key -> chosen[0] = key);
        // Pre-selects 10, so the click below must move the selection.
        select.setSelectedKey("10");

        select.getItemByKey("25").performClick();
        assertEquals("25", chosen[0]);
        assertTrue(((CynerioTextView) select.getItemByKey("25")).getIsSelected());
        // Only one item stays selected: choosing 25 clears 10.
        assertTrue(!((CynerioTextView) select.getItemByKey("10")).getIsSelected());
    }
}
