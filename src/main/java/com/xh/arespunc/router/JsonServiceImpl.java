/*
 * Implements ARouter's serialization hook with one Gson instance: objects to JSON on the way out,
 * JSON back to objects on the way in.
 */
package com.xh.arespunc.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The SerializationService the Autowired injectors ask ARouter for: object extras as JSON by Gson.
 */
@Route(path = "/service/json")
public class JsonServiceImpl implements SerializationService {
    private final Gson gson = new Gson();

    @Override
    public void init(Context context) {
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return gson.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return gson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // Takes a Type, so generic targets such as a List of beans keep their element type, which
        // the Class overload cannot express.
        return gson.fromJson(input, clazz);
    }
}
