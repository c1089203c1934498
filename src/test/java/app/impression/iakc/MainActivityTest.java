/*
 * Drives MainActivity against the stub server. openFeed starts the activity and waits for the five
 * events of page one to reach the adapter. The tests then check paging at the end of the list, the
 * intent a row tap starts, and that each menu fragment hides the feed while one Back brings it
 * back. They also check the two menu items that start activities.
 */
package app.impression.iakc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.impression.iakc.Activities.Competitions;
import app.impression.iakc.Activities.EventsDescription;
import app.impression.iakc.Activities.MainActivity;
import app.impression.iakc.Activities.aboutus;
import app.impression.iakc.Fragments.Boutique;
import app.impression.iakc.Fragments.Events;
import app.impression.iakc.Fragments.Others;
import app.impression.iakc.Fragments.RealEstate;
import app.impression.iakc.Fragments.Services;
import app.impression.iakc.Fragments.Sponsors;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends OnStubServer {

    private MainActivity activity;
    private RecyclerView feed;

    private void openFeed() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        feed = activity.findViewById(R.id.events_rv);
        // Counts adapter items, not children, since only rows on screen exist as children.
        waitFor(() -> feed.getAdapter().getItemCount() == 5);
    }

    @Test
    public void feedShowsPageOneThenNextPagesAtTheEnd() throws Exception {
        openFeed();
        waitFor(() -> feed.getChildCount() > 0);
        assertEquals("Spring Fair", ((TextView) feed.getChildAt(0).findViewById(R.id.event_name)).getText().toString());
        assertEquals("2026-03-14", ((TextView) feed.getChildAt(0).findViewById(R.id.event_date)).getText().toString());

        // Scrolling far past the content reaches the bottom, which makes MainActivity ask for page
        // 2 and its two events.
        feed.scrollBy(0, 100000);
        waitFor(() -> feed.getAdapter().getItemCount() == 7);
        // Another scroll to the bottom must add nothing, because the stub's feed ends at seven
        // events.
        feed.scrollBy(0, 100000);
        waitFor(() -> true);
        assertEquals(7, feed.getAdapter().getItemCount());
    }

    @Test
    public void rowTapOpensThatEvent() throws Exception {
        openFeed();
        waitFor(() -> feed.getChildCount() > 1);
        feed.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventsDescription.class.getName(), started.getComponent().getClassName());
        // The second row's string id and name are passed as extras.
        assertEquals("2", started.getStringExtra("ID"));
        assertEquals("Charity Run", started.getStringExtra("NAME"));
    }

    @Test
    public void menuOpensEveryScreenAndBackReturnsToFeed() throws Exception {
        openFeed();
        int[] menus = {R.id.menu_sponsors, R.id.menu_boutique, R.id.menu_events, R.id.menu_real_estate, R.id.menu_services, R.id.menu_others};
        Class<?>[] fragments = {Sponsors.class, Boutique.class, Events.class, RealEstate.class, Services.class, Others.class};
        for (int i = 0; i < menus.length; i++) {
            shadowOf(activity).clickMenuItem(menus[i]);
            waitFor(() -> true);
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
            assertEquals(fragments[i], shown.getClass());
            // Each menu click replaces the shown fragment, and the feed stays hidden throughout.
            assertEquals(View.GONE, feed.getVisibility());
        }
        // One Back after six menu clicks is enough because showFragment keeps at most one
        // back-stack entry.
        activity.onBackPressed();
        waitFor(() -> true);
        assertEquals(View.VISIBLE, feed.getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) == null);

        // These two items start activities instead of showing fragments.
        shadowOf(activity).clickMenuItem(R.id.menu_competitions);
        assertEquals(Competitions.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_about_us);
        assertEquals(aboutus.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
