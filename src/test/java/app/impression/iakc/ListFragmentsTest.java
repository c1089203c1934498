/*
 * Opens each list fragment from MainActivity's menu and checks its rows. open waits until the
 * fragment's view inside main_container has its sponsor_rv and that list has rows or shows
 * sponsor_no_data. Every fragment tested, booth lists included, uses these two ids.
 */
package app.impression.iakc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.impression.iakc.Activities.MainActivity;

import club.ClubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ListFragmentsTest extends OnStubServer {

    private MainActivity open(int menuId) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(menuId);
        final View list = activity.findViewById(R.id.main_container);
        // findViewById returns null until the fragment's view is attached, so that is checked
        // before the cast.
        waitFor(() -> list.findViewById(R.id.sponsor_rv) != null
                && (((RecyclerView) list.findViewById(R.id.sponsor_rv)).getChildCount() > 0
                || list.findViewById(R.id.sponsor_no_data).getVisibility() == View.VISIBLE));
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sponsorsShowImageNameAndDescriptionWithLineBreaks() throws Exception {
        RecyclerView list = open(R.id.menu_sponsors).findViewById(R.id.sponsor_rv);
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Acme Foods", text(row, R.id.sponsors_name));
        // The description shows on two lines, with a line break between the sentences.
        assertEquals("Caterers to the club.\nSince 1998.", text(row, R.id.sponsors_desc));
        final ImageView image = row.findViewById(R.id.sponsors_img);
        // Glide loads the image off the main thread, so the drawable appears only after some
        // looper runs.
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void eachBoothFragmentListsItsOwnCategory() throws Exception {
        int[] menus = {R.id.menu_boutique, R.id.menu_events, R.id.menu_real_estate, R.id.menu_services, R.id.menu_others};
        // Pairs of name and sub-category per row: row i reads entries 2i and 2i+1, so Boutique's
        // four strings make two rows.
        String[][] booths = {{"Silk Corner", "Sarees", "Kids Wear", "Children"}, {"Party Planners", "Weddings"},
                {"Home Finders", "Apartments"}, {"Tax Help", "Accounting"}, {"Book Swap", "Books"}};
        for (int m = 0; m < menus.length; m++) {
            // Each open builds a new MainActivity, so fragments from earlier menus don't carry
            // over.
            RecyclerView list = open(menus[m]).findViewById(R.id.sponsor_rv);
            assertEquals(booths[m].length / 2, list.getChildCount());
            for (int i = 0; i < list.getChildCount(); i++) {
                assertEquals(booths[m][2 * i], text(list.getChildAt(i), R.id.booth_name));
                assertEquals(booths[m][2 * i + 1], text(list.getChildAt(i), R.id.booth_sub_cat));
            }
        }
    }

    @Test
    public void emptyAnswerShowsNoDataImage() throws Exception {
        server.stop();
        // Replaces the default stub with one whose lists are empty; the stop after the test then
        // stops this one.
        server = ClubServer.start("empty-data.json");
        for (int menu : new int[]{R.id.menu_sponsors, R.id.menu_others}) {
            View noData = open(menu).findViewById(R.id.sponsor_no_data);
            assertEquals(View.VISIBLE, noData.getVisibility());
            assertNotNull(((ImageView) noData).getDrawable());
        }
    }
}
