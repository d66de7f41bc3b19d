/*
 * Shows one row per flight segment, with origin and destination city names and codes plus a
 * separate date and time for departure and arrival. onBindViewHolder reads the segment at the
 * position and splits each timestamp in two. parseDateToddMMyyyy supplies the date and
 * parseDateToTime the clock time, and both read the same "yyyy-MM-dd'T'HH:mm:ss" input.
 */
package com.fendatra.airworld.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendatra.airworld.R;
import com.fendatra.airworld.model.flight_list_responce.Segment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FlightStopAdapter extends RecyclerView.Adapter<FlightStopAdapter.MyViewHolder> {

    /**
     * Segments in display order; the row count follows its size.
     */
    private List<Segment> segmentList;

    private Context mContext;
    private View.OnClickListener onClickListener;

    public FlightStopAdapter(List<Segment> segmentList, Context mContext, View.OnClickListener onClickListener) {
        this.segmentList = segmentList;
        this.mContext = mContext;
        this.onClickListener = onClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvFromCity, tvFromCityCode, tvFromTime, tvFromDate, tvToCity, tvToCityCode, tvToTime, tvToDate;


        public MyViewHolder(View itemView) {
            super(itemView);

            tvFromCity = itemView.findViewById(R.id.tvFromCity);
            tvFromCityCode = itemView.findViewById(R.id.tvFromCityCode);
            tvFromTime = itemView.findViewById(R.id.tvFromTime);
            tvFromDate = itemView.findViewById(R.id.tvFromDate);
            tvToCity = itemView.findViewById(R.id.tvToCity);
            tvToCityCode = itemView.findViewById(R.id.tvToCityCode);
            tvToTime = itemView.findViewById(R.id.tvToTime);
            tvToDate = itemView.findViewById(R.id.tvToDate);
        }
    }


    @Override
    public FlightStopAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_filght_detail, parent, false);
        return new FlightStopAdapter.MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(FlightStopAdapter.MyViewHolder holder, final int position) {

        // Concatenating with "" turns a null code or name into the text "null" instead of an empty
        // view.
        holder.tvFromCityCode.setText(segmentList.get(position).getOrigin().getCityCode() + "");
        holder.tvToCityCode.setText(segmentList.get(position).getDestination().getCityCode() + "");

        holder.tvFromCity.setText(segmentList.get(position).getOrigin().getCityName() + "");
        holder.tvToCity.setText(segmentList.get(position).getDestination().getCityName() + "");

        // Arrival comes from the destination and departure from the origin of the same segment, so
        // each row covers a single hop.
        String arrivalDate = parseDateToddMMyyyy(segmentList.get(position).getDestination().getArrivalTime());
        String departureDate = parseDateToddMMyyyy(segmentList.get(position).getOrigin().getDepartTime());

        String arrivalTime = parseDateToTime(segmentList.get(position).getDestination().getArrivalTime());
        String departureTime = parseDateToTime(segmentList.get(position).getOrigin().getDepartTime());

        // A null result from a failed parse goes straight to setText, which TextView shows as
        // empty text.
        holder.tvToDate.setText(arrivalDate);
        holder.tvFromDate.setText(departureDate);

        holder.tvToTime.setText(arrivalTime);
        holder.tvFromTime.setText(departureTime);
    }

    @Override
    public int getItemCount() {
        return segmentList.size();
    }

    /**
     * Returns only the date part, as day, short month name and year in the default locale. Returns
     * null when the input does not match the pattern, after printing the ParseException.
     */
    public String parseDateToddMMyyyy(String time) {

        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
        String outputPattern = "dd, MMM yyyy";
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
     * Returns the 12-hour clock time with an AM/PM marker. An input whose time part is 14:05:00
     * gives 2:05 followed by the default locale's PM marker. Returns null on a parse failure.
     */
    public String parseDateToTime(String time) {

        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss";
        String outputPattern = "h:mm aa";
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
}
