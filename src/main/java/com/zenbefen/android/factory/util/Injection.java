/*
 * Binds annotated view fields by reflection. For each InjectByName field of a View type, it looks
 * up the id resource named like the field in the app's package and stores the view found under
 * that id in the field. Fields that find nothing keep their old value.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Fills the {@link InjectByName} fields of an activity (and of its superclasses) with the views
 * of the same name in its layout; call it after setContentView.
 */
public class Injection {

    public static void init(Activity activity) {
        if (activity == null) {
            return;
        }
        String packageName = activity.getPackageName();
        // Walks from the activity's own class up through its superclasses and stops before
        // Activity, so fields declared in base screens are bound too.
        for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(InjectByName.class) || !View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                int id = activity.getResources().getIdentifier(field.getName(), "id", packageName);
                // getIdentifier gives 0 when no id resource has the field's name, so the field is
                // skipped.
                if (id == 0) {
                    continue;
                }
                View view = activity.findViewById(id);
                // The view is missing when the layout lacks the id or setContentView has not run
                // yet. A view of another type than the field is skipped rather than failing in
                // field.set.
                if (view == null || !field.getType().isInstance(view)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(activity, view);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
