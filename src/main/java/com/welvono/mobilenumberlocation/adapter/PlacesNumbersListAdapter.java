/*
 * RecyclerView adapter that lists places by name and can be filtered by a case-insensitive
 * substring of the name. It uses two list fields. filterList holds the list given to the
 * constructor and is the source that every filter pass scans. placesListDataModelArrayList is what
 * gets displayed, and publishResults swaps it for each filter result. Row taps go to the ClickItem
 * registered through PlacesInterface, with the position and the name from the displayed list.
 * Every seventh row, starting at position 0, shows its native_ad_container.
 */
package com.welvono.mobilenumberlocation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvono.mobilenumberlocation.R;
import com.welvono.mobilenumberlocation.model.PlacesListDataModel;

import java.util.ArrayList;

public class PlacesNumbersListAdapter extends RecyclerView.Adapter<PlacesNumbersListAdapter.PlacesListViewHolder> implements Filterable {

    private Context context;
    public ClickItem clickItem;

    private TextView tvFilter;
    private CustomFilter filter;

    public ArrayList<PlacesListDataModel> filterList = new ArrayList<>(), placesListDataModelArrayList = new ArrayList<>();


    public PlacesNumbersListAdapter(Context context, ArrayList<PlacesListDataModel> placesListDataModelArrayList) {
        this.context = context;
        this.placesListDataModelArrayList = placesListDataModelArrayList;
        // Both fields start as the same list object, so until the first publishResults the
        // displayed list and the source list are one reference.
        this.filterList = placesListDataModelArrayList;
    }

    @Override
    public Filter getFilter() {
        // Created lazily and reused, so repeated getFilter calls share one CustomFilter.
        if (filter == null) {
            filter = new CustomFilter();
        }
        return filter;
    }

    class CustomFilter extends Filter {
        @SuppressLint("DefaultLocale")
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            if (constraint != null && constraint.length() > 0) {
                // Both sides are uppercased, which makes the match case-insensitive. For example,
                // "cafe" becomes "CAFE" and matches a place named "Internet Cafe".
                constraint = constraint.toString().toUpperCase();
                ArrayList<PlacesListDataModel> filters = new ArrayList<>();
                for (int i = 0; i < filterList.size(); i++) {
                    if (filterList.get(i).getPlace_name().toUpperCase().contains(constraint)) {
                        // Matches are copied into new model objects built from id, name and type,
                        // rather than adding the source objects themselves.
                        PlacesListDataModel p = new PlacesListDataModel(filterList.get(i).getPlace_id(), filterList.get(i).getPlace_name(), filterList.get(i).getPlace_type());
                        filters.add(p);
                    }
                }
                filterResults.count = filters.size();
                filterResults.values = filters;
            } else {
                // A null or empty constraint returns the source list itself, which restores the
                // full unfiltered list.
                filterResults.count = filterList.size();
                filterResults.values = filterList;
            }
            return filterResults;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Only the displayed reference changes and filterList stays whole. So narrowing "ca"
            // back to "c" still searches every place, not only the previous matches.
            placesListDataModelArrayList = (ArrayList<PlacesListDataModel>) results.values;
            notifyDataSetChanged();
        }
    }

    public void PlacesInterface(ClickItem clickItem) {
        this.clickItem = clickItem;
    }

    @Override
    public PlacesListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlacesListViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_places_data_list, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(PlacesListViewHolder holder, int position) {
        // Rows 0, 7, 14 and so on show the container, and all others hide it. Both states are set
        // on every bind because holders are recycled.
        if (position % 7 == 0) {
            holder.native_container.setVisibility(View.VISIBLE);
        } else {
            holder.native_container.setVisibility(View.GONE);
        }

        holder.txtPlaceName.setText(placesListDataModelArrayList.get(position).getPlace_name());

        holder.llPlaceSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickItem != null) {
                    // The position is captured at bind time, and the name is read from the
                    // displayed list when the tap happens.
                    clickItem.click(position, placesListDataModelArrayList.get(position).getPlace_name());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return placesListDataModelArrayList.size();
    }

    @Override
    public long getItemId(int i) {
        // Looks up filterList's i-th entry inside the displayed list and returns its index, or -1
        // when indexOf finds no equal entry there.
        return placesListDataModelArrayList != null ? placesListDataModelArrayList.indexOf(filterList.get(i)) : i;
    }

    /**
     * Receives the tapped row's position and its place name.
     */
    public interface ClickItem {
        void click(int position, String places_name);
    }

    public class PlacesListViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llPlaceSelect,native_container;
        TextView txtPlaceName;

        public PlacesListViewHolder(View itemView) {
            super(itemView);
            llPlaceSelect = itemView.findViewById(R.id.llPlaceSelect);
            txtPlaceName = itemView.findViewById(R.id.txtPlaceName);
            native_container = itemView.findViewById(R.id.native_ad_container);
        }
    }
}
