/*
 * Lists transactions in a RecyclerView. Each row receives the name, journey route, journey date,
 * status and discount of one MyTransaction in five text views of the booking row layout. The
 * constructor obtains a LayoutInflater from the context once, and onCreateViewHolder reuses it for
 * every row.
 */
package com.fendatra.airworld.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendatra.airworld.R;
import com.fendatra.airworld.model.MyTransaction;

import java.util.ArrayList;

public class MyTransactionAdapter extends RecyclerView.Adapter<MyTransactionAdapter.CustomViewHolder> {
    private Context context;
    private ArrayList<MyTransaction> list;
    private LayoutInflater inflater;

    public MyTransactionAdapter(Context context, ArrayList<MyTransaction> list) {
        this.context = context;
        this.list = list;

        // Fetched from the system service once, so creating a row does not repeat the lookup.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Logs the whole list at error level under the tag "urls" each time an adapter is built.
        // The list must not be null here.
        Log.e("urls", list.toString());
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_todays_booking, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        // Every field is set on each bind, so a recycled row shows only the current transaction's
        // values.
        MyTransaction myTransaction = list.get(position);
        holder.tvTransactionName.setText(myTransaction.getName());
        holder.tvTransactionDestination.setText(myTransaction.getJourneyStartToEnd());
        holder.tvTransactionDate.setText(myTransaction.getJourneyDate());
        holder.tvTransactionStatus.setText(myTransaction.getStatus());
        holder.tvTransactionDiscount.setText(myTransaction.getDiscount());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the five text views once per inflated row, so binding only sets text.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView tvTransactionName, tvTransactionDestination, tvTransactionStatus, tvTransactionDate, tvTransactionDiscount;

        CustomViewHolder(View view) {
            super(view);
            tvTransactionName = (TextView) view.findViewById(R.id.tvTransactionName);
            tvTransactionDestination = (TextView) view.findViewById(R.id.tvTransactionDestination);
            tvTransactionStatus = (TextView) view.findViewById(R.id.tvTransactionStatus);
            tvTransactionDate = (TextView) view.findViewById(R.id.tvTransactionDate);
            tvTransactionDiscount = (TextView) view.findViewById(R.id.tvTransactionDiscount);
        }
    }
}
