// Stand-in for OkGo's download database (com.lzy.okgo.db.DownloadManager): Progress records in SQLite
// (okgo.db, table download), oldest first. Reopens when OkGo is initialised with another Application.
package com.lzy.okgo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.*;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    /**
     * Only these fields of Progress are stored in this stub; the library's download table also has
     * date, request, extra2 and extra3 columns.
     */
    private static final String COLS = "tag, url, folder, filePath, fileName, fraction, totalSize, currentSize, status, priority, extra1";
    private SQLiteOpenHelper helper;
    private Context openedWith;

    public static DownloadManager getInstance() { return INSTANCE; }

    private SQLiteDatabase db() {
        Context c = OkGo.getInstance().getContext();
        if (c == null) throw new IllegalStateException("OkGo.getInstance().init(app) was not called");
        if (helper == null || c != openedWith) {
            try { if (helper != null) helper.close(); } catch (Throwable ignored) { }
            openedWith = c;
            helper = new SQLiteOpenHelper(c, "okgo.db", null, 1) {
                @Override public void onCreate(SQLiteDatabase db) {
                    // Only the download table is created here; the library's okgo.db also holds
                    // its cache, cookie and upload tables.
                    db.execSQL("CREATE TABLE download (tag TEXT PRIMARY KEY, url TEXT, folder TEXT, filePath TEXT, fileName TEXT,"
                            + " fraction REAL, totalSize INTEGER, currentSize INTEGER, status INTEGER, priority INTEGER,"
                            + " extra1 BLOB, seq INTEGER)");
                }
                @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Every saved record, oldest first. */
    public synchronized List<Progress> getAll() {
        List<Progress> list = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT " + COLS + " FROM download ORDER BY seq", null)) {
            while (c.moveToNext()) {
                Progress p = new Progress();
                p.tag = c.getString(0); p.url = c.getString(1); p.folder = c.getString(2);
                p.filePath = c.getString(3); p.fileName = c.getString(4); p.fraction = c.getFloat(5);
                p.totalSize = c.getLong(6); p.currentSize = c.getLong(7); p.status = c.getInt(8);
                p.priority = c.getInt(9); p.extra1 = fromBytes(c.getBlob(10));
                list.add(p);
            }
        }
        return list;
    }

    /** Inserts the record, or updates it in place (keeping its position in getAll()). */
    public synchronized void replace(Progress p) {
        SQLiteDatabase db = db();
        ContentValues v = new ContentValues();
        v.put("url", p.url); v.put("folder", p.folder); v.put("filePath", p.filePath); v.put("fileName", p.fileName);
        v.put("fraction", p.fraction); v.put("totalSize", p.totalSize); v.put("currentSize", p.currentSize);
        v.put("status", p.status); v.put("priority", p.priority); v.put("extra1", toBytes(p.extra1));
        if (db.update("download", v, "tag = ?", new String[]{p.tag}) == 0) {
            v.put("tag", p.tag);
            v.put("seq", DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(seq), 0) + 1 FROM download", null));
            db.insertOrThrow("download", null, v);
        }
    }

    public synchronized void delete(String tag) {
        db().delete("download", "tag = ?", new String[]{tag});
    }

    private static byte[] toBytes(Serializable o) {
        if (o == null) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(o);
        } catch (IOException e) {
            Log.w("OkGo", "extra1 not saved", e);
            return null;
        }
        return bytes.toByteArray();
    }

    private static Serializable fromBytes(byte[] b) {
        if (b == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(b)) {
            @Override protected Class<?> resolveClass(ObjectStreamClass d) throws IOException, ClassNotFoundException {
                try { return Class.forName(d.getName(), false, DownloadManager.class.getClassLoader()); }
                catch (ClassNotFoundException e) { return super.resolveClass(d); }
            }
        }) {
            return (Serializable) in.readObject();
        } catch (Exception e) {
            Log.w("OkGo", "extra1 not read", e);
            return null;
        }
    }
}
