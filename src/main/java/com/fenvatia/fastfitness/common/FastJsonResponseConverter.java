/*
 * Turns a Retrofit response body into the declared return type using fastjson. convert casts the
 * value to ResponseBody and hands it to convertBody, which picks a path from the stored type. A
 * raw ResponseBody passes straight through. An HttpResponse wrapper is built by parseClassResponse
 * or parseGenericResponse and then checked by checkResult. Any other type goes to JSON.parseObject
 * with the stored config, flags and features. The fields are set once in the constructor and read
 * by every path, so one instance serves one target type.
 */
package com.fenvatia.fastfitness.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import com.fenvatia.library.util.StringUtil;

public class FastJsonResponseConverter<T> implements Converter {

    @Override
    public Object convert(Object value) throws IOException {
        return convertBody((ResponseBody) value);
    }


    /**
     * Used in place of a null features array, because every parse call passes the array through as
     * varargs.
     */
    protected static final Feature[] EMPTY_FEATURES = new Feature[0];
    protected Type      type;
    protected Feature[] features;
    protected ParserConfig config;
    protected int featureFlags;

    FastJsonResponseConverter(Type type, ParserConfig config, int featureFlags, Feature... features) {
        this.type = type;
        this.config = config;
        this.featureFlags = featureFlags;
        this.features = features;
    }


    /**
     * Chooses the path by the type's string form. The body is closed in the finally block on every
     * path except the raw ResponseBody one, including when parsing throws.
     */
    public T convertBody(ResponseBody responseBody) throws IOException {
        // The raw ResponseBody is handed back untouched and left open for the caller
        if (type != null && type.toString().contains(ResponseBody.class.getName())) {
            return (T) responseBody;
        }
        try {
            if (type == null) {
                throw new IllegalStateException("Type is NULL.");
            }

            // string() reads the whole body into memory, and the finally block then closes it, so
            // the body cannot be read a second time.
            String json = responseBody.string();
            if (StringUtil.isEmpty(json)) {
                return null;
            }

            // This path handles a bare HttpResponse with no type argument: parseClassResponse gets
            // a null class, so only the result block is filled and data stays unset.
            if (!(type instanceof ParameterizedType) && type.toString().contains(HttpResponse.class.getName())) {
                Class<T> entityClass = null;
                HttpResponse asset = parseClassResponse(entityClass, json);
                checkResult(asset.getResult());
                return (T) asset;
            } else if (type.toString().contains(HttpResponse.class.getName())) {
                ParameterizedType paramType = (ParameterizedType) this.type;
                // The first type argument picks the parser: a parameterized one such as List<Foo>
                // goes to parseGenericResponse, and a plain class such as Foo goes to
                // parseClassResponse.
                Type entityType = paramType.getActualTypeArguments()[0];

                HttpResponse asset;
                if (entityType instanceof ParameterizedType) {
                    ParameterizedType parameterType = (ParameterizedType) entityType;
                    asset = parseGenericResponse(parameterType, json);
                } else {
                    Class<T> entityClass = (Class) entityType;
                    asset = parseClassResponse(entityClass, json);
                }
                checkResult(asset.getResult());
                return (T) asset;
            } else {
                return JSON.parseObject(json, type, config, featureFlags, features != null ? features : EMPTY_FEATURES);
            }
        } finally {
            responseBody.close();
        }
    }


    /**
     * Any non-zero code becomes an HttpResultError carrying that code, with msg as the message or
     * msgen when msg is null. For example, code 0 passes and code 401 throws.
     */
    private void checkResult(HttpResponse.Result result) {
        if (result.getCode() != 0) {
            throw new HttpResultError(null == result.getMsg() ? result.getMsgen() : result.getMsg(),result.getCode());
        }
    }

    /**
     * A body with no "result" key gets a freshly constructed Result, so checkResult then sees
     * whatever code that default instance holds.
     */
    private HttpResponse.Result parseResult(JSONObject json) {
        HttpResponse.Result result;
        if (json.containsKey("result")) {
            JSONObject rs = json.getJSONObject("result");
            result = JSON.parseObject(rs.toString(), HttpResponse.Result.class);
        } else {
            result = new HttpResponse.Result();
        }
        return result;
    }

    private HttpResponse parseGenericResponse(ParameterizedType entityType, String json) {
        if (null != entityType && entityType.getRawType().toString().equals(String.class.getName())) {
            throw new IllegalArgumentException("Entity Error,null or not support String");
        }
        HttpResponse asset = new HttpResponse();

        JSONObject jsonObject = JSON.parseObject(json);
        asset.setResult(this.parseResult(jsonObject));   //result

        if (entityType == null) {

        } else if (entityType.getRawType().toString().contains(List.class.getName())) {
            // The list's element type is cast to Class, so it must be a plain class; a nested type
            // such as List<List<Foo>> fails the cast.
            Class rawCls = (Class) entityType.getActualTypeArguments()[0];

            String listJson = null;

            // The array text is looked up in this order: top-level rows, then data when it is an
            // array, then data.rows, then data.list. For example, {"data":{"list":[...]}} with
            // List<Foo> takes the list text and parses it into a List<Foo>.
            if (jsonObject.containsKey("rows")) {   //{rows:[]}
                listJson = jsonObject.getString("rows");
            } else if (jsonObject.containsKey("data")) {
                Object data = jsonObject.get("data");
                if (data instanceof JSONArray) {    //{data:[]}
                    listJson = jsonObject.getString("data");
                } else if (data instanceof JSONObject) {
                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                    if (dataJsonObject.containsKey("rows")) {
                        listJson = dataJsonObject.getString("rows");   //{data:{rows:[]}}
                    } else if (dataJsonObject.containsKey("list")) {
                        listJson = dataJsonObject.getString("list");   //{data:{list:[]}}
                    }
                }
            }
            // When no array matches, data stays unset but the parsed result is still returned.
            if (listJson == null) {
                return asset;
            }
            List rows1 = JSON.parseArray(listJson, rawCls);
            asset.setData(rows1);
        } else if ((entityType.getRawType()) instanceof Class && json.contains("data")) {
            com.alibaba.fastjson.JSONObject value = jsonObject.getJSONObject("data");
            if (value != null) {
                String dataString = value.toJSONString();
                // Only the raw class is passed to the parser, so the entity type's own type
                // arguments are not applied to the data object.
                Object o = JSON.parseObject(dataString, ((Class) entityType.getRawType()), config, featureFlags, features != null ? features : EMPTY_FEATURES);
                asset.setData(o);
            }
        }

        return asset;
    }

    private HttpResponse parseClassResponse(Class<?> rawType, String json) {
        if (rawType != null && rawType.toString().equals(String.class.getName())) {
            throw new IllegalArgumentException("Entity Error,null or not support String");
        }
        HttpResponse asset = new HttpResponse();

        JSONObject jsonObject = JSON.parseObject(json);
        asset.setResult(this.parseResult(jsonObject));

        if (rawType == null) {

        } else if (json.contains("data")) {
            JSONObject value = jsonObject.getJSONObject("data");
            if (value != null) {
                String dataString = value.toJSONString();
                Object o = JSON.parseObject(dataString, rawType, config, featureFlags, features != null ? features : EMPTY_FEATURES);
                asset.setData(o);
            }
        }
        return asset;
    }
}
