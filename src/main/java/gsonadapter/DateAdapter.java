/*
 * Converts Date values for Gson: null stays JSON null, a date is written as a millisecond
 * timestamp, and reading accepts that number or a formatted text timestamp.
 */
package gsonadapter;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gson adapter for {@link Date}: written as epoch milliseconds; read from epoch milliseconds or from
 * "yyyy-MM-dd HH:mm:ss".
 */
public class DateAdapter extends TypeAdapter<Date> {
    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.getTime());
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonToken.NUMBER) {
            // A number is read as epoch milliseconds, the form write emits, so values round-trip.
            return new Date(in.nextLong());
        }
        String text = in.nextString();
        try {
            // A new formatter per call, as SimpleDateFormat is not thread-safe; it reads the text
            // in the default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(text);
        } catch (ParseException e) {
            // Text that fails the pattern becomes a JsonParseException that keeps the input and
            // the cause.
            throw new JsonParseException("不是日期：" + text, e);
        }
    }
}
