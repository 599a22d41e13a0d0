/*
 * Shows a list of strings in a RecyclerView, one paper_data_row per item, each preceded by its
 * 1-based number built from a digit map. onCreateViewHolder inflates the row into a
 * PaperViewHolder holding its number and text views. onBindViewHolder fills them from items by
 * position, and getItemCount takes the row count from that same list, which is the caller's own.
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

public class PaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<String> items;

    public PaperAdapter(Context context, ArrayList<String> mTypeOfPaperList) {
        this.context = context;
        this.items = mTypeOfPaperList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.paper_data_row, parent, false);

        return new PaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PaperViewHolder paperViewHolder = (PaperViewHolder)holder;
        HashMap<Integer, String> nepaliNumber = NumberUtils.getDigitMap();

        // Builds the number from the right. Position 0 gives the mapped 1; position 9 gives i =
        // 10, so the mapped 0 is written first and the mapped 1 is prepended.
        int i = position + 1;
        String no = "";
        while(i>0){
            int digit = i%10;
            no = nepaliNumber.get(digit) + no;
            i/=10;
        }
        if(items.isEmpty()){
            paperViewHolder.typeOfPaper.setText("(डाटा उपलब्ध छैन...)");
            paperViewHolder.typeOfPaper.setTextColor(Color.GRAY);
        }
        else{
            paperViewHolder.paperNo.setText(no + ")");
            paperViewHolder.typeOfPaper.setText(items.get(position));

            paperViewHolder.typeOfPaper.setTextColor(Color.BLACK);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up both text views once per inflated row, so each bind reuses them.
     */
    public final class PaperViewHolder extends RecyclerView.ViewHolder{

        public TextView paperNo;
        public TextView typeOfPaper;
        public PaperViewHolder(View view){
            super(view);
            paperNo = view.findViewById(R.id.paperNoText);
            typeOfPaper = view.findViewById(R.id.typeOfPaperText);
        }
    }
}
