/*
 * Shows the article list, at the text size stored in DataBaseAccess. Each row can carry a chapter
 * heading, an article number and name, HTML content and a bookmark toggle. filter narrows the
 * shown list against a full copy kept from construction and records the query, which
 * onBindViewHolder then uses to bold and yellow-highlight each match in the content. Tapping the
 * bookmark icon flips the row's bookmark after an animation, saves it, reloads the bookmarks list
 * through FragmentBookmarks.adapter and rebinds the row; refreshList is the reverse path, for
 * bookmark changes made in that list. Tapping the text opens a share/copy bottom sheet.
 */
package com.talvavel.civil_code_of_turkmenistan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecyclerViewArticlesAdapter extends RecyclerView.Adapter<RecyclerViewArticlesAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list is used directly, so filter clears and refills that same list object and
     * the caller sees the filtered contents.
     */
    private List<Model> listdata;
    private int textSize;
    private DataBaseAccess dataBaseAccess;
    /**
     * Unfiltered copy taken at construction that holds the same Model objects as listdata, so a
     * bookmark set through either list is seen by both; filter always rebuilds from here.
     */
    private ArrayList<Model> wordList;
    /**
     * Lowercased query from the last filter call that found at least one match; empty means no
     * highlighting. It is compared against accent-stripped, lowercased content.
     */
    private String searchText = "";


    public RecyclerViewArticlesAdapter(Context mContext, List<Model> listdata) {
        this.mContext = mContext;
        this.listdata = listdata;

        this.wordList = new ArrayList<>();
        this.wordList.addAll(listdata);

        this.dataBaseAccess = DataBaseAccess.getInstance(mContext);
        // Text size is read once here; later changes arrive only through setTextSize.
        this.textSize = dataBaseAccess.getTextSize();
    }

    @Override
    public RecyclerViewArticlesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_articles_item, parent, false);
        return new RecyclerViewArticlesAdapter.ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final Model myListData = listdata.get(position);

        // Rows with id 1 or 2, or with the "%%%" article number, hide the bookmark, number and
        // article name, leaving only the chapter heading and content.
        if (myListData.getId() == 1 || myListData.getId() == 2 || myListData.getArticleNumber().equals("%%%")) {
            holder.bookmarkImage.setVisibility(View.GONE);
            holder.mNumber.setVisibility(View.GONE);
            holder.mArticle.setVisibility(View.GONE);
        } else {
            holder.bookmarkImage.setVisibility(View.VISIBLE);
            holder.mNumber.setVisibility(View.VISIBLE);

            // An article name of "-" hides only the name view; number and bookmark stay visible.
            if (myListData.getArticleText().equals("-"))
                holder.mArticle.setVisibility(View.GONE);
            else
                holder.mArticle.setVisibility(View.VISIBLE);
        }


        // A null chapter text means the row has no heading; headings are drawn 2 larger than the
        // body text size.
        if (myListData.getChapterText() == null) {
            holder.titleContainer.setVisibility(View.GONE);
        } else {
            holder.titleContainer.setVisibility(View.VISIBLE);
            holder.mTitle.setText(Html.fromHtml(myListData.getChapterText()));
            holder.mTitle.setTextSize(textSize + 2);
        }

        // The spans below are laid on this rendered plain text, the same text the match search is
        // run over.
        Spanned renderedText = Html.fromHtml(myListData.getContentText());

        if (searchText == null || searchText.equalsIgnoreCase("")) {
            holder.mText.setText(Html.fromHtml(myListData.getContentText()));
            holder.mText.setTextSize(textSize);

        } else {

            // Accents are stripped and the text lowercased so a plain query also finds accented
            // letters. Stripping can make content shorter than renderedText, so match offsets are
            // clamped to renderedText's length before use.
            String content = Normalizer.normalize(renderedText, Normalizer.Form.NFD);
            content = content.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
            content = content.toLowerCase();

            // A row can have no hit here, because filter also keeps rows that match only on
            // article name or number; such rows show their content plain.
            int indexOfMatch = content.indexOf(searchText);
            if (indexOfMatch < 0) {
                holder.mText.setText(Html.fromHtml(myListData.getContentText()));
                holder.mText.setTextSize(textSize);

            } else {

                SpannableString ss = new SpannableString(renderedText);

                // Example: content "the article art" with query "art" matches at 4, the search
                // resumes at 7 and matches at 12, giving spans [4,7) and [12,15).
                while (indexOfMatch >= 0) {
                    int absoluteStart = Math.min(indexOfMatch, renderedText.length());
                    int absoluteEnd = Math.min(indexOfMatch + searchText.length(), renderedText.length());

                    ss.setSpan(new StyleSpan(Typeface.BOLD), absoluteStart, absoluteEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new BackgroundColorSpan(Color.YELLOW), absoluteStart, absoluteEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // On theme 1 the matched text is also drawn black over the yellow background.
                    if (dataBaseAccess.getAppTheme() == 1) {
                        ss.setSpan(new ForegroundColorSpan(Color.BLACK), absoluteStart, absoluteEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // Searching resumes at the end of the previous match, so overlapping matches
                    // are not marked; the loop ends once indexOf returns -1.
                    indexOfMatch = content.indexOf(searchText, absoluteEnd);
                }

                holder.mText.setText(ss);
                holder.mText.setTextSize(textSize);
            }

        }

        // These are set on every bind, even for views hidden above, so visibility alone decides
        // what shows.
        holder.mNumber.setText(myListData.getArticleNumber());
        holder.mNumber.setTextSize(textSize);
        holder.mArticle.setText(myListData.getArticleText());
        holder.mArticle.setTextSize(textSize + 2);

        // Only a bookmark value of 1 draws the filled red icon; any other value draws the outline.
        if (myListData.getBookMark() == 1)
            holder.bookmarkImage.setImageResource(R.drawable.ic_baseline_bookmark_red);
        else
            holder.bookmarkImage.setImageResource(R.drawable.ic_baseline_bookmark_border_24);

        // The listener captures this row's Model and its bind-time position, and each bind
        // replaces it.
        holder.bookmarkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.listen_animation);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // Toggles the bookmark between 0 and 1; any nonzero value is treated as
                        // set and cleared to 0.
                        if (myListData.getBookMark() == 0) {
                            myListData.setBookMark(1);
                            Toast.makeText(mContext, R.string.word_added, Toast.LENGTH_LONG).show();
                        } else {
                            myListData.setBookMark(0);
                            Toast.makeText(mContext, R.string.word_removed, Toast.LENGTH_LONG).show();
                        }

                        // This save has to come first because refreshAdapter reloads the bookmarks
                        // list from the database and must see the new value.
                        dataBaseAccess.updateArticleLike(myListData);

                        FragmentBookmarks.adapter.refreshAdapter();

                        // Passing the Model as payload rebinds only this row so its icon switches.
                        notifyItemChanged(position, myListData);
                    }
                });

                view.startAnimation(animation);
            }
        });

        holder.textContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mContext is cast to MainActivity to reach its fragment manager, so the adapter
                // must be built with that activity as context.
                BottomSheetDialogShareCopy bottomSheet = new BottomSheetDialogShareCopy();
                bottomSheet.setValues(mContext, myListData);
                bottomSheet.show(((MainActivity) mContext).getSupportFragmentManager(),
                        "ModalBottomSheet");
            }
        });

    }


    /**
     * Redraws all rows, since each bind reads textSize.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        notifyDataSetChanged();
    }

    /**
     * Finds the Model by id in the full list, copies its bookmark across and rebinds the row only
     * if it is currently shown after filtering. The search stops at the first id match, and a
     * Model whose id is absent does nothing.
     */
    public void refreshList(Model model) {
        for (int i = 0; i < wordList.size(); i++)
            if (model.getId() == wordList.get(i).getId()) {
                wordList.get(i).setBookMark(model.getBookMark());

                if (listdata.contains(wordList.get(i))) {
                    listdata.set(listdata.indexOf(wordList.get(i)), wordList.get(i));
                    notifyItemChanged(listdata.indexOf(wordList.get(i)), model);
                }
                break;
            }
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }


    // filteration
    public void filter(String charText) {
        // Lowercasing uses the default locale, and unlike the highlighting it does not strip
        // accents.
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing first means a query with no matches leaves the list empty; searchText then
        // keeps its previous value because it is only assigned on a match.
        listdata.clear();
        if (charText.length() == 0) {
            listdata.addAll(wordList);
            searchText = "";
        } else {
            // A row is kept when its content, article name or number contains the query; chapter
            // headings are not searched.
            for (Model model : wordList) {
                if (model.getContentText().toLowerCase(Locale.getDefault()).contains(charText) ||
                        model.getArticleText().toLowerCase(Locale.getDefault()).contains(charText) ||
                        model.getArticleNumber().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listdata.add(model);
                    searchText = charText;
                }
            }
        }

        notifyDataSetChanged();
    }


    /**
     * Looks up each row view once at creation so later binds reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mNumber;
        public TextView mArticle;
        public TextView mText;
        public TextView mTitle;
        public ImageView bookmarkImage;
        public RelativeLayout textContainer, titleContainer;

        public ViewHolder(View itemView) {
            super(itemView);

            this.mTitle = itemView.findViewById(R.id.article_title_text);
            this.mNumber = itemView.findViewById(R.id.article_number_text);
            this.mArticle = itemView.findViewById(R.id.article_name_text);
            this.mText = itemView.findViewById(R.id.article_text);
            this.bookmarkImage = itemView.findViewById(R.id.bookmark_image);
            this.titleContainer = itemView.findViewById(R.id.article_title_container);
            this.textContainer = itemView.findViewById(R.id.article_text_container);
        }
    }
}
