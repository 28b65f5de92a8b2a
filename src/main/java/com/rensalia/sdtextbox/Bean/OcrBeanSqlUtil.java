/*
 * Stores recognition records in table ocr of ocr.db, version 1, through one lazily created helper
 * on the application context. Records are inserted one at a time, read all together and deleted by
 * image path. The table has no key, so one path can be stored twice, and a delete removes every
 * row with that path.
 */
package com.rensalia.sdtextbox.Bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rensalia.sdtextbox.AD.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The recognition records in SQLite, keyed by image path.
 */
public class OcrBeanSqlUtil extends SQLiteOpenHelper {

    private static OcrBeanSqlUtil ourInstance;

    private OcrBeanSqlUtil() {
        // MyApp.getContext() must already be set, so getInstance only works after MyApp.onCreate.
        super(MyApp.getContext(), "ocr.db", null, 1);
    }

    public static synchronized OcrBeanSqlUtil getInstance() {
        if (ourInstance == null) {
            ourInstance = new OcrBeanSqlUtil();
        }
        return ourInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ocr (imgPath TEXT, result TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void add(OcrBean ocrBean) {
        ContentValues values = new ContentValues();
        values.put("imgPath", ocrBean.getImgPath());
        values.put("result", ocrBean.getResult());
        getWritableDatabase().insert("ocr", null, values);
    }

    public List<OcrBean> searchAll() {
        List<OcrBean> list = new ArrayList<>();
        // The columns are listed in the order that getString(0) and getString(1) read them below.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT imgPath, result FROM ocr", null);
        while (cursor.moveToNext()) {
            list.add(new OcrBean(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }

    /**
     * An unknown path deletes nothing.
     */
    public void delByID(String imgPath) {
        getWritableDatabase().delete("ocr", "imgPath = ?", new String[]{imgPath});
    }
}
