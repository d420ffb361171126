/*
 * Loads a character-pair table from the app asset ts.tab into a process-wide singleton and maps
 * single characters through it, returning the input unchanged when the table has no entry for it.
 * The first getInstance call does the file read, so that call may throw IOException or the
 * RuntimeException for a bad table; later calls reuse the built map.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CharConverter {
    private static CharConverter instance;
    private Map<Character, Character> charMap;

    public static CharConverter getInstance(Context context) throws IOException {
        if (instance == null) {
            instance = new CharConverter(context);
        }
        return instance;
    }

    private CharConverter(Context context) throws IOException {
        List<Character> charList = readChars(context, "ts.tab", "UTF-8");
        // The file is treated as one flat run of characters taken two at a time, so an odd count
        // cannot be split into pairs and construction is aborted.
        if (charList.size() % 2 != 0) {
            throw new RuntimeException("The conversion table may be damaged or not exists");
        }
        this.charMap = new HashMap();
        int i = 0;
        while (i < charList.size()) {
            // Each pair is stored second-to-first: for the run A B C D, B maps to A and D maps to
            // C, and any newline characters in the file take part in the pairing too.
            this.charMap.put(charList.get(i + 1), charList.get(i));
            i += 2;
        }
    }

    public final Character convert(char s) {
        // A miss in the map yields the boxed input character itself, so no character ever converts
        // to null.
        return this.charMap.get(Character.valueOf(s)) == null ? Character.valueOf(s) : this.charMap.get(Character.valueOf(s));
    }

    private static List<Character> readChars(Context context, String filename, String encoding) throws IOException {
        List<Character> charList = new ArrayList();
        InputStream inputStream = context.getResources().getAssets().open(filename);
        InputStreamReader reader = new InputStreamReader(inputStream, encoding);
        BufferedReader br = new BufferedReader(reader);
        while (true) {
            // Reads one char at a time until -1 marks the end of the stream; no line splitting or
            // trimming happens.
            int s = br.read();
            if (s == -1) {
                break;
            }
            charList.add(Character.valueOf((char) s));
        }
        br.close();
        return charList;
    }
}
