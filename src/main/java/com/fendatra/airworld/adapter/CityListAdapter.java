/*
 * Lists airports with a search filter and reports the tapped airport to a SearchAdapterListener.
 * airportList holds the full set and filteredAirportList is the set being shown. Both start as the
 * same list object. The Filter builds subsets from the full list off the UI thread, and
 * publishResults swaps in the new shown list. Rows display each name and code without its first
 * and last character.
 */
package com.fendatra.airworld.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatra.airworld.R;
import com.fendatra.airworld.model.Airport;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.ViewHolder> implements Filterable {

    private Context context;
    private SearchAdapterListener searchAdapterListener;
    /**
     * Never changed after construction, so the filter always searches the full set, and widening a
     * query brings back rows that an earlier query hid.
     */
    private List<Airport> airportList = new ArrayList<>();
    private List<Airport> filteredAirportList = new ArrayList<>();

    public CityListAdapter(List<Airport> airportList, Context context, SearchAdapterListener searchAdapterListener) {

        this.airportList = airportList;
        this.filteredAirportList = airportList;
        this.context = context;
        this.searchAdapterListener = searchAdapterListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.row_city, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        Airport airport = filteredAirportList.get(position);
        // substring(1, length-1) drops the first and last character, so a six-character value
        // shows its middle four. Each value needs at least two characters. The code is also
        // wrapped in parentheses.
        holder.tvAirport.setText(airport.getAirportName().substring(1,(airport.getAirportName().length())-1));
        holder.tvCity.setText(airport.getCityName().substring(1, (airport.getCityName().length() )-1));
        holder.tvAirportCode.setText("(" + airport.getAiportCode().substring(1, (airport.getAiportCode().length())-1) + ")");

        // The bound position is used to look up filteredAirportList at click time, so the listener
        // receives the Airport from the list currently shown.
        holder.llCardCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchAdapterListener.onSearchSelected(filteredAirportList.get(position));
            }
        });


    }


    @Override
    public int getItemCount() {
        return filteredAirportList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Runs on the filter's worker thread, so the shown list is only swapped in
                // publishResults. An empty query gives back the full list.
                List<Airport> results;
                if (charString.isEmpty()) {
                    results = airportList;
                } else {
                    List<Airport> filteredList = new ArrayList<>();
                    for (Airport row : airportList) {

                        // match on airport name, city name or city code
                        if (row.getAirportName().toLowerCase().contains(charString.toLowerCase()) ||
                                row.getCityName().toLowerCase().contains(charString.toLowerCase()) ||
                                row.getCityCode().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    results = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread; replacing the shown list and redrawing every row updates
                // the count returned by getItemCount.
                filteredAirportList = (ArrayList<Airport>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Implemented by the hosting screen; it receives the Airport object from the filtered list.
     */
    public interface SearchAdapterListener {
        void onSearchSelected(Airport airport);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgUser;
        private Button btnView;
        private CardView llCardCity;
        private TextView tvAirport, tvCity, tvAirportCode;

        public ViewHolder(@NonNull View view) {
            super(view);
            llCardCity = view.findViewById(R.id.llCardCity);
            tvAirport = view.findViewById(R.id.tvAirport);
            tvCity = view.findViewById(R.id.tvCity);
            tvAirportCode = view.findViewById(R.id.tvAirportCode);
        }
    }
}
