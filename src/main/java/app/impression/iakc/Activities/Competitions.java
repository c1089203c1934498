/*
 * Lists the polls fetched from the server and opens CompetitionPoll for the one tapped. onCreate
 * attaches a RecyclerView with an empty list and an AdapterCompetition, passing this activity as
 * its ICompetitionListener, then calls getData. getData posts an empty parameter map and turns the
 * JSON array of poll_id/poll_name objects into a fresh list for the adapter's swapData.
 * OnCompetitionListener passes the chosen poll's id and name as the ID and NAME extras that
 * CompetitionPoll reads.
 */
package app.impression.iakc.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import app.impression.iakc.Adapters.AdapterCompetition;
import app.impression.iakc.Interfaces.ICompetitionListener;
import app.impression.iakc.Interfaces.IVolleyHandler;
import app.impression.iakc.ModelClass.CompetitionModelClass;
import app.impression.iakc.R;
import app.impression.iakc.Volley.AllWebServices;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Competitions extends AppCompatActivity implements ICompetitionListener
{

    private RecyclerView mRecyclerView;
    /**
     * This list is replaced, not cleared, on each response; the adapter receives the new list
     * through swapData.
     */
    private List<CompetitionModelClass> mData;
    private AdapterCompetition mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competetions);

        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle("Competition");

        mRecyclerView = findViewById(R.id.comp_rv);

        mData = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(Competitions.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        // The third argument registers this activity as the listener whose OnCompetitionListener
        // receives the tapped poll.
        mAdapter = new AdapterCompetition(Competitions.this, mData, this);
        mRecyclerView.setAdapter(mAdapter);

        getData();

    }

    private void getData()
    {
        // The request carries no parameters, so every poll the server returns is listed.
        final HashMap<String, String> params = new HashMap<>();

        AllWebServices service = new AllWebServices(Competitions.this, true);

        service.StringRequestCall("http://www.club.example/app/getpolls.php", Request.Method.POST, params, new IVolleyHandler()
        {
            @Override
            public void onVolleySuccessListener(String result)
            {
                // A new list is built for each response. If parsing throws partway, swapData is
                // never reached and the adapter keeps showing its previous data.
                mData = new ArrayList<>();

                try
                {
                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject object = jsonArray.getJSONObject(i);

                        int poll_id = object.getInt("poll_id");
                        String poll_name = object.getString("poll_name");

                        mData.add(new CompetitionModelClass(poll_id, poll_name));
                    }

                    mAdapter.swapData(mData);

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onVolleyErrorListener(VolleyError error)
            {

            }

            @Override
            public void onVolleyNoInternet(boolean nonet)
            {

            }
        });
    }

    @Override
    public void OnCompetitionListener(CompetitionModelClass cmc)
    {
        Intent i = new Intent(Competitions.this, CompetitionPoll.class);
        // These keys must match CompetitionPoll's getIntExtra("ID") and getStringExtra("NAME"); a
        // missing ID is read there as 0.
        i.putExtra("ID", cmc.getId());
        i.putExtra("NAME", cmc.getName());
        startActivity(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            onBackPressed();
        }


        return super.onOptionsItemSelected(item);
    }
}
