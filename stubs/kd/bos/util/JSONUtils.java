package kd.bos.util;

import java.io.IOException;

import com.fasterxml.jackson.databind.ObjectMapper;

/** Stands in for the host's JSON helper; hands on to Jackson. */
public class JSONUtils {
    public static String toString(Object value) throws IOException {
        return new ObjectMapper().writeValueAsString(value);
    }
}
