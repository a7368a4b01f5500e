/*
 * Applies the stored theme and, on first creation only, adds both fragments into one container
 * with the bookmarks fragment hidden. The menu switches between them by hiding one and showing the
 * other. Search text goes straight to the articles adapter's filter. The text-size, language and
 * theme items write a setting through DataBaseAccess and then update the adapters, recreate the
 * activity, or change the night mode.
 */
package com.talvavel.civil_code_of_turkmenistan;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

/**
 * Hosts the articles and the bookmarks fragments, one shown at a time, and the options menu.
 */
public class MainActivity extends AppCompatActivity {

    private DataBaseAccess dataBaseAccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The night mode is set before super.onCreate so that the activity is built in the stored
        // theme from the start.
        dataBaseAccess = DataBaseAccess.getInstance(this);
        applyTheme(dataBaseAccess.getAppTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // On recreation the fragment manager restores both tagged fragments itself, so adding them
        // again would stack duplicates in the container.
        if (savedInstanceState == null) {
            Fragment fragmentBookmarks = new FragmentBookmarks();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new FragmentArticles(), "articles")
                    .add(R.id.fragment_container, fragmentBookmarks, "bookmarks")
                    .hide(fragmentBookmarks)
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling;
                // filtering already happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Needs FragmentArticles to have created its view and set the static adapter.
                FragmentArticles.adapter.filter(newText);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_bookmarks) {
            Fragment articles = getSupportFragmentManager().findFragmentByTag("articles");
            Fragment bookmarks = getSupportFragmentManager().findFragmentByTag("bookmarks");
            // Toggles between the two fragments: if bookmarks are hidden it shows them over the
            // articles, otherwise it shows the articles again.
            if (bookmarks.isHidden())
                getSupportFragmentManager().beginTransaction().hide(articles).show(bookmarks).commit();
            else
                getSupportFragmentManager().beginTransaction().hide(bookmarks).show(articles).commit();
        } else if (id == R.id.action_larger_text || id == R.id.action_smaller_text) {
            // Each step changes the size by 2 with a floor of 10. For example, 14 becomes 16 when
            // enlarged, and 16 shrunk four times goes 14, 12, 10, 10.
            int textSize = Math.max(10, dataBaseAccess.getTextSize() + (id == R.id.action_larger_text ? 2 : -2));
            dataBaseAccess.setTextSize(textSize);
            FragmentArticles.adapter.setTextSize(textSize);
            FragmentBookmarks.adapter.setTextSize(textSize);
        } else if (id == R.id.action_language) {
            // Flips between 0 and 1; recreate rebuilds the fragments, which read the new language
            // and reload their rows.
            dataBaseAccess.setLanguage(dataBaseAccess.getLanguage() == 0 ? 1 : 0);
            recreate();
        } else if (id == R.id.action_dark_theme) {
            // Flips between 0 and 1 and stores the result; AppCompat then applies the new default
            // night mode to the running activity.
            int theme = dataBaseAccess.getAppTheme() == 1 ? 0 : 1;
            dataBaseAccess.setAppTheme(theme);
            applyTheme(theme);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void applyTheme(int theme) {
        AppCompatDelegate.setDefaultNightMode(theme == 1 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the shared helper; SQLiteOpenHelper opens the database again on its next
        // get*Database call, for example from a new activity.
        dataBaseAccess.close();
    }
}
