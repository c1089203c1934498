/*
 * Runs the events feed and the menu. onCreate asks for page 1, and the scroll listener asks for
 * page + 1 each time the list can no longer scroll down, unless a request is pending or an empty
 * page has come back. Each successful answer is a JSON array whose objects are appended to mData,
 * which is the list the adapter reads; then page advances and the rows redraw. Menu items either
 * replace the fragment in main_container or start another activity. A back-stack listener hides
 * the feed while a fragment covers it.
 */
package app.impression.iakc.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.impression.iakc.Adapters.AdapterEvents;
import app.impression.iakc.Fragments.Boutique;
import app.impression.iakc.Fragments.Events;
import app.impression.iakc.Fragments.Others;
import app.impression.iakc.Fragments.RealEstate;
import app.impression.iakc.Fragments.Services;
import app.impression.iakc.Fragments.Sponsors;
import app.impression.iakc.Interfaces.IEventsListener;
import app.impression.iakc.Interfaces.IVolleyHandler;
import app.impression.iakc.R;
import app.impression.iakc.Volley.AllWebServices;
import app.impression.iakc.Volley.Urls;
import app.impression.iakc.getfeedinfo;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: the events feed, loaded a page at a time as the list reaches its end. The menu
 * shows the list fragments over the feed, one at a time, and opens the other screens.
 */
public class MainActivity extends AppCompatActivity implements IEventsListener
{

    private RecyclerView mRecyclerView;
    private List<getfeedinfo> mData;
    private AdapterEvents mAdapter;
    /**
     * Last page that loaded and parsed; it starts at 0 and changes only on success, so after a
     * failure the next scroll asks for the same page again.
     */
    private int page;
    /**
     * isLoading stops the many onScrolled calls of one gesture from sending duplicate requests;
     * isLastPage turns paging off once a page comes back empty.
     */
    private boolean isLoading, isLastPage;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setSupportActionBar(findViewById(R.id.toolbar));

        mRecyclerView = findViewById(R.id.events_rv);

        // The adapter gets this list without a copy, so rows appended in getData are what it shows
        // once notified.
        mData = new ArrayList<>();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false));

        mAdapter = new AdapterEvents(MainActivity.this, mData, this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // canScrollVertically(1) is false once the bottom of the list is reached; for
                // example, with page 2 loaded the next call asks for page 3.
                if (!isLoading && !isLastPage && !recyclerView.canScrollVertically(1))
                {
                    getData(page + 1);
                }
            }
        });

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener()
        {
            @Override
            public void onBackStackChanged()
            {
                // A count of zero means no fragment covers the feed, so the list shows again; any
                // entry hides it.
                boolean isFeed = getSupportFragmentManager().getBackStackEntryCount() == 0;
                mRecyclerView.setVisibility(isFeed ? View.VISIBLE : View.GONE);
            }
        });

        getData(1);

    }

    private void getData(final int pageNo)
    {
        // Set before the request goes out so scrolling while it is pending can't start a second
        // one; each of the three callbacks clears it.
        isLoading = true;

        AllWebServices service = new AllWebServices(MainActivity.this, true);

        service.StringGetRequest(Urls.EVENTS + pageNo, new IVolleyHandler()
        {
            @Override
            public void onVolleySuccessListener(String result)
            {
                // Cleared before parsing, so a malformed answer, which skips the updates below,
                // doesn't block later requests.
                isLoading = false;

                try
                {
                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject object = jsonArray.getJSONObject(i);

                        // getString throws JSONException when a key is missing, which jumps to the
                        // catch and leaves page and isLastPage as they were.
                        mData.add(new getfeedinfo(object.getString("e_id"), object.getString("e_name"),
                                object.getString("e_date"), object.getString("e_image")));
                    }

                    page = pageNo;
                    // Only an empty array ends paging; a short page, for example 2 rows, still
                    // lets the next scroll ask for one more page.
                    isLastPage = jsonArray.length() == 0;
                    // Passes the list the adapter already holds, so this amounts to a full redraw
                    // of all rows.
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
                // No rows or page change here; clearing the flag is what lets a later scroll
                // retry.
                isLoading = false;
            }

            @Override
            public void onVolleyNoInternet(boolean nonet)
            {
                isLoading = false;
            }
        });
    }

    @Override
    public void OnEventSelectListener(getfeedinfo model)
    {
        // ID carries the feed's string id and NAME the event name, the two extras
        // EventsDescription is opened with.
        Intent i = new Intent(MainActivity.this, EventsDescription.class);
        i.putExtra("ID", model.getId());
        i.putExtra("NAME", model.getName());
        startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.menu_sponsors)
        {
            showFragment(new Sponsors());
        }
        else if (id == R.id.menu_boutique)
        {
            showFragment(new Boutique());
        }
        else if (id == R.id.menu_events)
        {
            showFragment(new Events());
        }
        else if (id == R.id.menu_real_estate)
        {
            showFragment(new RealEstate());
        }
        else if (id == R.id.menu_services)
        {
            showFragment(new Services());
        }
        else if (id == R.id.menu_others)
        {
            showFragment(new Others());
        }
        else if (id == R.id.menu_competitions)
        {
            startActivity(new Intent(MainActivity.this, Competitions.class));
        }
        else if (id == R.id.menu_about_us)
        {
            startActivity(new Intent(MainActivity.this, aboutus.class));
        }

        return super.onOptionsItemSelected(item);
    }

    // Back pops the shown fragment and returns to the feed.
    private void showFragment(Fragment fragment)
    {
        // Pops every entry first, so the stack never holds more than one. Sponsors then Boutique
        // leaves only Boutique, and a single Back brings the count to 0.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).addToBackStack(null).commit();
    }
}
