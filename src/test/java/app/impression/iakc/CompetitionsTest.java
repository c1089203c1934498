/*
 * Tests the Competitions list and the CompetitionPoll screen against the stub server. Before each
 * test the phone-state permission is granted and a device id is set; refusedPermissionCloses shows
 * the poll screen finishing when that permission is refused. openPoll starts poll 2 and waits
 * until either the voting card or the already-voted card is visible, so a test can start from
 * whichever one the server answers with. The stub is fresh per test, so a vote is seen only by a
 * later openPoll in the same test.
 */
package app.impression.iakc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.impression.iakc.Activities.CompetitionPoll;
import app.impression.iakc.Activities.Competitions;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CompetitionsTest extends OnStubServer {

    @Before
    public void device() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("device-1");
    }

    private CompetitionPoll openPoll() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitionPoll.class)
                .putExtra("ID", 2).putExtra("NAME", "Next Venue");
        final CompetitionPoll poll = Robolectric.buildActivity(CompetitionPoll.class, intent).setup().get();
        // Either card counts as loaded: a device that has voted gets the already-voted card
        // instead of the options.
        waitFor(() -> poll.findViewById(R.id.comp_poll_card_view).getVisibility() == View.VISIBLE
                || poll.findViewById(R.id.comp_poll_card_view_already_voted).getVisibility() == View.VISIBLE);
        return poll;
    }

    @Test
    public void listsPollsAndTapOpensThatPoll() throws Exception {
        Competitions activity = Robolectric.buildActivity(Competitions.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.comp_rv);
        // The stub lists two polls; row 0's name is checked and row 1 is the poll tapped below.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Best Booth", ((TextView) list.getChildAt(0).findViewById(R.id.comp_name)).getText().toString());

        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompetitionPoll.class.getName(), started.getComponent().getClassName());
        // The poll id travels as an int extra, unlike the string ID given to EventsDescription.
        assertEquals(2, started.getIntExtra("ID", 0));
        assertEquals("Next Venue", started.getStringExtra("NAME"));
    }

    @Test
    public void confirmWithNoneChosenDoesNothingAndCancelCloses() throws Exception {
        CompetitionPoll poll = openPoll();
        assertEquals(3, ((RadioGroup) poll.findViewById(R.id.comp_poll_rg)).getChildCount());

        poll.findViewById(R.id.comp_poll_btn_confirm).performClick();
        // Runs the main looper once so that any request a confirm might have sent could answer
        // before the checks.
        waitFor(() -> true);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(poll.isFinishing());

        poll.findViewById(R.id.comp_poll_btn_cancel).performClick();
        assertTrue(poll.isFinishing());
    }

    @Test
    public void voteIsRecordedAndShownAsAlreadyVoted() throws Exception {
        final CompetitionPoll poll = openPoll();
        ((RadioGroup) poll.findViewById(R.id.comp_poll_rg)).check(22);
        poll.findViewById(R.id.comp_poll_btn_confirm).performClick();
        // The screen finishes once the vote is accepted, and by then the thank-you toast has been
        // shown.
        waitFor(poll::isFinishing);
        assertEquals("Thank you, your vote is recorded", ShadowToast.getTextOfLatestToast());

        // A second poll activity on the same server now gets the already-voted card with the
        // chosen option's name.
        CompetitionPoll again = openPoll();
        assertEquals(View.VISIBLE, again.findViewById(R.id.comp_poll_card_view_already_voted).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.comp_poll_card_view).getVisibility());
        assertEquals("Grand Hotel", ((TextView) again.findViewById(R.id.comp_poll_card_view_already_voted_tv)).getText().toString());
        again.findViewById(R.id.comp_poll_card_view_already_voted_back_btn).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void refusedPermissionCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        CompetitionPoll poll = Robolectric.buildActivity(CompetitionPoll.class).setup().get();
        // Not finishing yet, so the close below comes from the denial result itself.
        assertFalse(poll.isFinishing());
        poll.onRequestPermissionsResult(1001, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(poll.isFinishing());
    }
}
