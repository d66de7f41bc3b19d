/*
 * Shows a list of image URL strings in a RecyclerView, one ImageView per row. The constructor
 * keeps the caller's list and an inflater; onCreateViewHolder inflates a row and its holder finds
 * the image view, then onBindViewHolder loads the URL at that position into it with Glide, showing
 * a placeholder until the image arrives.
 */
package com.fendatra.airworld.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fendatra.airworld.R;

import java.util.ArrayList;

public class AdapterPortfolios extends RecyclerView.Adapter<AdapterPortfolios.CustomViewHolder> {

    private ArrayList<String> list;
    private Context context;
    private LayoutInflater inflater;

    public AdapterPortfolios(Context context, ArrayList<String> data) {
        this.context = context;
        this.list = data;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.e("urls", data.toString());
    }


    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is passed so the row's layout params are resolved.
        View view = inflater.inflate(R.layout.adapter_portfolios, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {

        String url= list.get(position);
        // Glide replaces any earlier request on a recycled ImageView, so a row does not keep the
        // previous position's image.
        Glide.with(context).load(url)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.comingsoon))
                .into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });



    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        CustomViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv_image);

        }

    }

}
