/*
 * Displays membership plans as cards with a title, a price label, an image loaded by Glide and an
 * HTML description, and handles their two buttons. A plan whose amount string equals "0" is
 * treated as free. Binding labels it Free with a Sign Up button, and hides the card and grays the
 * button when the "Is_Login" preference is true. The buy button sends free plans to LoginPage,
 * sends paid plans to PremiumActivity when logged in, and otherwise shows a login prompt. The
 * details text opens a dialog with the plan's name and rendered description.
 */
package com.fendatra.airworld.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendatra.airworld.R;
import com.fendatra.airworld.model.plains_responce.Datum;
import com.fendatra.airworld.ui.activity.LoginPage;
import com.fendatra.airworld.ui.activity.PremiumActivity;
import com.fendatra.airworld.utils.AppPreference;

import java.util.List;

public class PlainsAdapter extends RecyclerView.Adapter<PlainsAdapter.MyViewHolder> {

    /**
     * Plans in display order; binding and both click handlers index into it.
     */
    private List<Datum> plainsList;

    private Context mContext;
    private View.OnClickListener onClickListener;

    public PlainsAdapter(List<Datum> plainsList, Context mContext, View.OnClickListener onClickListener) {
        this.plainsList = plainsList;
        this.mContext = mContext;
        this.onClickListener = onClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private CardView cvPlain;
        private ImageView iv_offer;
        /**
         * tvDPlainName and tvPlainRouls, like ivDclose below, belong to the details dialog rather
         * than the row, and are reassigned each time the dialog opens.
         */
        private TextView tvOfferDescription, tvDPlainName, tvPlainRouls;
        private ImageView ivDclose;
        private TextView tvOfferTitle, tvOfferType;
        private Button btn_offer_buy_now;
        private TextView btnMoreDetail;

        public MyViewHolder(View itemView) {
            super(itemView);


            iv_offer = itemView.findViewById(R.id.iv_offer);
            cvPlain = itemView.findViewById(R.id.cvPlain);
            tvOfferTitle = itemView.findViewById(R.id.tv_offer_title);
            tvOfferType = itemView.findViewById(R.id.tv_offer_type);
            tvOfferDescription = itemView.findViewById(R.id.tv_offer_description);
            btn_offer_buy_now = itemView.findViewById(R.id.btn_offer_buy_now);
            btnMoreDetail = itemView.findViewById(R.id.btnMoreDetail);

            // Listeners are attached once per holder and read getAdapterPosition() when clicked,
            // so they act on the plan the holder currently shows after being rebound.
            btnMoreDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewDetailDialog();

                }
            });

            btn_offer_buy_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Amount is compared as text, so only the exact string "0" counts as free;
                    // "0.00" takes the paid path.
                    if (plainsList.get(getAdapterPosition()).getAmount().equals("0")) {
                        Intent intent = new Intent(mContext, LoginPage.class);
                        mContext.startActivity(intent);
                    } else {

                        // Login state comes from the stored boolean preference "Is_Login".
                        if (AppPreference.getBooleanPreference(mContext, "Is_Login")) {

                            Intent intent = new Intent(mContext, PremiumActivity.class);
                            mContext.startActivity(intent);

                        } else {
                            // A paid plan with no login only shows a message dialog; nothing is
                            // started.
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage("For buy now please login first");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Do nothing, but close the dialog

                                }
                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }

                }
            });

        }

        /**
         * Builds a cancelable dialog from dialog_plains, then fills in the name and HTML
         * description of the plan at the holder's current position. alertDialog is final so the
         * close icon's listener can dismiss that same instance.
         */
        private void viewDetailDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setCancelable(true);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_plains, null);
            builder.setView(view);

            final AlertDialog alertDialog = builder.create();
            alertDialog.show();

            tvPlainRouls = view.findViewById(R.id.tvPlainRouls);
            tvDPlainName = view.findViewById(R.id.tvDPlainName);
            ivDclose = view.findViewById(R.id.ivDclose);

            tvDPlainName.setText(plainsList.get(getAdapterPosition()).getName());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //for 24 api and more
                tvPlainRouls.setText(Html.fromHtml(plainsList.get(getAdapterPosition()).getDescription(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                //or for older api
                tvPlainRouls.setText(Html.fromHtml(plainsList.get(getAdapterPosition()).getDescription()));
            }
            ivDclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

        }

    }


    @Override
    public PlainsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.membership_offer, parent, false);
        return new PlainsAdapter.MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(PlainsAdapter.MyViewHolder holder, final int position) {

        holder.tvOfferTitle.setText(plainsList.get(position).getName() + "");

        // Free plans with a logged-in user get a hidden card and a gray Sign Up button set not
        // clickable. Without login, Sign Up gets the red background. Paid plans show their amount
        // string as the label.
        if (plainsList.get(position).getAmount().equals("0")) {
            holder.tvOfferType.setText("Free");
            if (AppPreference.getBooleanPreference(mContext, "Is_Login")) {
                holder.cvPlain.setVisibility(View.GONE);
                holder.btn_offer_buy_now.setText("Sign Up");
                holder.btn_offer_buy_now.setBackgroundResource(R.drawable.rounded_gray_solid_2);
                holder.btn_offer_buy_now.setClickable(false);
            } else {
                holder.btn_offer_buy_now.setText("Sign Up");
                holder.btn_offer_buy_now.setBackgroundResource(R.drawable.rounded_red_solid_2);
            }
        } else {
            holder.tvOfferType.setText(plainsList.get(position).getAmount() + "");
        }

        // Glide loads the value of getImage() into iv_offer, replacing the image from any previous
        // bind of this holder.
        Glide.with(mContext).load(plainsList.get(position).getImage()).into(holder.iv_offer);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //for 24 api and more
            holder.tvOfferDescription.setText(Html.fromHtml(plainsList.get(position).getDescription(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            //or for older api
            holder.tvOfferDescription.setText(Html.fromHtml(plainsList.get(position).getDescription()));
        }

    }

    @Override
    public int getItemCount() {
        return plainsList.size();
    }


}
