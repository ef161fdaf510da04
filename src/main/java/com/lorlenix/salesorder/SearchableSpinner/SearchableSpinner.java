/*
 * Replaces the spinner's own dropdown: each tap builds a new dialog with a search field over a
 * list, filled from the spinner's current adapter. The list is filtered again after every edit.
 * The parallel lists names and positions map a filtered row back to its index in the spinner's
 * adapter, which setSelection needs. Title and button text are read at each tap, so the setters
 * affect the next dialog opened.
 */
package com.lorlenix.salesorder.SearchableSpinner;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A Spinner whose tap opens a dialog with a search box over its entries (their toString text).
 * Picking an entry selects it in the spinner, which fires the usual OnItemSelectedListener.
 */
public class SearchableSpinner extends Spinner {

    private String title;
    private String positiveButton;

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    @Override
    public boolean performClick() {
        // names are the entries shown; positions holds each one's place in the spinner's adapter.
        final ArrayList<String> names = new ArrayList<>();
        final ArrayList<Integer> positions = new ArrayList<>();
        // The adapter wraps names itself, so after match refills that list, notifyDataSetChanged
        // is enough to redraw it.
        final ArrayAdapter<String> listAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names);
        final EditText search = new EditText(getContext());
        search.setSingleLine(true);
        search.setHint("Search");
        ListView listView = new ListView(getContext());
        listView.setAdapter(listAdapter);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(search);
        layout.addView(listView);
        // An empty query matches every entry, so the dialog opens with the full list.
        match("", names, positions);
        listAdapter.notifyDataSetChanged();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                match(s.toString(), names, positions);
                listAdapter.notifyDataSetChanged();
            }
        });
        // The dialog is built before the item listener is set because that listener needs the
        // dialog to dismiss it. The positive button has no listener, so it only closes the dialog
        // and leaves the selection unchanged.
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(positiveButton, null)
                .create();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position counts rows in the filtered list. With entries "Apple", "Banana",
                // "Cherry" and the query "an", only Banana is left, at row 0, and positions.get(0)
                // is 1, so setSelection(1) is called.
                setSelection(positions.get(position));
                dialog.dismiss();
            }
        });
        dialog.show();
        // Returning true without calling the superclass keeps the standard dropdown from opening.
        return true;
    }

    // Refills names and positions with the entries whose text contains the query, ignoring case.
    private void match(String query, ArrayList<String> names, ArrayList<Integer> positions) {
        query = query.toLowerCase(Locale.getDefault());
        names.clear();
        positions.clear();
        for (int i = 0; i < getAdapter().getCount(); i++) {
            // String.valueOf shows a null item as "null" and any other item by its toString.
            String name = String.valueOf(getAdapter().getItem(i));
            if (name.toLowerCase(Locale.getDefault()).contains(query)) {
                names.add(name);
                positions.add(i);
            }
        }
    }
}
