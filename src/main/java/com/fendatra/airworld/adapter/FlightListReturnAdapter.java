/*
 * Binds flight search results into RecyclerView rows. Each row summarizes only the first leg of a
 * result: price, airline, departure and arrival city with formatted times, total duration and stop
 * count. onCreateViewHolder inflates the row layout and MyViewHolder caches its views.
 * onBindViewHolder reads the result at the position and formats its times through
 * parseDateToddMMyyyy and diffrenceTime. Every row shares one click listener and carries its
 * position as a tag. A row's background is gray only when its position equals the static selection
 * index held by FlightListActivity.
 */
package com.fendatra.airworld.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatra.airworld.R;
import com.fendatra.airworld.model.flight_list_responce.Result;
import com.fendatra.airworld.model.flight_list_responce.Segment;
import com.fendatra.airworld.ui.activity.FlightListActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FlightListReturnAdapter extends RecyclerView.Adapter<FlightListReturnAdapter.MyViewHolder> {

    /**
     * Results backing the rows. The caller's list reference is stored as given, so changes to it
     * show only after the adapter is notified.
     */
    private List<Result> resultList;

    private Context mContext;
    private View.OnClickListener onClickListener;

    public FlightListReturnAdapter(List<Result> resultList, Context mContext, View.OnClickListener onClickListener) {
        this.resultList = resultList;
        this.mContext = mContext;
        this.onClickListener = onClickListener;
    }
    /**
     * Leaves onClickListener null, so binding passes null to each row's setOnClickListener.
     */
    public FlightListReturnAdapter(List<Result> resultList, Context mContext) {
        this.resultList = resultList;
        this.mContext = mContext;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llFlightReturnList;
        private TextView tvFlightPrice, tvFlightName, tvFlightDepature, tvFlightArrival, tvFlightDuration, tvFlightStop;
        private ImageView ivCategoryImage;

        public MyViewHolder(View itemView) {
            super(itemView);


            llFlightReturnList = itemView.findViewById(R.id.llFlightReturnList);
            tvFlightPrice = itemView.findViewById(R.id.tvFlightPrice);
            tvFlightName = itemView.findViewById(R.id.tvFlightName);
            tvFlightDepature = itemView.findViewById(R.id.tvFlightDepature);
            tvFlightArrival = itemView.findViewById(R.id.tvFlightArrival);
            tvFlightDuration = itemView.findViewById(R.id.tvFlightDuration);
            tvFlightStop = itemView.findViewById(R.id.tvFlightStop);

        }
    }


    @Override
    public FlightListReturnAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_flight_return_details, parent, false);
        return new FlightListReturnAdapter.MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(FlightListReturnAdapter.MyViewHolder holder, final int position) {

        // Counts the segments of the first leg only. Each result needs at least one segment there,
        // because stops_count - 1 indexes the last one. Example: 3 segments give stops_count 3, so
        // index 2 supplies the final arrival and the label reads "( 2 stop)".
        int stops_count = resultList.get(position).getSegments().get(0).size();
        String arrivalDateTime = parseDateToddMMyyyy(resultList.get(position).getSegments().get(0).get(stops_count - 1).getDestination().getArrivalTime());
        String departuhDateTime = parseDateToddMMyyyy(resultList.get(position).getSegments().get(0).get(0).getOrigin().getDepartTime());
        // Measures from the first segment's departure to the last segment's arrival, so time spent
        // at connections is part of the duration.
        String flightDuration = diffrenceTime(resultList.get(position).getSegments().get(0).get((stops_count - 1)).getDestination().getArrivalTime(), resultList.get(position).getSegments().get(0).get(0).getOrigin().getDepartTime());

        // Prefixes the Indian rupee sign to the published fare's toString() value.
        holder.tvFlightPrice.setText("\u20B9 " + resultList.get(position).getFare().getPublishedFare().toString() + "");
        holder.tvFlightName.setText(resultList.get(position).getSegments().get(0).get(0).getAirline().getAirlineName() + "");
        holder.tvFlightDepature.setText(departuhDateTime + "\n" + resultList.get(position).getSegments().get(0).get(0).getOrigin().getCityCode());
        holder.tvFlightArrival.setText(arrivalDateTime + "\n" + resultList.get(position).getSegments().get(0).get((stops_count - 1)).getDestination().getCityCode());
        holder.tvFlightDuration.setText(flightDuration + "");
        if (stops_count == 1) {
            holder.tvFlightStop.setText("( non stop)");
        } else {
            holder.tvFlightStop.setText("( " + (stops_count - 1) + " stop)");
        }


        // The same listener serves every row. The tag set next holds the bound position, which the
        // listener can read to identify the row.
        holder.llFlightReturnList.setOnClickListener(onClickListener);
        holder.llFlightReturnList.setTag(position);

        // Both branches set a color, so a recycled row never keeps the highlight of the row it
        // showed before.
        if(FlightListActivity.selectedPosition == position){
            holder.llFlightReturnList.setBackgroundColor(ContextCompat.getColor(mContext,R.color.gray_g));
        }else{
            holder.llFlightReturnList.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));

        }
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    /**
     * Converts a "yyyy-MM-dd'T'HH:mm:ss" string to day, short month name, year and 12-hour time
     * with an AM/PM marker, using the default locale and time zone. Returns null when parsing
     * fails; the error is only printed.
     */
    public String parseDateToddMMyyyy(String time) {

        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
        String outputPattern = "dd, MMM yyyy h:mm aa";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Formats arrival minus departure as "d d, h h, m m". Both strings must match
     * "yyyy-MM-dd'T'HH:mm:ss" and are parsed in the same default time zone. On any exception the
     * counters stay zero, which gives "0 d, 0 h, 0 m".
     */
    public String diffrenceTime(String arrivalDateTime, String departureDateTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        long difference = 0;
        long days = 0;
        long hours = 0;
        long minutes = 0;
        try {
            Date date1 = simpleDateFormat.parse(departureDateTime);
            Date date2 = simpleDateFormat.parse(arrivalDateTime);
            difference = date2.getTime() - date1.getTime();

            // Example: a difference of 93,900,000 ms is 1565 whole minutes, so minutes is 5, hours
            // is 26 % 24 = 2 and days is 1. That prints as "1 d, 2 h, 5 m". A negative difference
            // yields negative parts.
            long seconds = difference / 1000;
            minutes = ((difference / (1000 * 60)) % 60);
            hours = ((difference / (1000 * 60 * 60)) % 24);
            days = (difference / (1000 * 60 * 60 * 24));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return days+" d"+", "+hours+" h"+", "+minutes+" m";
    }
}
