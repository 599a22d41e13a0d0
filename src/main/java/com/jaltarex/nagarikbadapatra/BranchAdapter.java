/*
 * Binds each Branch's address to a card and attaches a BranchItemClickListener made for that
 * holder and position. The list is the one passed in, not a copy. The owner sets itemListener
 * after construction; while it is null, a tap only marks the card selected and refreshes the grid.
 */
package com.jaltarex.nagarikbadapatra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.Branch;

import java.util.ArrayList;
import java.util.Objects;

public final class BranchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<Branch> branches;
    public BranchAdapter.OnBranchClickListener itemListener;

    public BranchAdapter(Context context, ArrayList<Branch> data )
    {
        this.context = context;
        this.branches = data;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.branch_name_card,parent,false);

        return new BranchViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BranchViewHolder holder = (BranchViewHolder) viewHolder;

        holder.nameText.setText(branches.get(position).address);

        // An empty address shows a fixed label instead; Objects.equals keeps a null address from
        // throwing, though the card then shows no text.
        if(Objects.equals(branches.get(position).address, ""))
            holder.nameText.setText("साधारण सेवाहरु");

        // A new listener is made on every bind, so after notifyDataSetChanged each card's position
        // matches the current list.
        holder.rowLayout.setOnClickListener(new BranchItemClickListener(this,holder, position));
    }

    @Override
    public final int getItemCount() {
        return branches.size();
    }

    /**
     * Has no methods; only whether an instance is set matters.
     */
    public interface OnBranchClickListener
    {
    }

    public final class BranchViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameText;
        public LinearLayout rowLayout;

        public BranchViewHolder(View itemView)
        {
            super(itemView);

            nameText = itemView.findViewById(R.id.branchNameText);
            rowLayout = itemView.findViewById(R.id.branchNameRow);
        }
    }
}
