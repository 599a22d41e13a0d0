/*
 * Shows a list of services as RecyclerView rows, each with the service's name, a highlight on the
 * one row whose position equals selectedPosition, and a click listener that knows its row's
 * position. onCreateViewHolder inflates the row layout into a ServiceViewHolder that keeps the two
 * views. onBindViewHolder fills those views on every bind, including when a recycled holder is
 * bound again.
 */
package com.jaltarex.nagarikbadapatra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.Service;

import java.util.ArrayList;

/**
 * Shows one row per service and marks the row at selectedPosition, whose service ServiceActivity
 * shows; the first row until another is clicked.
 */
public final class ServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<Service> services;
    public ServiceAdapter.OnServiceClickListener itemListener;
    /**
     * This is read on every bind, so after it changes the affected rows must be bound again before
     * the highlight moves.
     */
    public int selectedPosition = ServiceActivity.DEFAULT_POSITION;

    public ServiceAdapter(Context context, ArrayList<Service> data)
    {
        this.context = context;
        this.services = data;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, and passing parent still
        // gives the row its layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.service_name_card, parent, false);

        return new ServiceViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever makes a ServiceViewHolder.
        ServiceViewHolder holder = (ServiceViewHolder) viewHolder;

        holder.nameText.setText(services.get(position).name);
        // Both true and false are set so that a recycled holder loses the highlight of the row it
        // showed before.
        holder.rowLayout.setSelected(position == selectedPosition);

        // A new listener is made on each bind so it captures the position being bound.
        holder.rowLayout.setOnClickListener(new ServiceItemClickListener(this, position));
    }

    @Override
    public final int getItemCount() {
        // The list is the one the caller passed in, not a copy, so its size follows the caller's
        // changes to it.
        return services.size();
    }

    /**
     * Has no methods; only whether itemListener is non-null is checked before a click shows the
     * service's details.
     */
    public interface OnServiceClickListener
    {
    }

    public final class ServiceViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameText;
        public LinearLayout rowLayout;

        public ServiceViewHolder(View itemView)
        {
            super(itemView);

            nameText = itemView.findViewById(R.id.serviceNameText);
            rowLayout = itemView.findViewById(R.id.serviceNameRow);
        }
    }
}
