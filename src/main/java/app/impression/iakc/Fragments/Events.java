/*
 * Lists booths in the EVENTS category. onViewCreated wires an empty AdapterBooths into a vertical
 * RecyclerView, then calls getData, which starts a spinner and posts a request naming the category
 * in its query string. On success the JSON array reply becomes booth records, an empty array shows
 * the no-data image, and the new list replaces the adapter's. The error and no-connection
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

import app.impression.iakc.Adapters.AdapterBooths;
import app.impression.iakc.Interfaces.IVolleyHandler;
import app.impression.iakc.ModelClass.BoothsModelClass;
import app.impression.iakc.R;
import app.impression.iakc.Volley.AllWebServices;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Events extends Fragment{

    private RecyclerView mRecyclerView;
    private AdapterBooths mAdapter;
    private List<BoothsModelClass> mData;
    private ProgressView progress_dialog;
    private ImageView mNoData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the sponsor screen's layout, so the view ids below carry sponsor names.
        return inflater.inflate(R.layout.frg_sponsor_layout,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = view.findViewById(R.id.sponsor_rv);
        progress_dialog = view.findViewById(R.id.progress_dialog_pv);
        mNoData = view.findViewById(R.id.sponsor_no_data);
        // Kept hidden while loading; only an empty reply shows it.
        mNoData.setVisibility(View.GONE);
        mData = new ArrayList<>();

        // Built on an empty list so the RecyclerView has an adapter before the request returns.
        mAdapter = new AdapterBooths(getContext(),mData);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        // Runs whenever the view is created, so a rebuilt view fetches again.
        getData();
    }

    private void getData() {
        progress_dialog.start();
        AllWebServices webServices = new AllWebServices(getContext(),false);

        String URL = "http://www.booth-host.example/app/getbooths.php?cat=EVENTS";
        // No body parameters are sent; only the URL names the category.
        HashMap<String ,String > params = new HashMap<>();

        webServices.StringRequestCall(URL, Request.Method.POST, params, new IVolleyHandler() {
            @Override
            public void onVolleySuccessListener(String data) {
                // A new list per reply prevents appending to earlier results. The adapter still
                // holds its old list until swapData runs.
                mData = new ArrayList<>();
                progress_dialog.stop();
                try {
                    JSONArray array = new JSONArray(data);
                    for(int i=0;i<array.length();i++){
                        // A missing key makes getString throw JSONException, and so does a reply
                        // that is not an array. Either stops the whole parse, leaving earlier rows
                        // and no-data state as they were.
                        JSONObject object = array.getJSONObject(i);
                        String booth_name = object.getString("booth_name");
                        String sub_cat = object.getString("sub_cat");
                        String person = object.getString("owner");
                        String contact = object.getString("contact");
                        String email = object.getString("email");
                        String desc = object.getString("desc");
                        String img = object.getString("photo");
                        // The image base address is prepended to the photo name, so a photo of
                        // b.png becomes that address plus b.png. The image string is never empty,
                        // even for an empty photo. Email is passed last, after the image address.
                        mData.add(new BoothsModelClass(booth_name,sub_cat,person,contact,desc,"http://booth-host.example/app/images/"+img,email));
                    }

                    if(mData.isEmpty()){
                        mNoData.setVisibility(View.VISIBLE);
                    }
                    else{
                        mNoData.setVisibility(View.GONE);
                    }

                    // Reached only after all objects parsed.
                    mAdapter.swapData(mData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onVolleyErrorListener(VolleyError error) {
                // Rows and no-data state are left unchanged.
                progress_dialog.stop();
            }

            @Override
            public void onVolleyNoInternet(boolean isConnected) {
                progress_dialog.stop();
            }
        });
    }
}
