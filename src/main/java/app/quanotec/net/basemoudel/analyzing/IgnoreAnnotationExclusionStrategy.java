/*
 * Gson ExclusionStrategy that drops any field, and any class, carrying the IgnoreAnnotation marker
 * during serialization or parsing.
 */
package app.quanotec.net.basemoudel.analyzing;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class IgnoreAnnotationExclusionStrategy implements ExclusionStrategy {

    /**
     * 如果返回true会根据field过滤掉此field
     */
    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        return fieldAttributes.getAnnotation(IgnoreAnnotation.class) != null;
    }

    /**
     * 如果返回true会根据类名过滤掉整个类
     */
    @Override
    public boolean shouldSkipClass(Class<?> aClass) {
        // This only takes effect for a class annotated at runtime, since IgnoreAnnotation is
        // declared with RUNTIME retention.
        return aClass.getAnnotation(IgnoreAnnotation.class) != null;
    }

}
