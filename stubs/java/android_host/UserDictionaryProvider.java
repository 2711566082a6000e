/*
 * Stands in for the system's user dictionary provider (authority "user_dictionary",
 * android.provider.UserDictionary.Words), which Robolectric lacks. Keeps the words table in an
 * in-memory SQLite database. Register it with
 * Robolectric.setupContentProvider(UserDictionaryProvider.class, "user_dictionary").
 */
package android_host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class UserDictionaryProvider extends ContentProvider {
  private SQLiteDatabase db;

  @Override
  public boolean onCreate() {
    db = new SQLiteOpenHelper(getContext(), null, null, 1) {
      public void onCreate(SQLiteDatabase d) {
        d.execSQL("CREATE TABLE words (_id INTEGER PRIMARY KEY, word TEXT, frequency INTEGER,"
            + " locale TEXT, appid INTEGER, shortcut TEXT)");
      }
      public void onUpgrade(SQLiteDatabase d, int from, int to) { }
    }.getWritableDatabase();
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
    Cursor c = db.query("words", projection, selection, args, null, null, sort);
    c.setNotificationUri(getContext().getContentResolver(), uri);
    return c;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    Uri row = ContentUris.withAppendedId(uri, db.insert("words", null, values));
    getContext().getContentResolver().notifyChange(uri, null);
    return row;
  }

  @Override
  public int delete(Uri uri, String selection, String[] args) {
    int n = db.delete("words", selection, args);
    getContext().getContentResolver().notifyChange(uri, null);
    return n;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] args) {
    // Any update fails here, whereas the platform's user dictionary provider updates the matching
    // words rows.
    throw new UnsupportedOperationException();
  }

  @Override
  public String getType(Uri uri) {
    // This stub gives null for every URI, while the platform provider reports the words MIME type
    // for words URIs.
    return null;
  }
}
