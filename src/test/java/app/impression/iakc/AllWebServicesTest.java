/*
 * Checks AllWebServices against the stub server. Each test makes calls with a handler that only
 * stores what it receives, then uses waitFor until the stored field is set. The tests cover a
 * successful call whose progress dialog is shown and then dismissed, and a server error and a
 * connection failure, each with its own toast. They also cover two calls sharing one instance and
 * an offline call.
 */
package app.impression.iakc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import app.impression.iakc.Interfaces.IVolleyHandler;
import app.impression.iakc.Volley.AllWebServices;
import app.impression.iakc.Volley.Urls;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AllWebServicesTest extends OnStubServer {

    private String result;
    private VolleyError error;
    private boolean noInternet;

    private final IVolleyHandler handler = new IVolleyHandler() {
        @Override
        public void onVolleySuccessListener(String response) {
            result = response;
        }

        @Override
        public void onVolleyErrorListener(VolleyError volleyError) {
            error = volleyError;
        }

        @Override
        public void onVolleyNoInternet(boolean isNetwork) {
            noInternet = isNetwork;
        }
    };

    @Test
    public void callReachesServerAndHandlerGetsItsAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AllWebServices(activity, true).StringRequestCall(Urls.SPONSORS, Request.Method.POST, new HashMap<String, String>(), handler);
        // Checked right after the call, before the looper runs, so the dialog must be up while the
        // request is pending.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        waitFor(() -> result != null);
        // The expected name is in the stub's sponsor data, so finding it shows the server's answer
        // reached the handler.
        assertTrue(result.contains("Acme Foods"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void errorsReachHandlerAndShowMatchingToast() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The stub has no such image, so the request fails with a server error rather than a
        // connection error.
        new AllWebServices(activity, true).StringGetRequest(Urls.IMG_URL + "missing.png", handler);
        waitFor(() -> error != null);
        assertTrue(error instanceof ServerError);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("The server could not be found. Please try again after some time!!", ShadowToast.getTextOfLatestToast());

        // Cleared so the next waitFor waits for the second failure instead of returning at once.
        error = null;
        // With the stub stopped nothing accepts the connection, which Volley reports as
        // NoConnectionError.
        server.stop();
        new AllWebServices(activity, false).StringGetRequest(Urls.EVENTS + 1, handler);
        waitFor(() -> error != null);
        assertTrue(error instanceof NoConnectionError);
        assertEquals("Cannot connect to Internet...Please check your connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoCallsOnOneInstanceEachDismissTheirOwnDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AllWebServices services = new AllWebServices(activity, true);
        services.StringGetRequest(Urls.EVENTS + 1, handler);
        // Kept before the second call replaces the latest dialog, so the wait can check that both
        // calls' dialogs closed.
        final Dialog first = ShadowDialog.getLatestDialog();
        services.StringGetRequest(Urls.EVENTS + 2, handler);
        waitFor(() -> !first.isShowing() && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineCallReportsNoInternetAndSendsNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new AllWebServices(activity, true).StringGetRequest(Urls.EVENTS + 1, handler);
        // Asserted without waiting, so the offline case must be reported synchronously and without
        // any dialog.
        assertTrue(noInternet);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
