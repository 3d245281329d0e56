package com.zalbemex.burn.parser;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * The server's JSON keys are the models' field names in upper case, without a boolean's "is" or a
 * field's "m" prefix: firstname is FIRSTNAME, isSHOWHOMETAB is SHOWHOMETAB, mTitle is TITLE.
 */
public class UpperCaseNaming implements FieldNamingStrategy {
    public static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(new UpperCaseNaming()).create();

    @Override
    public String translateName(Field field) {
        String name = field.getName();
        if (field.getType() == boolean.class && name.length() > 2 && name.startsWith("is")) {
            name = name.substring(2);
        } else if (name.length() > 1 && name.charAt(0) == 'm' && Character.isUpperCase(name.charAt(1))) {
            name = name.substring(1);
        }
        return name.toUpperCase(Locale.US);
    }
}
