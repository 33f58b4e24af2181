package com.telrozo.core.data;

import android.content.ContentValues;

/**
 * A row that can be written to the content provider.
 */
public interface DbObject {

    ContentValues getContentValues();

}
