/*
 * Parses JSON into typed objects through one shared Jackson ObjectMapper that ignores fields the
 * target class does not declare.
 */
package com.ralvalor.uas.sso.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JsonUtil {

    private static final ObjectMapper JSON = getObjectMapper();

    private static ObjectMapper getObjectMapper(){
        ObjectMapper obj = new ObjectMapper();
        // With this off, extra JSON fields are dropped instead of failing the read.
        obj.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return obj;
    }

    /**
     * Malformed JSON, or a value that does not match the target type, throws IOException.
     */
    public static <T> T readValue(String json, Class<T> klass) throws IOException {
        return JSON.readValue(json, klass);
    }
}
