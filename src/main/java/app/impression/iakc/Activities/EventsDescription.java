/*
 * Shows one event's image, date, venue, details and a gallery grid. The ID extra, read as a
 * String, is appended to a GET query, and the reply is read as a JSON array of event objects. For
 * each object, the comma-separated e_gallery field becomes the grid's adapter, and the image and
 * text views are filled inside a runOnUiThread block. Because this happens per object, an array
 * with several events leaves the last one's data on screen. Tapping a gallery cell with a
 * non-empty name opens an ImageDialog for it.
 */
package app.impression.iakc.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.impression.iakc.Adapters.AdapterGallery;
import app.impression.iakc.ImageDialog;
import app.impression.iakc.Interfaces.IVolleyHandler;
import app.impression.iakc.R;
import app.impression.iakc.Volley.AllWebServices;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsDescription extends AppCompatActivity
{

    private String id;

    private GridView mGridView;
    private AdapterGallery mGalleryAdapter;
    private String name;

    private ImageView mImageView;
    private TextView mDate, mVenue, mDetails;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_description);


        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        // Unlike CompetitionPoll, the ID is read as a String here, because it is concatenated
        // straight into the request query.
        id = getIntent().getStringExtra("ID");
        name = getIntent().getStringExtra("NAME");

        setTitle(name);

        mImageView = findViewById(R.id.event_desc_img);
        mDate = findViewById(R.id.event_desc_date);
        mVenue = findViewById(R.id.event_desc_venue);
        mDetails = findViewById(R.id.event_desc_details);
        mGridView = findViewById(R.id.event_desc_gv);


        getData(id);


    }

    private void getData(String id)
    {

        AllWebServices service = new AllWebServices(EventsDescription.this, true);

        service.StringGetRequest("http://www.club.example/app/viewevent.php?id=" + id, new IVolleyHandler()
        {
            @Override
            public void onVolleySuccessListener(String result)
            {

                try
                {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject object = jsonArray.getJSONObject(i);

                        String e_name = object.getString("e_name");
                        final String e_date = object.getString("e_date");
                        final String e_img = object.getString("e_image");
                        final int e_id = object.getInt("e_id");
                        final String e_venue = object.getString("e_venue");
                        final String e_details = object.getString("e_details");
                        final String e_gallery = object.getString("e_gallery");

                        // gallery images come as a comma separated list
                        String[] row = e_gallery.split(",");

                        ArrayList<String> data = new ArrayList<>();
                        Collections.addAll(data, row);


                        // Each event object replaces the grid's adapter and its click listener
                        // with a new pair built from this list.
                        setGalleryAdapter(data);


                        // Updates to the image and text views are posted through runOnUiThread;
                        // the final locals above are what the Runnable captures.
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {

                                // An empty image name skips loading, so the image view keeps
                                // whatever it already shows. Otherwise the name is appended to the
                                // images path and centre-cropped into the view.
                                if (!e_img.isEmpty())
                                    Glide.with(EventsDescription.this).load("http://club.example/app/images/" + e_img).apply(new RequestOptions().centerCrop()).into(mImageView);

                                mDate.setText(e_date);
                                mVenue.setText(e_venue);
                                mDetails.setText(e_details);
                            }
                        });


                    }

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

    /**
     * The click listener reads from the same list that was given to the adapter, so a grid
     * position maps directly to the image name shown in that cell.
     */
    private void setGalleryAdapter(final ArrayList<String> data)
    {

        mGalleryAdapter = new AdapterGallery(EventsDescription.this, data);
        mGridView.setAdapter(mGalleryAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                String imgName = data.get(position);

                // Empty names, such as those from consecutive commas or an empty gallery field,
                // open no dialog.
                if (!imgName.isEmpty())
                {
                    ImageDialog dialog = new ImageDialog(EventsDescription.this, imgName);
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }
        });


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home)
        {
            onBackPressed();
        }


        return super.onOptionsItemSelected(item);
    }
}
