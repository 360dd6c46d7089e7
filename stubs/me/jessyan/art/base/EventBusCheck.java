/* Stand-in for MVPArt (me.jessyan:art, not served here): tells whether a screen has greenrobot @Subscribe methods, so that registering it cannot throw. */
package me.jessyan.art.base;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.greenrobot.eventbus.Subscribe;

final class EventBusCheck {

    private EventBusCheck() {
    }

    /** True when the class, or one of its superclasses below stopAt, declares a public, non-static @Subscribe method of one parameter. */
    static boolean hasSubscriberMethod(Class<?> clazz, Class<?> stopAt) {
        for (Class<?> c = clazz; c != null && c != stopAt && c != Object.class; c = c.getSuperclass()) {
            Method[] methods;
            try {
                methods = c.getDeclaredMethods();
            } catch (Throwable t) {
                continue;
            }
            for (Method m : methods) {
                int mod = m.getModifiers();
                if (Modifier.isPublic(mod) && !Modifier.isStatic(mod) && !Modifier.isAbstract(mod)
                        && m.getParameterTypes().length == 1 && m.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
