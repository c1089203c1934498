/*
 * Tests the event details screen and the about page. open starts EventsDescription with string ID
 * and NAME extras and waits until the gallery grid has an adapter, which marks the details answer
 * as handled. Event 1 has details and two gallery images, and tapping one opens an ImageDialog;
 * event 3 has no gallery, and a tap must open nothing. The about-page test checks that Back steps
 * back inside the WebView instead of closing.
 */
package app.impression.iakc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import app.impression.iakc.Activities.EventsDescription;
import app.impression.iakc.Activities.aboutus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class EventDetailsTest extends OnStubServer {

    private EventsDescription open(String id, String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventsDescription.class)
                .putExtra("ID", id).putExtra("NAME", name);
        final EventsDescription activity = Robolectric.buildActivity(EventsDescription.class, intent).setup().get();
        waitFor(() -> ((GridView) activity.findViewById(R.id.event_desc_gv)).getAdapter() != null);
        return activity;
    }

    private static void tapGridImage(GridView grid, int position) {
        // Builds the item view through the adapter instead of taking a laid-out child, so the tap
        // works whether or not the grid has drawn its rows.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
    }

    @Test
    public void showsEventAndGalleryAndTapOpensImage() throws Exception {
        EventsDescription activity = open("1", "Spring Fair");
        assertEquals("Spring Fair", activity.getTitle().toString());
        assertEquals("2026-03-14", ((TextView) activity.findViewById(R.id.event_desc_date)).getText().toString());
        assertEquals("Main Hall", ((TextView) activity.findViewById(R.id.event_desc_venue)).getText().toString());
        assertEquals("Stalls, food and music.", ((TextView) activity.findViewById(R.id.event_desc_details)).getText().toString());
        GridView grid = activity.findViewById(R.id.event_desc_gv);
        assertEquals(2, grid.getAdapter().getCount());

        // Drops dialogs recorded so far, so the latest dialog can only come from the tap.
        ShadowDialog.reset();
        tapGridImage(grid, 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eventWithoutGalleryOpensNoImage() throws Exception {
        GridView grid = open("3", "Quiz Night").findViewById(R.id.event_desc_gv);
        ShadowDialog.reset();
        tapGridImage(grid, 0);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aboutUsLoadsAboutPageAndBackGoesBackInIt() {
        aboutus activity = Robolectric.buildActivity(aboutus.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("http://www.club.example/app/aboutus.html", shadowOf(webView).getLastLoadedUrl());

        // With a page to go back to, onBackPressed must call goBack once and leave the activity
        // open.
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }
}
