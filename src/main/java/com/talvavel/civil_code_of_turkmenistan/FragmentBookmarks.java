/*
 * Shows the bookmarked rows of the stored language, read once when the view is created. The
 * adapter is kept in a static field so that MainActivity's text-size menu and the articles list
 * can update the live instance later.
 */
package com.talvavel.civil_code_of_turkmenistan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The bookmarked articles of the current language.
 */
public class FragmentBookmarks extends Fragment {

    public static RecyclerViewBookmarksAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the RecyclerView itself, so it is used directly as the fragment's
        // view.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_bookmarks, container, false);

        DataBaseAccess dataBaseAccess = DataBaseAccess.getInstance(getActivity());
        adapter = new RecyclerViewBookmarksAdapter(getActivity(),
                dataBaseAccess.getLanguage() == 0 ? dataBaseAccess.getAllLikedModelsRus() : dataBaseAccess.getAllLikedModelsTkm());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
