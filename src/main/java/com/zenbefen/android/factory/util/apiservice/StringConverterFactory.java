/*
 * A Retrofit converter factory that answers only for String return types, reading the body as text
 * and closing it; every other type is declined.
 */
package com.zenbefen.android.factory.util.apiservice;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands a response body over as plain text when the service method asks for a String, so such
 * bodies are not parsed as JSON. Other types are left to the next converter.
 */
public class StringConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null makes Retrofit ask the next factory. Retrofit asks factories in the order
        // they were added, so this one must come before a JSON converter to handle String.
        if (type != String.class) {
            return null;
        }
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws java.io.IOException {
                try {
                    // string() reads the whole body into memory; the close in finally releases the
                    // body even when reading throws.
                    return value.string();
                } finally {
                    value.close();
                }
            }
        };
    }
}
