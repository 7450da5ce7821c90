package h5;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;

/**
 * Stand-in for gson's Gson under its shrunk name (h = fromJson, r = toJson); the work is done by
 * the served gson, whose field names come from the SerializedName annotation where a field has one.
 */
public class d_2 {
    /** Names a field by its SerializedName value, else by the field name as gson does. */
    public static final FieldNamingStrategy NAMING = new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            com.google.gson.annotations.SerializedName name = f.getAnnotation(com.google.gson.annotations.SerializedName.class);
            return name != null ? name.value() : FieldNamingPolicy.IDENTITY.translateName(f);
        }
    };

    private final Gson gson = new GsonBuilder().setFieldNamingStrategy(NAMING).create();

    /** The served Gson behind this one, for converters that need it. */
    public Gson gson() {
        return gson;
    }

    public <T> T h(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String r(Object src) {
        return gson.toJson(src);
    }
}
