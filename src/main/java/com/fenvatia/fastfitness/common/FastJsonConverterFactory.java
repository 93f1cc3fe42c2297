/*
 * Plugs fastjson into Retrofit for response bodies only; request bodies are left to other
 * factories, because only responseBodyConverter is overridden.
 */
package com.fenvatia.fastfitness.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads every response body with FastJsonResponseConverter.
 */
public class FastJsonConverterFactory extends Converter.Factory {

    public static Converter.Factory create() {
        return new FastJsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Each call builds a new converter for the requested type, using fastjson's global parser
        // config and its default parser features.
        return new FastJsonResponseConverter<>(type, ParserConfig.getGlobalInstance(), JSON.DEFAULT_PARSER_FEATURE);
    }
}
