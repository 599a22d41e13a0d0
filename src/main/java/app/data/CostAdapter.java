/*
 * Shows a list of strings in a RecyclerView, one cost_data_row per item, each preceded by its
 * 1-based number spelled through a digit map. onCreateViewHolder inflates the row and keeps its
 * two text views in a CostViewHolder. onBindViewHolder fills them by position, and getItemCount
 * sizes the list from the same items list. The constructor keeps the caller's list reference, so
 * the adapter and the caller share one list.
 */
package app.data;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import util.NumberUtils;

import com.jaltarex.nagarikbadapatra.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public Context context;
    public ArrayList<String> items;

    public CostAdapter(Context context, ArrayList<String> mTypeOfCostList) {
        this.context = context;
        this.items = mTypeOfCostList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cost_data_row, parent, false);

        return new CostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CostViewHolder costViewHolder = (CostViewHolder)holder;
        HashMap<Integer, String> nepaliNumber = NumberUtils.getDigitMap();

        // Writes position + 1 digit by digit from the right. Position 11 gives i = 12, so the loop
        // prepends the mapped 2, then the mapped 1. Because i starts at 1 or more, at least one
        // digit is always written.
        int i = position+1;
        String no = "";
        while(i>0){
            int digit = i%10;
            no = nepaliNumber.get(digit)+no;
            i/=10;
        }
        costViewHolder.costNo.setText(no + ")");
        costViewHolder.typeOfCost.setText(items.get(position));

        costViewHolder.typeOfCost.setTextColor(Color.BLACK);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the number and text views once per inflated row, so each bind reuses them.
     */
    public final class CostViewHolder extends RecyclerView.ViewHolder{

        public TextView costNo;
        public TextView typeOfCost;
        public CostViewHolder(View view){
            super(view);
            costNo = view.findViewById(R.id.costNoText);
            typeOfCost = view.findViewById(R.id.typeOfCostText);
        }
    }

}
