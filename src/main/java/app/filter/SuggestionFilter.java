package app.filter;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.SuggestionsAdapter;

/**
 * Requires that the host is both a SuggestionsAdapter and a CursorAdapter; the casts below throw
 * otherwise.
 */
public final class SuggestionFilter extends Filter {

    public FilterHost adapter;

    public SuggestionFilter(FilterHost adapter) {
        this.adapter = adapter;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence constraint) {
        SuggestionsAdapter suggestionsAdapter = (SuggestionsAdapter) adapter;

        // A null constraint is queried as an empty string.
        String query = (constraint == null) ? "" : constraint.toString();

        Cursor cursor = null;

        // While the view is hidden no query runs, and the result is empty.
        if (suggestionsAdapter.m.getVisibility() != View.VISIBLE
                || suggestionsAdapter.m.getWindowVisibility() != View.VISIBLE) {
            cursor = null;
        } else {
            try {
                cursor = suggestionsAdapter.h(suggestionsAdapter.n, query);

                if (cursor != null) {
                    // Runs the query on this thread before the results are returned
                    cursor.getCount();
                } else {
                    cursor = null;
                }
            } catch (RuntimeException e) {

                // A failing query is logged and treated as no results, so the filter thread
                // survives.
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }

        Filter.FilterResults results = new Filter.FilterResults();
        if(cursor != null){
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, Filter.FilterResults results) {
        FilterHost suggestionsAdapter = adapter;

        Cursor oldCursor = ((CursorAdapter) suggestionsAdapter).mCursor;
        if (results.values != null && results.values != oldCursor) {
            ((SuggestionsAdapter) suggestionsAdapter).changeCursor((Cursor) results.values);
        }
    }

    @Override
    public CharSequence convertResultToString(Object value) {
        FilterHost suggestionsAdapter = adapter;

        return ((SuggestionsAdapter) suggestionsAdapter).convertToString((Cursor) value);
    }

    public interface FilterHost{

    }
}
