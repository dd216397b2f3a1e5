package cn.wandersnail.http.converter;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Stand-in for the maker's HTTP library (cn.wandersnail.http), written from its callers: a body as text.
 */
public class StringResponseConverter implements Converter<ResponseBody, String> {
    @Override
    public String convert(ResponseBody value) throws IOException {
        return value.string();
    }
}
