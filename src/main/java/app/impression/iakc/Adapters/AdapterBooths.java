/*
 * Binds a list of booth records to RecyclerView rows, one row per list element. onCreateViewHolder
 * inflates a row and the holder looks up its views once. onBindViewHolder then copies one record's
 * image, name, description and sub-category into those views, loading the image with Glide.
 * swapData replaces the whole list and redraws every row.
 */
package app.impression.iakc.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.impression.iakc.ModelClass.BoothsModelClass;
import app.impression.iakc.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Adapter for booth rows. Each row shows the image, name, description and the sub-category, which
 * the fragments fill from the "sub_cat" key.
 */
public class AdapterBooths extends RecyclerView.Adapter<AdapterBooths.BoothsViewHolder> {

    private Context mContext;
    /**
     * Held by reference as passed in, not copied, and read directly by getItemCount and
     * onBindViewHolder, so it must not be null.
     */
    private List<BoothsModelClass> mData;

    public AdapterBooths(Context mContext, List<BoothsModelClass> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public BoothsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.booths_content_layout,parent,false);
        return new BoothsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BoothsViewHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1, so it always indexes the current list.
        BoothsModelClass bmc = mData.get(position);
        // An empty image string clears the row's image, which a recycled row may still show.
        // getImg must not return null, or isEmpty throws.
        if(!bmc.getImg().isEmpty()){
            Glide.with(mContext)
                    .load(bmc.getImg())
                    .apply(new RequestOptions().centerCrop())
                    .into(holder.mImageView);
        }
        else{
            Glide.with(mContext).clear(holder.mImageView);
        }
        holder.mName.setText(bmc.getBoothName());
        holder.mDesc.setText(bmc.getDescription());
        holder.mSubCat.setText(bmc.getSubCat());

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void swapData(List<BoothsModelClass> mData){
        this.mData = mData;
        // Rebinds all visible rows with no per-item animation; an empty list simply leaves no
        // rows.
        notifyDataSetChanged();
    }

    class BoothsViewHolder extends RecyclerView.ViewHolder{

        ImageView mImageView;
        TextView mName,mDesc,mOwner,mSubCat;

        public BoothsViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each view is found once per holder, so binding a recycled row needs no further
            // lookups.
            mImageView = itemView.findViewById(R.id.booth_img);
            mName = itemView.findViewById(R.id.booth_name);
            mDesc = itemView.findViewById(R.id.booth_desc);
            mSubCat = itemView.findViewById(R.id.booth_sub_cat);
            mOwner = itemView.findViewById(R.id.booth_owner);
        }
    }
}
