/*
 * Lists wallet transactions as numbered rows. Each row copies the amount, transaction id, order
 * id, date and details from a Datum and turns the wallet status code into a colored label.
 * onCreateViewHolder inflates row_wallet, MyViewHolder caches its seven text views, and
 * onBindViewHolder fills them for the position.
 */
package com.fendatra.airworld.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendatra.airworld.R;
import com.fendatra.airworld.model.wallet_responce.Datum;

import java.util.List;

public class WalletListAdapter extends RecyclerView.Adapter<WalletListAdapter.MyViewHolder> {

    /**
     * Wallet entries in display order; the row count is its size.
     */
    private List<Datum> walletList;

    private Context mContext;
    private View.OnClickListener onClickListener;

    public WalletListAdapter(List<Datum> walletList, Context mContext, View.OnClickListener onClickListener) {
        this.walletList = walletList;
        this.mContext = mContext;
        this.onClickListener = onClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvWalletDetails, tvWalletDate, tvWalletNo, tvWalletAmount, tvWalletOrderId, tvWalletTnxId,tvWalletStatus;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvWalletDetails = itemView.findViewById(R.id.tvWalletDetails);
            tvWalletDate = itemView.findViewById(R.id.tvWalletDate);
            tvWalletNo = itemView.findViewById(R.id.tvWalletNo);
            tvWalletOrderId = itemView.findViewById(R.id.tvWalletOrderId);
            tvWalletTnxId = itemView.findViewById(R.id.tvWalletTnxId);
            tvWalletAmount = itemView.findViewById(R.id.tvWalletAmount);
            tvWalletStatus = itemView.findViewById(R.id.tvWalletStatus);
        }
    }


    @Override
    public WalletListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_wallet, parent, false);
        return new WalletListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(WalletListAdapter.MyViewHolder holder, int position) {

        holder.tvWalletAmount.setText(walletList.get(position).getAmount());
        holder.tvWalletTnxId.setText(walletList.get(position).getTransactionId());
        holder.tvWalletOrderId.setText(walletList.get(position).getOrderId());
        // Row numbers start at 1, so position 0 shows "1". The number follows display order, not
        // any id in the data.
        holder.tvWalletNo.setText((position + 1) + "");
        holder.tvWalletDate.setText(walletList.get(position).getDate());
        holder.tvWalletDetails.setText(walletList.get(position).getDetails());

        // Status string "0" shows Pending in red; any other value, including an empty string,
        // shows Success in green. Each branch sets both text and color, so a recycled row never
        // keeps the previous row's color.
        if(walletList.get(position).getWalletStatus().equals("0")){
            holder.tvWalletStatus.setText("Pending");
            holder.tvWalletStatus.setTextColor(Color.RED);
        }else{
            holder.tvWalletStatus.setText("Success");
            holder.tvWalletStatus.setTextColor(Color.GREEN);
        }
    }

    @Override
    public int getItemCount() {
        return walletList.size();
    }

}
