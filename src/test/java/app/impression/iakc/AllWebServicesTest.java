package app.impression.iakc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
        }
    };

    @Test
    public void callReachesServerAndHandlerGetsItsAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AllWebServices(activity, true).StringRequestCall(Urls.SPONSORS, Request.Method.POST, new HashMap<String, String>(), handler);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        waitFor(() -> result != null);
        assertTrue(result.contains("Acme Foods"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void errorsReachHandlerAndShowMatchingToast() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AllWebServices(activity, true).StringGetRequest(Urls.IMG_URL + "missing.png", handler);
        waitFor(() -> error != null);
        assertTrue(error instanceof ServerError);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("The server could not be found. Please try again after some time!!", ShadowToast.getTextOfLatestToast());

        error = null;
        server.stop();
        new AllWebServices(activity, false).StringGetRequest(Urls.EVENTS + 1, handler);
        waitFor(() -> error != null);
        assertTrue(error instanceof NoConnectionError);
        assertEquals("Cannot connect to Internet...Please check your connection!", ShadowToast.getTextOfLatestToast());
    }
}
