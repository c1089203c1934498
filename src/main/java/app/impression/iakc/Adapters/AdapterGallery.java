/*
 * Feeds image file names to an AdapterView-based gallery. Each name is turned into a full address
 * under the app's image folder, and Glide loads it center-cropped into a freshly inflated cell.
 */
package app.impression.iakc.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.impression.iakc.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class AdapterGallery extends BaseAdapter {

    private Context mContext;
    private ArrayList<String> mImages;

    public AdapterGallery(Context mContext, ArrayList<String> mImages) {
        this.mContext = mContext;
        this.mImages = mImages;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw file name, without the address prefix.
        return mImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids do not tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on each call and convertView is not reused.
        View v = LayoutInflater.from(mContext).inflate(R.layout.event_galley_layout,parent,false);
        ImageView event_image = v.findViewById(R.id.event_desc_giv);
        String url = mImages.get(position);
        // An empty name leaves the cell without an image; a null name would throw here.
        if(!url.isEmpty()){
            Glide.with(mContext)
                    .load("http://booth-host.example/app/images/"+url)
                    .apply(new RequestOptions().centerCrop())
                    .into(event_image);
        }


        return v;
    }
}
