/*
 * Runs when a service row is tapped and rewrites ServiceActivity's public state directly. It
 * queries the activity's open db for the service's papers and costs, stores them in the activity's
 * lists, rebuilds both adapters and refreshes the detail texts. It then records the position as
 * the adapter's selectedPosition and refreshes the list. The search listener reads
 * selectedPosition to keep the selection across filtering.
 */
package com.jaltarex.nagarikbadapatra;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.CostAdapter;
import app.data.PaperAdapter;
import app.data.Service;

import java.util.ArrayList;
import java.util.Objects;

// Shows the papers, costs and details of the clicked service
public final class ServiceItemClickListener implements View.OnClickListener
{
    public final ServiceAdapter adapter;
    /**
     * Index into adapter.services at bind time; that list may be a filtered copy, not the
     * activity's full services.
     */
    public final int position;

    public ServiceItemClickListener(ServiceAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        Service clickedData = adapter.services.get(position);
        if (adapter.itemListener != null)
        {
            Log.d("Clicked item position",String.valueOf(position));
            Log.d("Clicked item serviceId", clickedData.name);
            // ServiceActivity creates the adapter with itself as context; any other context would
            // fail this cast.
            ServiceActivity activity = (ServiceActivity) adapter.context;

            RecyclerView rvNecessaryPaper = activity.findViewById(R.id.recyclerPaperData);
            RecyclerView rvCost = activity.findViewById(R.id.recyclerCosts);

            // Uses the helper that ServiceActivity opened in onCreate and keeps until onDestroy.
            activity.paperTypes = activity.db.getNecessaryPapers(clickedData.uuid);
            // A new list each time, so the new adapter never shares a list with the one it
            // replaces.
            activity.paperNames = new ArrayList<>();

            for (int i = 0; i < activity.paperTypes.size(); i++)
                activity.paperNames.add(activity.paperTypes.get(i).name);

            if(activity.paperNames.isEmpty())
                activity.noServicePapersText.setVisibility(View.VISIBLE);
            else
                activity.noServicePapersText.setVisibility(View.GONE);

            Context paperDataContext = rvNecessaryPaper.getContext();
            PaperAdapter adapterPaper = new PaperAdapter(paperDataContext, activity.paperNames);
            rvNecessaryPaper.setAdapter(adapterPaper);

            if(Objects.equals(clickedData.responsibleAuthority, ""))
            {
                activity.responsibleAuthorityText.setText("(डाटा उपलब्ध छैन...)");
                activity.responsibleAuthorityText.setTextColor(Color.GRAY);
            }
            else
            {
                activity.responsibleAuthorityText.setText(clickedData.responsibleAuthority);
                // Black is set back because a tap on a service lacking this value may have grayed
                // the text earlier.
                activity.responsibleAuthorityText.setTextColor(Color.BLACK);
            }

            if(Objects.equals(clickedData.grievancePersonnel, ""))
            {
                activity.grievancePersonnelText.setText("(डाटा उपलब्ध छैन...)");
                activity.grievancePersonnelText.setTextColor(Color.GRAY);
            }
            else {

                activity.grievancePersonnelText.setText(clickedData.grievancePersonnel);
                activity.grievancePersonnelText.setTextColor(Color.BLACK);
            }

            if(Objects.equals(clickedData.time, ""))
            {
                activity.timeText.setText("(डाटा उपलब्ध छैन...)");
                activity.timeText.setTextColor(Color.GRAY);
            }
            else
            {
                activity.timeText.setText(clickedData.time);
                activity.timeText.setTextColor(Color.BLACK);
            }

            activity.costs = activity.db.getCosts(clickedData.uuid);
            activity.costNames = new ArrayList<>();

            for (int i = 0; i < activity.costs.size(); i++)
                activity.costNames.add(activity.costs.get(i).type);

            if(activity.costNames.isEmpty())
                activity.noCostText.setVisibility(View.VISIBLE);
            else
                activity.noCostText.setVisibility(View.GONE);

            // Built before the check but used only when the room number is non-empty.
            String roomNo = (" " + clickedData.roomNo);

            if(Objects.equals(clickedData.roomNo, ""))
            {
                activity.roomNoText.setText(" (डाटा उपलब्ध छैन...)");
                activity.roomNoText.setTextColor(Color.GRAY);
            }
            else
            {
                activity.roomNoText.setText(roomNo);
                activity.roomNoText.setTextColor(Color.BLACK);
            }

            Context costContext = rvCost.getContext();
            CostAdapter costAdapter = new CostAdapter(costContext, activity.costNames);
            rvCost.setAdapter(costAdapter);

        }

        // Set even when itemListener is null, so selectedPosition always follows the last tap
        // within the current list.
        adapter.selectedPosition = position;

        // Rebinds every row, so each row gets a new listener with its current position.
        adapter.notifyDataSetChanged();
    }
}
