/*
 * RecyclerView adapter that shows saved searches as rows of mobile numbers, each with its phone
 * icon visible. It keeps the list it is given and reports each row tap by position only to the
 * ClickItem set through PlacesInterface, leaving the caller to look up the entry.
 */
package com.welvono.mobilenumberlocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvono.mobilenumberlocation.R;
import com.welvono.mobilenumberlocation.model.AddSearchValuesToDBModel;

import java.util.ArrayList;

public class SearchHistoryScrnAdapter extends RecyclerView.Adapter<SearchHistoryScrnAdapter.SearchHistoryViewHolder> {

    private Context context;
    public ClickItem clickItem;
    private ArrayList<AddSearchValuesToDBModel> addSearchValuesToDBModelsArrList = new ArrayList<>();

    public SearchHistoryScrnAdapter(Context context, ArrayList<AddSearchValuesToDBModel> addSearchValuesToDBModelsArrList) {
        this.context = context;
        // The caller's list is kept by reference rather than copied, so the caller's later changes
        // show up once the adapter is notified.
        this.addSearchValuesToDBModelsArrList = addSearchValuesToDBModelsArrList;
    }

    public void PlacesInterface(ClickItem clickItem) {
        this.clickItem = clickItem;
    }

    @Override
    public SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHistoryViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_places_list_search_, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder holder, int position) {

        // Set on every bind, so a recycled holder shows the icon whatever the layout's default
        // visibility is.
        holder.imgPhone.setVisibility(View.VISIBLE);

        // The row text is the stored mobile number, not a place name, even though the view ids
        // mention places.
        holder.txtPlaceName.setText(addSearchValuesToDBModelsArrList.get(position).getMobilenumber());

        holder.llPlaceSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before PlacesInterface registers a listener are ignored.
                if (clickItem != null) {
                    clickItem.click(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return addSearchValuesToDBModelsArrList.size();
    }

    /**
     * Passes back only the row index, which the caller maps onto its own copy of the history list.
     */
    public interface ClickItem {
        void click(int position);
    }

    public class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llPlaceSelect;
        TextView txtPlaceName;
        ImageView imgPhone;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            llPlaceSelect = itemView.findViewById(R.id.llPlaceSelect);
            imgPhone = itemView.findViewById(R.id.imgPhone);
            txtPlaceName = itemView.findViewById(R.id.txtPlaceName);
        }
    }
}
