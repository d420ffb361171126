/*
 * Keeps a list of BookFile entries under one key in MyApplication's object store, with file names
 * as identity. add and remove each load the whole list, change it and save it back. All three
 * methods are static synchronized, so they lock the class, and these load-change-save steps do not
 * interleave.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.db.BookFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The txt books uploaded through WiFi transfer, as the shelf shows them; kept in the app's object
 * store.
 */
public class TxtFileObject {
    private static final String KEY = "txt_books";

    /**
     * Returns without saving when a stored file has the same name, so names stay unique;
     * String.equals is exact and case-sensitive.
     */
    public static synchronized void add(BookFile file) {
        List<BookFile> files = getFiles();
        for (BookFile f : files) {
            if (f.getName().equals(file.getName())) {
                return;
            }
        }
        files.add(file);
        MyApplication.getInstance().saveObject(files, KEY);
    }

    public static synchronized void remove(BookFile file) {
        List<BookFile> files = getFiles();
        // Walks backwards so that removing index i does not shift entries still to be checked.
        // Every entry with a matching name is removed, and the list is saved even when nothing
        // matched.
        for (int i = files.size() - 1; i >= 0; i--) {
            if (files.get(i).getName().equals(file.getName())) {
                files.remove(i);
            }
        }
        MyApplication.getInstance().saveObject(files, KEY);
    }

    @SuppressWarnings("unchecked")
    public static synchronized List<BookFile> getFiles() {
        Object files = MyApplication.getInstance().loadObject(KEY);
        // A missing key gives a new empty list that is not stored until add or remove saves it.
        // The cast checks only that the object is a List, not its element type.
        return files == null ? new ArrayList<BookFile>() : (List<BookFile>) files;
    }
}
