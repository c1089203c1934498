/*
 * Callback contract through which AllWebServices reports a response string, a Volley error or no
 * connection.
 */
package app.impression.iakc.Interfaces;

import com.android.volley.VolleyError;

public interface IVolleyHandler {

    public void onVolleySuccessListener(String result);

    public void onVolleyErrorListener(VolleyError volleyError);

    public void onVolleyNoInternet(boolean isNetwork);

}
