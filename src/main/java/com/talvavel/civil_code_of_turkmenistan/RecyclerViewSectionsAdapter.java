/*
 * Shows the table of contents: chapter headings and article entries from a Model list. Tapping an
 * entry collapses the bottom sheet around the articles container and asks FragmentArticles to
 * scroll to that article. filter narrows the entries by chapter heading, article name or number
 * against a full copy kept at construction.
 */
package com.talvavel.civil_code_of_turkmenistan;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecyclerViewSectionsAdapter extends RecyclerView.Adapter<RecyclerViewSectionsAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list, which filter clears and refills in place.
     */
    private List<Model> listdata;
    /**
     * Unfiltered copy of the initial list; filter rebuilds listdata from it.
     */
    private ArrayList<Model> wordList;


    public RecyclerViewSectionsAdapter(Context mContext, List<Model> listdata) {
        this.mContext = mContext;
        this.listdata = listdata;

        this.wordList = new ArrayList<>();
        this.wordList.addAll(listdata);
    }

    @Override
    public RecyclerViewSectionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_sections_item, parent, false);
        return new RecyclerViewSectionsAdapter.ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final Model myListData = listdata.get(position);


        // Rows with id 1 or 2 show no entry line, only a chapter heading if they have one.
        if (myListData.getId() == 1 || myListData.getId() == 2) {
            holder.textContainer.setVisibility(View.GONE);
        } else {
            holder.textContainer.setVisibility(View.VISIBLE);
            // For "%%%" rows the content HTML fills the number view; otherwise number and name are
            // joined by a space, so "5" and "Name" give "5 Name".
            if (myListData.getArticleNumber().equals("%%%"))
                holder.mNumber.setText(Html.fromHtml(myListData.getContentText()));
            else
                holder.mNumber.setText(myListData.getArticleNumber() + " " + myListData.getArticleText());
        }

        // Null chapter text means the row has no heading.
        if (myListData.getChapterText() == null) {
            holder.titleContainer.setVisibility(View.GONE);
        } else {
            holder.titleContainer.setVisibility(View.VISIBLE);
            holder.mTitle.setText(Html.fromHtml(myListData.getChapterText()));
        }


        holder.textContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Relies on mContext being MainActivity and on fragment_articles_container having
                // a BottomSheetBehavior.
                BottomSheetBehavior behavior = BottomSheetBehavior.from(((MainActivity) mContext).findViewById(R.id.fragment_articles_container));

                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // The id minus 1 is used as the position, so id 10 scrolls to position 9; this
                // lands on the right article only when the articles list runs in id order from 1.
                FragmentArticles.scrollToPosition(myListData.getId() - 1);
            }
        });
    }


    @Override
    public int getItemCount() {
        return listdata.size();
    }


    // filteration
    public void filter(String charText) {
        // Lowercasing uses the default locale; an empty query restores every entry.
        charText = charText.toLowerCase(Locale.getDefault());
        listdata.clear();
        if (charText.length() == 0) {
            listdata.addAll(wordList);
        } else {
            for (Model model : wordList) {
                // Chapter text is checked for null first, since rows without a heading have none;
                // content text is not searched here.
                if ((model.getChapterText() != null && model.getChapterText().toLowerCase(Locale.getDefault()).contains(charText))
                        || model.getArticleText().toLowerCase(Locale.getDefault()).contains(charText)
                        || model.getArticleNumber().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listdata.add(model);
                }
            }
        }

        notifyDataSetChanged();
    }


    /**
     * Caches the row's views once per holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public TextView mNumber;
        public RelativeLayout titleContainer, textContainer;

        public ViewHolder(View itemView) {
            super(itemView);

            this.mTitle = itemView.findViewById(R.id.sections_title_text);
            this.mNumber = itemView.findViewById(R.id.sections_number_text);
            this.titleContainer = itemView.findViewById(R.id.sections_title_container);
            this.textContainer = itemView.findViewById(R.id.sections_text_container);
        }
    }
}
