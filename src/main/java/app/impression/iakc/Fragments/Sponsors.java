/*
 * Shows the sponsor list in a vertical RecyclerView using the same layout and view ids as
 * Services. onViewCreated binds the views, attaches an AdapterSponsors over an empty list and
 * calls getData. getData posts to Urls.SPONSORS through AllWebServices, turns each JSON object
 * into a SponsorModelClass and swaps the result into the adapter. The error and no-connection
 * callbacks only stop the spinner.
 */
package app.impression.iakc.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.impression.iakc.Adapters.AdapterSponsors;
import app.impression.iakc.Interfaces.IVolleyHandler;
import app.impression.iakc.ModelClass.SponsorModelClass;
import app.impression.iakc.R;
import app.impression.iakc.Volley.AllWebServices;
import app.impression.iakc.Volley.Urls;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sponsors extends Fragment {

    private RecyclerView mRecyclerView;
    private List<SponsorModelClass> mData;
    private AdapterSponsors mAdapter;
    private ProgressView progress_dialog;
    private ImageView mNoData;

    public Sponsors() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_sponsor_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = view.findViewById(R.id.sponsor_rv);
        progress_dialog = view.findViewById(R.id.progress_dialog_pv);
        mNoData = view.findViewById(R.id.sponsor_no_data);

        // Kept hidden until a response shows whether the list is empty.
        mNoData.setVisibility(View.GONE);
        mData = new ArrayList<>();
        mAdapter = new AdapterSponsors(getContext(), mData);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        // Runs after the adapter is set, so the success callback always has an adapter to swap
        // into.
        getData();

    }

    private void getData() {
        progress_dialog.start();
        // The request has no query and an empty POST body. The false flag leaves the loading
        // indicator to this fragment's own ProgressView.
        new AllWebServices(getContext(), false).StringRequestCall(Urls.SPONSORS, Request.Method.POST, new HashMap<String, String>(), new IVolleyHandler() {
            @Override
            public void onVolleySuccessListener(String response) {
                mData = new ArrayList<SponsorModelClass>();
                progress_dialog.stop();
                try {
                    JSONArray array = new JSONArray(response);

                    for (int i = 0; i < array.length(); i++) {

                        JSONObject mObject = array.getJSONObject(i);

                        // A missing sp_name, sp_desc or sp_image key throws JSONException. Parsing
                        // then stops and swapData is skipped, so the adapter keeps its previous
                        // rows.
                        String name = mObject.getString("sp_name");
                        String desc = mObject.getString("sp_desc");
                        String img = mObject.getString("sp_image");

                        // The image path is turned into a full URL by prefixing IMG_URL.
                        mData.add(new SponsorModelClass(name, desc, Urls.IMG_URL + img));

                    }

                    // A response of [] shows the no-data image and swaps in an empty list.
                    if (mData.isEmpty()) {
                        mNoData.setVisibility(View.VISIBLE);
                    } else {
                        mNoData.setVisibility(View.GONE);
                    }

                    mAdapter.swapData(mData);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onVolleyErrorListener(VolleyError error) {
                // Neither failure path changes the list or the no-data image.
                progress_dialog.stop();
            }

            @Override
            public void onVolleyNoInternet(boolean isInternet) {
                progress_dialog.stop();
            }
        });
    }

}
