/*
 * Reads rows straight from the list MainActivity fills, so getItemCount grows as pages are
 * appended and the notify in swapData makes them visible. onCreateViewHolder inflates one row and
 * caches its views in EventsViewHolder. onBindViewHolder fills them for a position, loading the
 * image with Glide from Urls.IMG_URL followed by the item's image name.
 */
package app.impression.iakc.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.impression.iakc.Interfaces.IEventsListener;
import app.impression.iakc.R;
import app.impression.iakc.Volley.Urls;
import app.impression.iakc.getfeedinfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Adapter for the events feed rows: image, name and date. Tapping a row's card passes that row's
 * item to the listener.
 */
public class AdapterEvents extends RecyclerView.Adapter<AdapterEvents.EventsViewHolder> {

    private Context mContext;
    private List<getfeedinfo> mData;
    private IEventsListener mInterface;

    public AdapterEvents(Context mContext, List<getfeedinfo> mData, IEventsListener mInterface) {
        this.mContext = mContext;
        this.mData = mData;
        this.mInterface = mInterface;
    }

    @NonNull
    @Override
    public EventsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.events_content_layout,parent,false);
        return new EventsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EventsViewHolder holder, int position) {
        // Final so the click listener below captures this position's item rather than reading the
        // list when tapped.
        final getfeedinfo data = mData.get(position);
        if(!data.getImage().isEmpty()){
            Glide.with(mContext)
                    .load(Urls.IMG_URL + data.getImage())
                    .apply(new RequestOptions().centerCrop())
                    .into(holder.mImageView);
        }
        else{
            // Holders are reused, so without clearing, a row with no image could keep an earlier
            // row's picture or receive its pending load.
            Glide.with(mContext).clear(holder.mImageView);
        }
        holder.mName.setText(data.getName());
        holder.mDate.setText(data.getDate());
        // Replaced on every bind, so a recycled card always reports the item it now shows.
        holder.mMainCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener a tap does nothing.
                if(mInterface!=null){
                    mInterface.OnEventSelectListener(data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Keeps the given list reference rather than copying it, and redraws all rows.
     */
    public void swapData(List<getfeedinfo> mData){
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * Looks up the card, image and text views once per inflated row, so binding doesn't search the
     * layout again.
     */
    class EventsViewHolder extends RecyclerView.ViewHolder{

        CardView mMainCard;
        ImageView mImageView;
        TextView mName,mDate;

        public EventsViewHolder(@NonNull View itemView) {
            super(itemView);
            mMainCard = itemView.findViewById(R.id.event_card);
            mImageView = itemView.findViewById(R.id.event_img);
            mName = itemView.findViewById(R.id.event_name);
            mDate = itemView.findViewById(R.id.event_date);
        }
    }
}
