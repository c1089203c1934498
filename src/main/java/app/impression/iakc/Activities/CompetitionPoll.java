/*
 * Shows one poll, named by the ID and NAME intent extras, lets the user pick one option and posts
 * the vote. onCreate wires the views and listeners and hides both cards, then checks the
 * phone-state permission. getData runs only once that permission is held, either at once or from
 * onRequestPermissionsResult, and a denial closes the screen. A JSON array response becomes one
 * radio button per option, while any other response switches to the already-voted card. Confirm
 * sends the checked button's id through submitPoll, which toasts the server's message and
 * finishes.
 */
package app.impression.iakc.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.impression.iakc.Interfaces.IVolleyHandler;
import app.impression.iakc.R;
import app.impression.iakc.Volley.AllWebServices;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.rey.material.widget.Button;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompetitionPoll extends AppCompatActivity
{

    /**
     * Starts empty in the layout; getData adds one radio button per option at runtime.
     */
    private RadioGroup mRadioGroup;
    /**
     * Only one of the two cards is ever made visible: the voting card or the already-voted card,
     * chosen by the shape of getData's response.
     */
    private CardView mMainCard, mAlreadyVoted;
    private Button mConfirm, mCancel, mBack;
    /**
     * Holds the checked radio button's view id as a string, which is the server's op_id. It stays
     * null until the user checks an option.
     */
    private String selectedOption;
    private int id;
    private String name;
    private boolean isPermissionGranted;
    private TextView mAlreadyVotedOptionTv;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_poll);


        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        // The ID falls back to 0 when the extra is absent. It is sent as pid by both getData and
        // submitPoll.
        id = getIntent().getIntExtra("ID", 0);
        name = getIntent().getStringExtra("NAME");

        setTitle(name);


        mRadioGroup = findViewById(R.id.comp_poll_rg);
        mMainCard = findViewById(R.id.comp_poll_card_view);
        mAlreadyVoted = findViewById(R.id.comp_poll_card_view_already_voted);
        mAlreadyVotedOptionTv = findViewById(R.id.comp_poll_card_view_already_voted_tv);
        mBack = findViewById(R.id.comp_poll_card_view_already_voted_back_btn);

        // Both cards stay hidden until the poll response decides which one to show, so nothing
        // appears while the request is in flight.
        mMainCard.setVisibility(View.GONE);
        mAlreadyVoted.setVisibility(View.GONE);

        mConfirm = findViewById(R.id.comp_poll_btn_confirm);
        mCancel = findViewById(R.id.comp_poll_btn_cancel);

        mConfirm.setClickable(false);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // checkedId is the id that getData gave the button, i.e. op_id. For example, an
                // option with op_id 7 stores "7", which submitPoll sends as opid.
                selectedOption = String.valueOf(checkedId);
                mConfirm.setClickable(true);
            }
        });

        mConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // setting a click listener makes the button clickable again, so guard against no selection
                if (selectedOption != null)
                {
                    submitPoll(selectedOption);
                }
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        mBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });


        // getData waits for this permission because getDeviceIMEI returns null when the telephony
        // service exists but the permission is missing. Request code 1001 must match the case in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(CompetitionPoll.this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED)
        {
            isPermissionGranted = false;
            ActivityCompat.requestPermissions(CompetitionPoll.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1001);
        }
        else
        {
            isPermissionGranted = true;
            getData();

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {

        switch (requestCode)
        {
            case 1001:
                // An empty grantResults array is treated as a denial, so the activity finishes
                // without loading the poll.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    isPermissionGranted = true;
                    getData();
                }
                else
                {
                    isPermissionGranted = false;
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Posts the poll id and the device identifier, so the server can answer either with the
     * options or with the option this device already chose.
     */
    private void getData()
    {

        AllWebServices service = new AllWebServices(CompetitionPoll.this, true);
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", String.valueOf(id));
        params.put("device", getDeviceIMEI());


        service.StringRequestCall("http://www.club.example/app/viewpoll.php", Request.Method.POST, params, new IVolleyHandler()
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

                        int op_id = object.getInt("op_id");
                        String op_name = object.getString("op_name");


                        // Each option's view id is set to its op_id, so the RadioGroup's checked
                        // id maps straight back to the option without a lookup table.
                        RadioButton button = new RadioButton(CompetitionPoll.this);
                        button.setId(op_id);
                        button.setText(op_name);

                        mRadioGroup.addView(button);

                    }

                    // This point is reached only when the whole array parsed, so the voting card
                    // is shown with every option already added.
                    mMainCard.setVisibility(View.VISIBLE);
                    mAlreadyVoted.setVisibility(View.GONE);

                }
                catch (JSONException e)
                {
                    // a non-array response means this device has already voted
                    mMainCard.setVisibility(View.GONE);
                    mAlreadyVoted.setVisibility(View.VISIBLE);

                    try
                    {
                        // The already-voted reply is read as an object. getString("error") throws
                        // if that key is missing, so the option text is set only when "error" is
                        // present. optString gives an empty string if option_name is absent.
                        JSONObject object = new JSONObject(result);

                        String error = object.getString("error");
                        mAlreadyVotedOptionTv.setText(object.optString("option_name"));

                    }
                    catch (JSONException e1)
                    {
                        e1.printStackTrace();
                    }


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
     * Sends the device id, poll id and chosen option id. Any reply that has a boolean "error" and
     * a string "message" is toasted and closes the screen, whatever the error value. A reply
     * without them throws, is logged, and leaves the screen open.
     */
    private void submitPoll(String opid)
    {

        AllWebServices service = new AllWebServices(CompetitionPoll.this, true);
        HashMap<String, String> params = new HashMap<>();
        params.put("device", getDeviceIMEI());
        params.put("pid", String.valueOf(id));
        params.put("opid", opid);


        service.StringRequestCall("http://www.club.example/app/submitvote.php", Request.Method.POST, params, new IVolleyHandler()
        {
            @Override
            public void onVolleySuccessListener(String result)
            {


                try
                {
                    JSONObject object = new JSONObject(result);

                    boolean error = object.getBoolean("error");
                    String message = object.getString("message");

                    Toast.makeText(CompetitionPoll.this, message, Toast.LENGTH_SHORT).show();
                    finish();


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
     * Uses the telephony device id when the permission is held. It returns null straight away,
     * without the fallback, if the telephony service exists but the permission is missing. If
     * there is no telephony service, or the id is null or empty, it falls back to ANDROID_ID.
     */
    @SuppressLint("HardwareIds")
    public String getDeviceIMEI()
    {
        String deviceUniqueIdentifier = null;
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (null != tm)
        {
            if (ActivityCompat.checkSelfPermission(CompetitionPoll.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            {
                return deviceUniqueIdentifier;
            }
            deviceUniqueIdentifier = tm.getDeviceId();
        }

        // fall back to the Android ID when no device id is available
        if (null == deviceUniqueIdentifier || 0 == deviceUniqueIdentifier.length())
        {
            deviceUniqueIdentifier = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceUniqueIdentifier;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // This local id is the menu item id and shadows the poll id field.
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home)
        {
            onBackPressed();
        }


        return super.onOptionsItemSelected(item);
    }
}
