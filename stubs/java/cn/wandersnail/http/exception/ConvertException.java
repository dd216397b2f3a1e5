package cn.wandersnail.http.exception;

import java.io.IOException;

/**
 * Stand-in for the maker's HTTP library (cn.wandersnail.http), written from its callers: a body that
 * could not be converted.
 */
public class ConvertException extends IOException {
    public ConvertException(String message) {
        super(message);
    }

    public ConvertException(String message, Throwable cause) {
        super(message, cause);
    }
}
