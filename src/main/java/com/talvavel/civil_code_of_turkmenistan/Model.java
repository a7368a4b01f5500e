/*
 * A plain holder for one row of an articles table, filled by DataBaseAccess and read by the
 * adapters and the share sheet. Only the bookmark can change after construction.
 */
package com.talvavel.civil_code_of_turkmenistan;

/**
 * One row of the code: an article, or a heading when its number is "%%%".
 */
public class Model {

    private int id;
    private String chapterText;
    private String articleNumber;
    private String articleText;
    private String contentText;
    /**
     * 1 marks a bookmarked row, matching the "bookmark = 1" filter in DataBaseAccess.
     */
    private int bookMark;

    public Model(int id, String chapterText, String articleNumber, String articleText, String contentText, int bookMark) {
        this.id = id;
        this.chapterText = chapterText;
        this.articleNumber = articleNumber;
        this.articleText = articleText;
        this.contentText = contentText;
        this.bookMark = bookMark;
    }

    public int getId() {
        return id;
    }

    public String getChapterText() {
        return chapterText;
    }

    public String getArticleNumber() {
        return articleNumber;
    }

    public String getArticleText() {
        return articleText;
    }

    public String getContentText() {
        return contentText;
    }

    public int getBookMark() {
        return bookMark;
    }

    /**
     * Changes only this object; DataBaseAccess.updateArticleLike must be called to store the new
     * value.
     */
    public void setBookMark(int bookMark) {
        this.bookMark = bookMark;
    }
}
