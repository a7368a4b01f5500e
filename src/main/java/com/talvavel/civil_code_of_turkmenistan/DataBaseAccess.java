/*
 * Keeps one SQLiteOpenHelper per application context and creates the database on first open by
 * running the statements of an asset script. Articles come from one of two tables, either all rows
 * or only bookmarked ones, always ordered by id. A bookmark is written back to the table chosen by
 * the stored language setting. Text size, theme and language are int columns of the settings
 * table, read from its first row and written to every row.
 */
package com.talvavel.civil_code_of_turkmenistan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The articles of both languages, their bookmarks and the settings, in a database created from
 * assets/civil_code.sql.
 */
public class DataBaseAccess extends SQLiteOpenHelper {

    private static DataBaseAccess instance;
    private Context context;

    private DataBaseAccess(Context context) {
        super(context, "civil_code.db", null, 1);
        this.context = context;
    }

    public static synchronized DataBaseAccess getInstance(Context context) {
        // Contexts are compared by identity, so a different application context (as a fresh test
        // run can give) gets a new helper instead of the old one.
        if (instance == null || instance.context != context.getApplicationContext())
            instance = new DataBaseAccess(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream inputStream = context.getAssets().open("civil_code.sql")) {
            // The "\A" delimiter makes the first token the whole stream, so the script is read as
            // one string.
            String sql = new Scanner(inputStream, "UTF-8").useDelimiter("\\A").next();
            // Each statement must end in a semicolon directly followed by a newline; blank pieces,
            // such as the one after the final ";\n", are skipped.
            for (String statement : sql.split(";\n"))
                if (!statement.trim().isEmpty())
                    db.execSQL(statement);
        } catch (IOException e) {
            // Rethrown unchecked because onCreate cannot declare IOException; the database open
            // then fails instead of leaving empty tables.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The version is fixed at 1, so this never runs with a real change; schema changes need a new
     * version and code here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Model> getAllModelsRus() {
        return getModels("articles_rus", false);
    }

    public List<Model> getAllModelsTkm() {
        return getModels("articles_tkm", false);
    }

    public List<Model> getAllLikedModelsRus() {
        return getModels("articles_rus", true);
    }

    public List<Model> getAllLikedModelsTkm() {
        return getModels("articles_tkm", true);
    }

    private List<Model> getModels(String table, boolean liked) {
        List<Model> models = new ArrayList<>();
        // With liked set, only rows whose bookmark equals 1 are returned; otherwise every row is
        // returned. getColumnIndexOrThrow fails at once if the script's table lacks a named
        // column.
        try (Cursor cursor = getReadableDatabase().query(table, null,
                liked ? "bookmark = ?" : null, liked ? new String[]{"1"} : null,
                null, null, "id")) {
            while (cursor.moveToNext())
                models.add(new Model(cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("chapter")),
                        cursor.getString(cursor.getColumnIndexOrThrow("number")),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("content")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("bookmark"))));
        }
        return models;
    }

    public void updateArticleLike(Model model) {
        ContentValues values = new ContentValues();
        values.put("bookmark", model.getBookMark());
        // The table follows the current language setting, not the list the model came from, so
        // callers must pass a model read under the language now stored.
        getWritableDatabase().update(getLanguage() == 0 ? "articles_rus" : "articles_tkm", values,
                "id = ?", new String[]{String.valueOf(model.getId())});
    }

    public int getTextSize() {
        return getSetting("text_size");
    }

    public int getAppTheme() {
        return getSetting("theme");
    }

    public int getLanguage() {
        return getSetting("language");
    }

    public void setTextSize(int textSize) {
        setSetting("text_size", textSize);
    }

    public void setAppTheme(int theme) {
        setSetting("theme", theme);
    }

    public void setLanguage(int language) {
        setSetting("language", language);
    }

    private int getSetting(String column) {
        try (Cursor cursor = getReadableDatabase().query("settings", new String[]{column}, null, null, null, null, null)) {
            // The settings table must hold at least one row; on an empty table moveToFirst returns
            // false and getInt throws.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private void setSetting(String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // A null where clause updates every row, keeping any extra rows equal to the first row
        // that getSetting reads.
        getWritableDatabase().update("settings", values, null, null);
    }
}
