/*
 * Room database for notes, built lazily as a single instance stored in the file "notes_db" and
 * reached through noteDao.
 */
package com.obnovia.stickynotes.notepad.noteiphone.notes.database;

import android.content.Context;

import dao.NoteDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class NotesDatabase extends RoomDatabase {

    public  static NotesDatabase instance;

    /**
     * Being synchronized, concurrent first calls build only one instance; later calls ignore their
     * context.
     */
    public static synchronized NotesDatabase getInstance(Context context){
        if(instance == null){
            instance = Room.databaseBuilder(context, NotesDatabase.class,"notes_db").build();
        }
        return  instance;
    }


    public abstract NoteDao noteDao();


}
