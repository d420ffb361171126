/*
 * Gson adapter that turns java.util.Date into text and back with one fixed pattern, using a single
 * shared formatter.
 */
package com.sollalix.zhuishushenqi.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

// Reads and writes dates as the server sends them: ISO-8601 in UTC, e.g. "2017-03-01T08:30:00.000Z".
public class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
    /**
     * SimpleDateFormat is not thread-safe, so both conversion methods synchronize on the adapter
     * while they use this one instance.
     */
    private final SimpleDateFormat format;

    public DateTypeAdapter() {
        format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // The literal 'Z' is only matched as text, so the zone must be set to UTC here for the
        // clock times to be read as UTC.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public synchronized JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(format.format(date));
    }

    @Override
    public synchronized Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        try {
            return format.parse(json.getAsString());
        } catch (ParseException e) {
            // Unparseable text is wrapped in Gson's JsonParseException, so deserialization fails
            // instead of producing a date.
            throw new JsonParseException(e);
        }
    }
}
