/*
 * Lists the bookmarked articles at the text size stored in DataBaseAccess; each row shows a
 * number, name, HTML content and a remove icon. Removing a row clears its bookmark, saves it,
 * tells FragmentArticles.adapter so the articles list updates its icon, then drops the row here.
 * refreshAdapter serves the other direction, for the articles list: it discards the current rows
 * and reloads every bookmarked article from the database in the current language.
 */
package com.talvavel.civil_code_of_turkmenistan;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecyclerViewBookmarksAdapter extends RecyclerView.Adapter<RecyclerViewBookmarksAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list is used directly; remove clicks and refreshAdapter change it in place.
     */
    private List<Model> listdata;
    private int textSize;
    private DataBaseAccess dataBaseAccess;


    public RecyclerViewBookmarksAdapter(Context mContext, List<Model> listdata) {
        this.mContext = mContext;
        this.listdata = listdata;

        this.dataBaseAccess = DataBaseAccess.getInstance(mContext);
        this.textSize = dataBaseAccess.getTextSize();
    }

    @Override
    public RecyclerViewBookmarksAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_bookmarks_item, parent, false);
        return new RecyclerViewBookmarksAdapter.ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewBookmarksAdapter.ViewHolder holder, final int position) {

        final Model myListData = listdata.get(position);

        // An article name of "-" hides the name view.
        if (myListData.getArticleText().equals("-"))
            holder.mArticle.setVisibility(View.GONE);
        else
            holder.mArticle.setVisibility(View.VISIBLE);

        holder.mNumber.setText(myListData.getArticleNumber());
        holder.mNumber.setTextSize(textSize);
        holder.mArticle.setText(myListData.getArticleText());
        holder.mArticle.setTextSize(textSize + 2);
        holder.mText.setText(Html.fromHtml(myListData.getContentText()));
        holder.mText.setTextSize(textSize);

        // Position is captured at bind time; notifyDataSetChanged after each removal rebinds all
        // rows so their captured positions are renewed.
        holder.removeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.listen_animation);

                // The animation starts and the removal below runs at once, without waiting for the
                // animation to end.
                view.startAnimation(animation);

                listdata.get(position).setBookMark(0);

                // Saved to the database here so a later refreshAdapter does not bring the row
                // back.
                dataBaseAccess.updateArticleLike(myListData);

                // The articles adapter finds the Model by id and copies the cleared bookmark onto
                // its own row.
                FragmentArticles.adapter.refreshList(myListData);

                listdata.remove(position);
                notifyDataSetChanged();
            }
        });

        holder.textContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BottomSheetDialogShareCopy bottomSheet = new BottomSheetDialogShareCopy();
                bottomSheet.setValues(mContext, myListData);
                // Requires mContext to be a MainActivity.
                bottomSheet.show(((MainActivity) mContext).getSupportFragmentManager(),
                        "ModalBottomSheet");
            }
        });
    }


    @Override
    public int getItemCount() {
        return listdata.size();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        notifyDataSetChanged();
    }

    /**
     * Reloads from the database instead of editing in place; a getLanguage() result of 0 selects
     * getAllLikedModelsRus, and any other value selects getAllLikedModelsTkm.
     */
    public void refreshAdapter() {
        listdata.clear();
        if (dataBaseAccess.getLanguage() == 0)
            listdata.addAll(dataBaseAccess.getAllLikedModelsRus());
        else
            listdata.addAll(dataBaseAccess.getAllLikedModelsTkm());

        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mNumber;
        public TextView mArticle;
        public TextView mText;
        public ImageView removeImage;
        public RelativeLayout textContainer;

        public ViewHolder(View itemView) {
            super(itemView);

            this.mNumber = itemView.findViewById(R.id.article_number_text);
            this.mArticle = itemView.findViewById(R.id.article_name_text);
            this.mText = itemView.findViewById(R.id.article_text);
            this.removeImage = itemView.findViewById(R.id.remove_image);
            this.textContainer = itemView.findViewById(R.id.article_text_container);
        }
    }
}
