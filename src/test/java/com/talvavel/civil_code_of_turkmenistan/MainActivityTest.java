/*
 * Robolectric tests that start MainActivity on the bundled database and drive it through the menu,
 * row taps and the search field. They check adapter counts, stored bookmarks, text spans, toasts,
 * the clipboard, started intents and text sizes. Every launched activity is remembered and
 * destroyed after each test. Helpers run the main looper before reading rows or after clicks, so
 * posted work and layout have finished before anything is asserted.
 */
package com.talvavel.civil_code_of_turkmenistan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the activity on the JVM through Robolectric's Android framework.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final List<ActivityController<MainActivity>> controllers = new ArrayList<>();

    private ActivityController<MainActivity> launch() {
        // setup drives the activity through create, start, resume and becoming visible before it
        // is returned.
        controllers.add(Robolectric.buildActivity(MainActivity.class).setup());
        return controllers.get(controllers.size() - 1);
    }

    private MainActivity start() {
        return launch().get();
    }

    @After
    public void destroy() {
        // Each destroy runs MainActivity.onDestroy, which closes the shared database helper.
        for (ActivityController<MainActivity> controller : controllers)
            controller.destroy();
    }

    private View article(MainActivity activity, int position) {
        return row(activity, R.id.articles_recycler_view, position);
    }

    private View row(MainActivity activity, int listId, int position) {
        // Idling first lets pending layout run; findViewHolderForAdapterPosition returns null for
        // a row that is not laid out, which would throw here.
        idle();
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void idle() {
        // Runs every main-looper task due within the next second, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void click(View row, int id) {
        row.findViewById(id).performClick();
        idle();
    }

    private TextView text(View row, int id) {
        return row.findViewById(id);
    }

    // Searches a word of article 1 and returns the first span of that type on its match.
    private <T> T match(MainActivity activity, Class<T> type) {
        // The search leaves a single row holding the word, so that row is at position 0. getSpans
        // over the match's first index returns spans touching it, and [0] throws if none are
        // there.
        search(activity, "оборот");
        Spanned text = (Spanned) text(article(activity, 0), R.id.article_text).getText();
        int start = text.toString().indexOf("оборот");
        return text.getSpans(start, start, type)[0];
    }

    @Test
    public void startsAndShowsArticles() {
        MainActivity activity = start();
        // The bundled Russian data has seven rows; row 0 is a heading, so its number and bookmark
        // icon are gone, and row 3 is article 1.
        assertEquals(7, FragmentArticles.adapter.getItemCount());
        View title = article(activity, 0);
        assertEquals(View.GONE, title.findViewById(R.id.article_number_text).getVisibility());
        assertEquals(View.GONE, title.findViewById(R.id.bookmark_image).getVisibility());
        View article = article(activity, 3);
        assertEquals("Статья 1.", text(article, R.id.article_number_text).getText().toString());
        assertEquals(View.VISIBLE, article.findViewById(R.id.bookmark_image).getVisibility());
        assertTrue(text(article, R.id.article_text).getText().toString().startsWith("Законодательство определяет"));
    }

    /**
     * Setting the query without submitting fires onQueryTextChange, which filters the articles
     * adapter.
     */
    private void search(MainActivity activity, String query) {
        ((SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
    }

    private void assertIcon(View row, int drawableId) {
        ImageView icon = row.findViewById(R.id.bookmark_image);
        // Drawables are compared by their constant state because each lookup returns a new
        // drawable object.
        assertEquals(icon.getContext().getDrawable(drawableId).getConstantState(), icon.getDrawable().getConstantState());
    }

    @Test
    public void searchNarrowsAndHighlights() {
        MainActivity activity = start();
        // Bold text and a yellow background mark the match in the default light theme.
        assertEquals(Typeface.BOLD, match(activity, StyleSpan.class).getStyle());
        assertEquals(Color.YELLOW, match(activity, BackgroundColorSpan.class).getBackgroundColor());
        assertEquals(1, FragmentArticles.adapter.getItemCount());
        // An empty query brings back all seven rows.
        search(activity, "");
        assertEquals(7, FragmentArticles.adapter.getItemCount());
    }

    @Test
    public void bookmarkTogglesFromArticles() {
        MainActivity activity = start();
        // Tapping the icon toggles the bookmark: a toast, the database, the bookmarks list and the
        // icon must all change together, and a second tap undoes each change.
        click(article(activity, 3), R.id.bookmark_image);
        assertEquals("Added to bookmarks", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DataBaseAccess.getInstance(activity).getAllLikedModelsRus().size());
        assertEquals(1, FragmentBookmarks.adapter.getItemCount());
        assertIcon(article(activity, 3), R.drawable.ic_baseline_bookmark_red);
        click(article(activity, 3), R.id.bookmark_image);
        assertEquals("Removed from bookmarks", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DataBaseAccess.getInstance(activity).getAllLikedModelsRus().size());
        assertEquals(0, FragmentBookmarks.adapter.getItemCount());
        assertIcon(article(activity, 3), R.drawable.ic_baseline_bookmark_border_24);
    }

    @Test
    public void bookmarkRemovedFromBookmarksWhileSearching() {
        MainActivity activity = start();
        search(activity, "оборот");
        // Bookmarks the only row left by the search, then removes it from the bookmarks list. The
        // filtered articles row must show the empty icon when the articles are shown again.
        click(article(activity, 0), R.id.bookmark_image);
        shadowOf(activity).clickMenuItem(R.id.action_bookmarks);
        click(row(activity, R.id.bookmarks_recycler_view, 0), R.id.remove_image);
        assertEquals(0, DataBaseAccess.getInstance(activity).getAllLikedModelsRus().size());
        assertEquals(0, FragmentBookmarks.adapter.getItemCount());
        shadowOf(activity).clickMenuItem(R.id.action_bookmarks);
        assertIcon(article(activity, 0), R.drawable.ic_baseline_bookmark_border_24);
    }

    @Test
    public void tableOfContentsScrollsAndFilters() {
        MainActivity activity = start();
        // The table of contents is a bottom sheet on the articles container; tapping a section
        // must collapse it and scroll the articles to that row.
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(activity.findViewById(R.id.fragment_articles_container));
        sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        click(row(activity, R.id.sections_recycler_view, 4), R.id.sections_text_container);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        RecyclerView articles = activity.findViewById(R.id.articles_recycler_view);
        assertEquals(4, ((LinearLayoutManager) articles.getLayoutManager()).findFirstVisibleItemPosition());
        ((EditText) activity.findViewById(R.id.sections_search_edit_text)).setText("физическ");
        // Typing in the sections search leaves two rows there while the articles list keeps all
        // seven, because the sections adapter filters its own copy of the rows.
        RecyclerView sections = activity.findViewById(R.id.sections_recycler_view);
        assertEquals(2, sections.getAdapter().getItemCount());
        assertEquals(7, FragmentArticles.adapter.getItemCount());
    }

    @Test
    public void shareAndCopyArticle() {
        MainActivity activity = start();
        // The expected start: number, a space, the name, a newline, then the content with its HTML
        // dropped.
        String text = "Статья 1. Отношения, регулируемые законодательством\nЗаконодательство";
        // Tapping an article opens the share sheet, which the sheet helper finds by its tag.
        click(article(activity, 3), R.id.article_text_container);
        click(sheet(activity), R.id.copy_button);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(text));
        click(article(activity, 3), R.id.article_text_container);
        click(sheet(activity), R.id.share_button);
        // The started activity is the chooser, and the send intent with the text sits in its
        // EXTRA_INTENT extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(text));
    }

    private View sheet(MainActivity activity) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet")).getView();
    }

    @Test
    public void textSizeChangesAtOnceAndStays() {
        MainActivity activity = start();
        // The stored size goes from 14 to 16. A fresh start reads 16 back from the database. Four
        // steps down give 14, 12, 10 and then stay at the floor of 10.
        shadowOf(activity).clickMenuItem(R.id.action_larger_text);
        assertEquals(16f, text(article(activity, 3), R.id.article_number_text).getTextSize(), 0);
        activity = start();
        assertEquals(16f, text(article(activity, 3), R.id.article_number_text).getTextSize(), 0);
        for (int i = 0; i < 4; i++)
            shadowOf(activity).clickMenuItem(R.id.action_smaller_text);
        assertEquals(10f, text(article(activity, 3), R.id.article_text).getTextSize(), 0);
    }

    @Test
    public void languageSwitchReloadsRowsAndBookmarks() {
        // The controller is kept so the activity can be fetched again after each language switch
        // recreates it.
        ActivityController<MainActivity> controller = launch();
        shadowOf(controller.get()).clickMenuItem(R.id.action_language);
        idle();
        View article = article(controller.get(), 3);
        assertEquals("1-nji madda.", text(article, R.id.article_number_text).getText().toString());
        click(article, R.id.bookmark_image);
        assertEquals(1, FragmentBookmarks.adapter.getItemCount());
        // A bookmark made in the Turkmen table leaves the Russian table without bookmarks;
        // switching back reloads the Russian bookmarks, of which there are none.
        assertEquals(0, DataBaseAccess.getInstance(controller.get()).getAllLikedModelsRus().size());
        shadowOf(controller.get()).clickMenuItem(R.id.action_language);
        idle();
        assertEquals(0, FragmentBookmarks.adapter.getItemCount());
    }

    @Test
    public void darkThemeMarksMatchesBlack() {
        ActivityController<MainActivity> controller = launch();
        shadowOf(controller.get()).clickMenuItem(R.id.action_dark_theme);
        // The night mode is reset here so that the next assertion shows MainActivity.onCreate
        // restoring the dark theme from the database.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        MainActivity activity = controller.recreate().get();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // In the dark theme the match text is drawn black, unlike the light theme, which the
        // search test checks for bold and yellow.
        assertEquals(Color.BLACK, match(activity, ForegroundColorSpan.class).getForegroundColor());
    }
}
