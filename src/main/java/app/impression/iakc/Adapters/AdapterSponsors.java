/*
 * Binds sponsor records to RecyclerView rows that each show an image, name and description. Images
 * load through Glide with center cropping. Before display, escaped line breaks in a description
 * are turned into real ones. swapData replaces the list and redraws every row.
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

import app.impression.iakc.ModelClass.SponsorModelClass;
import app.impression.iakc.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AdapterSponsors extends RecyclerView.Adapter<AdapterSponsors.SponsorsViewHolder> {

    private Context mContext;
    private List<SponsorModelClass> mData;

    public AdapterSponsors(Context mContext, List<SponsorModelClass> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public SponsorsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(mContext).inflate(R.layout.sopnsors_content_layout,parent,false);
        return new SponsorsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SponsorsViewHolder holder, int position) {
        // getImg must return a non-null string, since isEmpty is called on it.
        SponsorModelClass smc = mData.get(position);
        // An empty image string clears the row's image, which a recycled row may still show.
        if(!smc.getImg().isEmpty()){
            Glide.with(mContext)
                    .load(smc.getImg())
                    .apply(new RequestOptions().centerCrop())
                    .into(holder.mImage);
        }
        else{
            Glide.with(mContext).clear(holder.mImage);
        }
        holder.mName.setText(smc.getName());
        String desc = smc.getDesc();
        // The Java literal "\\n" is the two characters backslash and n. Stored text such as Line
        // one\nLine two, with a literal backslash, therefore shows on two lines. A null
        // description would throw here.
        String convert = desc.replace("\\n","\n");
        holder.mDesc.setText(convert);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void swapData(List<SponsorModelClass> mData){
        this.mData = mData;
        // Keeps the caller's list by reference and rebinds every row.
        notifyDataSetChanged();
    }

    class SponsorsViewHolder extends RecyclerView.ViewHolder{

        ImageView mImage;
        TextView mName,mDesc;

        public SponsorsViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.sponsors_img);
            mName = itemView.findViewById(R.id.sponsors_name);
            mDesc = itemView.findViewById(R.id.sponsors_desc);
        }
    }
}
