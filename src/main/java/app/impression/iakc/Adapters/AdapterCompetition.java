/*
 * Shows competitions as a list of cards that carry only each competition's name, and reports taps
 * through an ICompetitionListener given at construction. Each bind attaches a fresh click listener
 * to the row's card. That listener captures the row's record, so a tap hands the tapped item to
 * the callback. swapData swaps the list and redraws all rows.
 */
package app.impression.iakc.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.impression.iakc.Interfaces.ICompetitionListener;
import app.impression.iakc.ModelClass.CompetitionModelClass;
import app.impression.iakc.R;

import java.util.List;

public class AdapterCompetition extends RecyclerView.Adapter<AdapterCompetition.CompetitionViewHolder> {

    private Context mContext;
    private List<CompetitionModelClass> mData;
    /**
     * May be null, in which case taps on cards do nothing.
     */
    private ICompetitionListener mInterface;

    public AdapterCompetition(Context mContext, List<CompetitionModelClass> mData, ICompetitionListener mInterface) {
        this.mContext = mContext;
        this.mData = mData;
        this.mInterface = mInterface;
    }

    @NonNull
    @Override
    public CompetitionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.competition_content_layout,parent,false);
        return new CompetitionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompetitionViewHolder holder, int position) {
        // final so the anonymous listener can capture it. Because each bind replaces the card's
        // previous listener, a recycled card reports the record it shows now, not the one it
        // showed before.
        final CompetitionModelClass data = mData.get(position);
        holder.mName.setText(data.getName());
        holder.mMainCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked when the card is tapped, not when it is bound.
                if(mInterface!=null){
                    mInterface.OnCompetitionListener(data);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void swapData(List<CompetitionModelClass> mData){
        this.mData = mData;
        // The list is kept by reference, so later changes to it appear only when rows are rebound.
        notifyDataSetChanged();
    }

    class CompetitionViewHolder extends RecyclerView.ViewHolder{

        CardView mMainCard;
        TextView mName;

        public CompetitionViewHolder(@NonNull View itemView) {
            super(itemView);
            mMainCard = itemView.findViewById(R.id.comp_card);
            mName = itemView.findViewById(R.id.comp_name);
        }
    }
}
