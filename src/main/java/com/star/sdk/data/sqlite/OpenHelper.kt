package com.star.sdk.data.sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The SDK's tables: pending events, pending user events, pending screen touches and event configs.
 */
class OpenHelper(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, version: Int) :
    SQLiteOpenHelper(context, name, factory, version) {

    override fun onCreate(db: SQLiteDatabase) {
        for (table in arrayOf(SQLiteDB.TABLE_NAME, SQLiteDB.TABLE_USER_EVENT)) {
            db.execSQL("CREATE TABLE $table (id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, data TEXT)")
        }
        db.execSQL("CREATE TABLE ${SQLiteDB.TABLE_NAME_SCREEN_TOUCH} (id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, data TEXT, clickRnk INTEGER, eventConfigId TEXT)")
        db.execSQL(
            "CREATE TABLE ${SQLiteDB.TABLE_NAME_EVENT_CONFIG} (id INTEGER PRIMARY KEY AUTOINCREMENT, eventConfigId TEXT, uid TEXT, event TEXT, " +
                    "status INTEGER, interval INTEGER, collectionLimit INTEGER, starDate INTEGER, clickRnk INTEGER, totalClickRnk INTEGER)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Only version 1 exists so far.
    }
}
