/*
 * Shows flight search results, one row per Result, and treats the Result's first group of segments
 * as one journey from the first leg's origin to the last leg's destination. parseDateToddMMyyyy
 * formats the departure and arrival times, and diffrenceTime computes the journey duration. All
 * rows share one click listener and are tagged with their position. The row whose position equals
 * the static FlightListActivity.bgColorPosition is painted gray.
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

public class FlightListAdapter extends RecyclerView.Adapter<FlightListAdapter.MyViewHolder> {

    private List<Result> resultList;
    private Context mContext;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    public FlightListAdapter(List<Result> resultList, final Context mContext, View.OnClickListener onClickListener) {
        this.mContext = mContext;
        this.resultList = resultList;
        this.onClickListener = onClickListener;
    }



    @Override
    public FlightListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.row_flight_details, parent, false);
        return new FlightListAdapter.MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        String strTime = "", strTime1 = "", strTime2 = "";

        // getSegments().get(0) is the list of legs; index 0 gives the departure and index len-1
        // gives the arrival, so with one leg both come from the same segment.
        int len = resultList.get(position).getSegments().get(0).size();


        strTime = parseDateToddMMyyyy(resultList.get(position).getSegments().get(0).get(len - 1).getDestination().getArrivalTime());
        strTime1 = parseDateToddMMyyyy(resultList.get(position).getSegments().get(0).get(0).getOrigin().getDepartTime());

        // The duration runs from the first departure to the last arrival, so time spent between
        // legs is included.
        strTime2 = diffrenceTime(resultList.get(position).getSegments().get(0).get(len-1).getDestination().getArrivalTime(),resultList.get(position).getSegments().get(0).get(0).getOrigin().getDepartTime());
        holder.tvFlightPrice.setText("₹ " + resultList.get(position).getFare().getPublishedFare().toString());

        holder.tvFlightName.setText("" + resultList.get(position).getSegments().get(0).get(0).getAirline().getAirlineName());
        holder.tvFlightDepature.setText(strTime1 + "\n" + resultList.get(position).getSegments().get(0).get(0).getOrigin().getCityCode());
        holder.tvFlightArrival.setText(strTime + "\n" + resultList.get(position).getSegments().get(0).get(len-1).getDestination().getCityCode());

        holder.tvFlightBaggage.setText(""+resultList.get(position).getSegments().get(0).get(len-1).getBaggage());
        holder.tvFlightNoOfSeat.setText(""+resultList.get(position).getSegments().get(0).get(len-1).getNoOfSeatAvailable());
        holder.tvFlightDuration.setText(strTime2);

        // Stops are legs minus one: three legs show "( 2 stop)" and a single leg shows "( non
        // stop)".
        if(len==1){
            holder.tvFlightStop.setText("( non stop)");
        }else{
            holder.tvFlightStop.setText("( "+(len-1)+" stop)");
        }


        // One listener serves every row, so the row index is stored as the view's tag to tell rows
        // apart.
        holder.llFlightList.setOnClickListener(onClickListener);
        holder.llFlightList.setTag(position);

        // The colour is set on every bind so a recycled view does not keep the gray of a
        // previously highlighted row.
        if (FlightListActivity.bgColorPosition == position) {
            holder.llFlightList.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_g));
        } else {
            holder.llFlightList.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }




    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }


    /**
     * Turns a "yyyy-MM-dd'T'HH:mm:ss" timestamp into day, short month name, year and 12-hour time
     * with an am/pm marker, using the default locale and time zone. It returns null when the input
     * does not parse.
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
     * Both timestamps are parsed with the same pattern, and the gap in milliseconds is split into
     * parts. For example, 93,784,000 ms gives 1 day, 26 hours % 24 = 2, and 1,563 minutes % 60 =
     * 3, so the result is "1 d, 2 h, 3 m". The 4 seconds are computed but not shown. If either
     * parse fails, every part stays 0 and the result is "0 d, 0 h, 0 m".
     */
    public String diffrenceTime(String arrivalTimestamp, String departureTimestamp) {

        long Difference = 0;
        long Days = 0;
        long Hours = 0;
        long Minutes = 0;
        long Seconds = 0;

        SimpleDateFormat arrivalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat departureFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        try {
            Date firstTimestamp = departureFormat.parse(departureTimestamp);
            Date secondTimestamp = arrivalFormat.parse(arrivalTimestamp);

            Difference = (secondTimestamp.getTime() - firstTimestamp.getTime());


            // Each unit is the total in that unit modulo the next larger unit, while days are not
            // wrapped; an arrival before departure gives negative parts.
            Seconds = Difference / 1000 % 60L;
            Minutes = Difference / (60 * 1000) % 60L;
            Hours = Difference / (60 * 60 * 1000) % 24L;
            Days = Difference / (24 * 60 * 60 * 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "" + Days + " d, " + Hours + " h, " + Minutes + " m";
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled once per holder in the constructor; onBindViewHolder only changes text, listener,
         * tag and background.
         */
        private TextView tvFlightStop,tvFlightPrice, tvFlightName, tvFlightDepature, tvFlightArrival, tvFlightDuration, tvFlightBaggage, tvFlightNoOfSeat;
        private ImageView ivCategoryImage;
        private LinearLayout llFlightList;

        public MyViewHolder(View view) {
            super(view);

            llFlightList = view.findViewById(R.id.llFlightList);
            tvFlightPrice = view.findViewById(R.id.tvFlightPrice);
            tvFlightName = view.findViewById(R.id.tvFlightName);
            tvFlightDepature = view.findViewById(R.id.tvFlightDepature);
            tvFlightArrival = view.findViewById(R.id.tvFlightArrival);
            tvFlightDuration = view.findViewById(R.id.tvFlightDuration);
            tvFlightStop = view.findViewById(R.id.tvFlightStop);
            tvFlightNoOfSeat = view.findViewById(R.id.tvFlightNoOfSeat);
            tvFlightBaggage = view.findViewById(R.id.tvFlightBaggage);

        }




    }
}
