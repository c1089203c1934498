/*
 * Wraps Volley string requests for the fragments. Both methods first check connectivity and, when
 * there is none, call onVolleyNoInternet(true) without sending anything. Otherwise they optionally
 * show a blocking ProgressDialog and queue a StringRequest through MyVolley. The request's
 * callbacks dismiss that dialog before forwarding the result to the IVolleyHandler, and on errors
 * they also show a toast.
 */
package app.impression.iakc.Volley;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.impression.iakc.DetectNetworkConnection;
import app.impression.iakc.Interfaces.IVolleyHandler;
import app.impression.iakc.ProgressDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class AllWebServices {

    private Context mContext;
    /**
     * Chosen per instance. When true, each request shows a ProgressDialog that is dismissed in
     * both the success and the error callback.
     */
    private boolean isProgressBar;

    public AllWebServices(Context context, boolean isProgressBar) {
        mContext = context;
        this.isProgressBar = isProgressBar;
    }

    /**
     * Sends a request with the given Volley method and forwards the outcome to handler. A null
     * handler is allowed, and the request is then still sent and any error toast still shown.
     */
    public void StringRequestCall(String url, int method, final Map<String, String> parameter, final IVolleyHandler handler) {
        // With no connection the method returns before creating the dialog or the request, so no
        // dialog is left showing.
        if (!DetectNetworkConnection.checkInternetConnection(mContext)) {
            if (handler != null) {
                handler.onVolleyNoInternet(true);
            }
            return;
        }
        // The dialog is created only when isProgressBar is true. Each later use is guarded by the
        // same flag, so the null value is never dereferenced.
        final ProgressDialog progressDialog = isProgressBar ? new ProgressDialog(mContext, false) : null;
        if (isProgressBar) {
            progressDialog.show();
        }
        StringRequest stringRequest = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response : ", " -=> " + response);
                if (isProgressBar)
                    progressDialog.dismiss();
                if (handler != null) {
                    handler.onVolleySuccessListener(response);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (isProgressBar)
                    progressDialog.dismiss();
                if (handler != null) {
                    handler.onVolleyErrorListener(volleyError);
                }
                // The first matching error subclass picks the message. Any other error type leaves
                // toastMsg null.
                String toastMsg = null;
                if (volleyError instanceof NetworkError) {
                    toastMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof ServerError) {
                    toastMsg = "The server could not be found. Please try again after some time!!";
                } else if (volleyError instanceof TimeoutError) {
                    toastMsg = "Connection TimeOut! Please check your internet connection.";
                }
                Toast.makeText(mContext, toastMsg, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                if (parameter != null) {
                    return parameter;
                }
                return super.getParams();
            }
        };
        // Uses the default timeout, one retry and a backoff multiplier of 1.0. That makes at most
        // two attempts, and the retry waits the same timeout as the first try.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0F));
        MyVolley.getInstance(mContext).addToRequestQueue(stringRequest);
    }

    /**
     * Same flow as StringRequestCall, but always uses GET and sends no parameters.
     */
    public void StringGetRequest(String url, final IVolleyHandler handler) {
        if (!DetectNetworkConnection.checkInternetConnection(mContext)) {
            if (handler != null) {
                handler.onVolleyNoInternet(true);
            }
            return;
        }
        final ProgressDialog progressDialog = isProgressBar ? new ProgressDialog(mContext, false) : null;
        if (isProgressBar) {
            progressDialog.show();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response : ", " -=> " + response);
                if (isProgressBar)
                    progressDialog.dismiss();
                if (handler != null) {
                    handler.onVolleySuccessListener(response);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (isProgressBar)
                    progressDialog.dismiss();
                if (handler != null) {
                    handler.onVolleyErrorListener(volleyError);
                }
                String toastMsg = null;
                if (volleyError instanceof NetworkError) {
                    toastMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (volleyError instanceof ServerError) {
                    toastMsg = "The server could not be found. Please try again after some time!!";
                } else if (volleyError instanceof TimeoutError) {
                    toastMsg = "Connection TimeOut! Please check your internet connection.";
                }
                Toast.makeText(mContext, toastMsg, Toast.LENGTH_LONG).show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1.0F));
        MyVolley.getInstance(mContext).addToRequestQueue(stringRequest);
    }

}
