/*
 * Holds the adapter, holder and bound position, so a tap can look up the branch in the adapter's
 * current list and hand it to ServiceActivity.
 */
package com.jaltarex.nagarikbadapatra;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.data.Branch;

// Opens the services of the clicked branch
public final class BranchItemClickListener implements View.OnClickListener
{
    public final BranchAdapter adapter;
    public final BranchAdapter.BranchViewHolder holder;
    public final int position;

    public BranchItemClickListener(BranchAdapter adapter, BranchAdapter.BranchViewHolder holder, int position)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        holder.itemView.setSelected(true);
        Branch clickedData = adapter.branches.get(position);

        if (adapter.itemListener != null)
        {
            Log.d("Clicked item position",String.valueOf(position));
            Log.d("Clicked item serviceId", clickedData.address);

            Intent intent = new Intent(adapter.context.getApplicationContext(), ServiceActivity.class);
            // Sent as a Serializable extra; ServiceActivity reads it back with
            // getSerializableExtra under the same key.
            intent.putExtra("selectedBranch", clickedData);
            adapter.context.startActivity(intent);
        }

        adapter.notifyDataSetChanged();
    }

}
