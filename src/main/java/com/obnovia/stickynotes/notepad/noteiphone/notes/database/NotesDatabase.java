package com.obnovia.stickynotes.notepad.noteiphone.notes.database;

import android.content.Context;

import dao.NoteDao;

import m1.m_2;

import p1.j_2;

public abstract class NotesDatabase extends j_2 {

    public  static NotesDatabase instance;

    /**
     * Synchronized so concurrent first calls build a single "notes_db" instance. Later calls
     * return that instance whatever context they pass.
     */
    public static synchronized NotesDatabase getInstance(Context context){
        if(instance == null){
            instance = (NotesDatabase) m_2.h(context, NotesDatabase.class,"notes_db").b();
        }
        return  instance;
    }


    public abstract NoteDao noteDao();


}
