/*
 * Builds one text from the model and offers it through two buttons: share sends it as plain text
 * through the system chooser, and copy puts it on the clipboard and shows a toast. Both buttons
 * close the sheet afterwards. setValues must be called before the sheet is shown, because
 * onCreateView reads the model and the copy handler needs mContext.
 */
package com.talvavel.civil_code_of_turkmenistan;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Shares or copies one article: its number, its name unless "-", and its text without HTML.
 */
public class BottomSheetDialogShareCopy extends BottomSheetDialogFragment {

    private Context mContext;
    private Model model;

    /**
     * Must run before onCreateView; nothing else sets these fields, so a sheet shown without it
     * fails on the null model.
     */
    public void setValues(Context mContext, Model model) {
        this.mContext = mContext;
        this.model = model;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_share_copy, container, false);

        // For number "Статья 1." and name "Отношения, регулируемые законодательством" this gives
        // "Статья 1. Отношения, регулируемые законодательством\n" followed by the content with its
        // HTML tags dropped; a name of "-" leaves the number alone before the newline.
        final String text = model.getArticleNumber()
                + (model.getArticleText().equals("-") ? "" : " " + model.getArticleText())
                + "\n" + Html.fromHtml(model.getContentText()).toString();

        view.findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, text);
                // A null title lets the system chooser use its own heading; the chooser wraps this
                // send intent.
                startActivity(Intent.createChooser(intent, null));
                dismiss();
            }
        });

        view.findViewById(R.id.copy_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The article number becomes the clip's label, while the clip itself is the whole
                // built text.
                clipboard.setPrimaryClip(ClipData.newPlainText(model.getArticleNumber(), text));
                Toast.makeText(mContext, R.string.word_copied, Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });

        return view;
    }
}
