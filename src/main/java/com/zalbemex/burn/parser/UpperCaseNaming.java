package com.zalbemex.burn.parser;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalbemex.burn.models.Model;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * The server's JSON keys are the models' field names in upper case, without a boolean's "is" or a
 * field's "m" prefix: firstname is FIRSTNAME, isSHOWHOMETAB is SHOWHOMETAB, mTitle is TITLE. A
 * field whose key an upper-case field of the same class already has keeps its own name.
 */
public class UpperCaseNaming implements FieldNamingStrategy {
    public static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(new UpperCaseNaming()).create();

    /** A model from the server's JSON, with the answer's MESSAGE. */
    public static <T extends Model> T parse(String json, Class<T> type) {
        T model = GSON.fromJson(json, type);
        JsonElement message = JsonParser.parseString(json).getAsJsonObject().get("MESSAGE");
        if (model.getMessage() == null && message != null && !message.isJsonNull()) {
            model.setMessage(message.getAsString());
        }
        return model;
    }

    @Override
    public String translateName(Field field) {
        String name = field.getName();
        if (field.getType() == boolean.class && name.length() > 2 && name.startsWith("is")) {
            name = name.substring(2);
        } else if (name.length() > 1 && name.charAt(0) == 'm' && Character.isUpperCase(name.charAt(1))) {
            name = name.substring(1);
        }
        String key = name.toUpperCase(Locale.US);
        // isRequirecreditcard beside isREQUIRECREDITCARD: the upper-case field owns the key.
        if (!key.equals(name)) {
            for (Field other : field.getDeclaringClass().getDeclaredFields()) {
                if (other.getName().equals(key) || other.getName().equals("is" + key)) {
                    return field.getName();
                }
            }
        }
        return key;
    }
}
