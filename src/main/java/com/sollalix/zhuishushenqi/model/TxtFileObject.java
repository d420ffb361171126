package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.db.BookFile;

import java.util.ArrayList;
import java.util.List;

public class TxtFileObject {
    private static final List<BookFile> files = new ArrayList<>();

    public static synchronized void add(BookFile file) {
        for (BookFile f : files) {
            if (f.getName().equals(file.getName())) {
                return;
            }
        }
        files.add(file);
    }

    public static synchronized void remove(BookFile file) {
        for (int i = files.size() - 1; i >= 0; i--) {
            if (files.get(i).getName().equals(file.getName())) {
                files.remove(i);
            }
        }
    }
}
