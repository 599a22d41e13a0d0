package app.filter;

import android.database.Cursor;
import android.util.Log;
import android.widget.Filter;

import androidx.cursoradapter.widget.CursorAdapter;

/**
 * Requires that the host is a CursorAdapter, such as a SearchView's suggestions adapter; the casts
 * below throw otherwise.
 */
public final class SuggestionFilter extends Filter {

    public FilterHost adapter;

    public SuggestionFilter(FilterHost adapter) {
        this.adapter = adapter;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence constraint) {
        CursorAdapter suggestionsAdapter = (CursorAdapter) adapter;

        // A null constraint is queried as an empty string.
        String query = (constraint == null) ? "" : constraint.toString();

        Cursor cursor = null;

        // The host decides whether a query runs: a SearchView's suggestions adapter runs none
        // while its view is hidden, and the result is then empty.
        try {
            cursor = suggestionsAdapter.runQueryOnBackgroundThread(query);

            if (cursor != null) {
                // Runs the query on this thread before the results are returned
                cursor.getCount();
            }
        } catch (RuntimeException e) {

            // A failing query is logged and treated as no results, so the filter thread
            // survives.
            Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
            cursor = null;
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
        CursorAdapter suggestionsAdapter = (CursorAdapter) adapter;

        Cursor oldCursor = suggestionsAdapter.getCursor();
        if (results.values != null && results.values != oldCursor) {
            suggestionsAdapter.changeCursor((Cursor) results.values);
        }
    }

    @Override
    public CharSequence convertResultToString(Object value) {
        CursorAdapter suggestionsAdapter = (CursorAdapter) adapter;

        return suggestionsAdapter.convertToString((Cursor) value);
    }

    public interface FilterHost{

    }
}
