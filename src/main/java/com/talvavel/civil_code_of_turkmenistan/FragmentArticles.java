/*
 * Loads the rows of the stored language into the main articles list and, as a copy, into a
 * table-of-contents list whose filter follows a search box. The adapter and the recycler view live
 * in static fields, so MainActivity's search and text-size menu, the bookmarks code and
 * scrollToPosition reach the instance made by the latest onCreateView. Those callers need this
 * fragment's view to have been created first.
 */
package com.talvavel.civil_code_of_turkmenistan;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The articles list with the table of contents in a bottom sheet over it.
 */
public class FragmentArticles extends Fragment {

    /**
     * Replaced on every onCreateView, including after the activity is recreated for a language
     * change, so readers always get the current language's rows.
     */
    public static RecyclerViewArticlesAdapter adapter;
    private static RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_articles, container, false);

        DataBaseAccess dataBaseAccess = DataBaseAccess.getInstance(getActivity());
        // Language 0 selects the Russian table; any other value selects the Turkmen one.
        List<Model> rows = dataBaseAccess.getLanguage() == 0 ? dataBaseAccess.getAllModelsRus() : dataBaseAccess.getAllModelsTkm();

        adapter = new RecyclerViewArticlesAdapter(getActivity(), rows);
        recyclerView = view.findViewById(R.id.articles_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Each adapter's filter empties and refills the list it is given, so the sections get a copy.
        final RecyclerViewSectionsAdapter sectionsAdapter = new RecyclerViewSectionsAdapter(getActivity(), new ArrayList<>(rows));
        RecyclerView sectionsRecyclerView = view.findViewById(R.id.sections_recycler_view);
        sectionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        sectionsRecyclerView.setAdapter(sectionsAdapter);

        EditText searchEditText = view.findViewById(R.id.sections_search_edit_text);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit with the whole current text, so deleting characters widens
                // the list again.
                sectionsAdapter.filter(s.toString());
            }
        });

        return view;
    }

    /**
     * Offset 0 puts the row at the top of the list; for example, tapping the sections row at
     * position 4 makes article row 4 the first one visible. The cast holds because onCreateView
     * sets a LinearLayoutManager.
     */
    public static void scrollToPosition(int position) {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }
}
