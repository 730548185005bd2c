/*
 * Stores notes as rows of an id and a text in one SQLite table, note_list, in the database noteDB
 * at schema version 1. Every method opens the database itself; addNote, deleteNote, deleteNoteById
 * and getLastNoteId close it when they finish.
 */
package com.galronor.mourad.frenchy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class NoteDatabaseHelper extends SQLiteOpenHelper {

    public NoteDatabaseHelper(Context context){
        super(context,"noteDB",null,1);
    }
    /**
     * id INTEGER PRIMARY KEY makes id the rowid, so SQLite assigns it when an insert gives none.
     */
    @Override
    public void onCreate(SQLiteDatabase db){
        //create table
        db.execSQL("CREATE TABLE note_list(id INTEGER PRIMARY KEY,content TEXT )");
    }

    /**
     * Any version change drops the table with all its notes and recreates it empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {

        // Drop older table if existed
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "note_list");

        // Create tables again
        onCreate(sqLiteDatabase);
    }

    // Adding new note
    public void addNote(Note note) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        // Only content is stored; SQLite assigns the id, and callers read it back with
        // getLastNoteId.
        values.put("content",note.getText());

        // Inserting Row
        db.insert("note_list", null, values);
        db.close(); // Closing database connection
    }



    /**
     * Returns the number of rows changed: 0 when no row has that id, which saveNote uses to fall
     * back to an insert.
     */
    public int updateNote(Note note) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("content",note.getText());

        // updating row
        return db.update("note_list", values,"id = ?",
                new String[] { String.valueOf(note.getNumberAsString()) });
    }

    // Deleting single note
    public void deleteNote(Note note) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("note_list", "id = ?",
                new String[] { String.valueOf(note.getNumberAsString()) });
        db.close();
    }


    /**
     * Returns the id from the last row of an unordered query over all ids, or 0 when the table is
     * empty.
     */
    public int getLastNoteId(){
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("note_list", new String[] { "id" }, null, null,
                null, null, null);
        int id = 0;
        if(cursor.moveToLast())
            id = cursor.getInt(0);
        //close the cursor
        cursor.close();
        db.close();
        return id;
    }

    // Getting all notes
    public ArrayList<Note> getAllNotes() {
        ArrayList<Note> noteList = new ArrayList<Note>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + "note_list";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Note note = new Note();
                // Column 0 is id and column 1 is content, in the CREATE TABLE order that SELECT *
                // returns.
                note.setNumber(Integer.parseInt(cursor.getString(0)));
                note.setText(cursor.getString(1));
                // Adding note to list
                noteList.add(note);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return note list
        return noteList;
    }

    /**
     * Deleting an id that doesn't exist changes nothing and raises no error.
     */
    public void deleteNoteById(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("note_list", "id = ?",
                new String[] { String.valueOf(id) });
        db.close();
    }



}
