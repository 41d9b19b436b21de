/*
 * Declares a query over a content URI that returns a Cursor, and a no-argument get24Data
 * operation.
 */
package com.midelin.healthmanager.opencamera;

import android.database.Cursor;
import android.net.Uri;

public interface MyDbSqlInterface {

    public Cursor getAllData(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    public void get24Data();
}
