/*
 * Reads Android system properties by calling the android.os.SystemProperties class through
 * reflection. Each typed getter passes its key and default to one shared invoker, catches any
 * failure, logs it as a warning and falls back to the caller's default. The one-argument get is
 * the exception: it returns null instead.
 */
package com.galderia.puzzle.utils;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertiesProxy {
    private static final String TAG = "SystemPropertiesProxy";

    /**
     * 获取系统设置字符串
     */
    public static String get(String key) {
        // With no default to fall back on, a failed lookup returns null, so callers must check for
        // null.
        Object ret;
        try {
            ret = invokeMethod("get",
                    new Class[]{String.class},
                    key);
        } catch (Exception e) {
            ret = null;
            Log.w(TAG, "get: ", e);
        }
        return (String) ret;
    }

    /**
     * 获取系统设置字符串
     */
    public static String get(String key, String def) {
        Object ret;
        try {
            ret = invokeMethod("get",
                    new Class[]{String.class, String.class},
                    key, def);
        } catch (Exception e) {
            ret = null;
            Log.w(TAG, "get: ", e);
        }
        // ret is null only after a caught failure. For example, if the class cannot be found,
        // get("ro.miui.notch", "0") returns "0".
        if (ret != null) {
            return (String) ret;
        }
        return def;
    }

    /**
     * 获取系统设置数值
     */
    public static int getInt(String key, int def) {
        Object ret;
        try {
            ret = invokeMethod("getInt",
                    new Class[]{String.class, int.class},
                    key, def);
        } catch (Exception e) {
            ret = null;
            Log.w(TAG, "get: ", e);
        }
        if (ret != null) {
            return (int) ret;
        }
        return def;
    }

    /**
     * 获取系统设置长整数
     */
     public static long getLong(String key, long def) {
         Object ret;
         try {
             ret = invokeMethod("getLong",
                     new Class[]{String.class, long.class},
                     key, def);
         } catch (Exception e) {
             ret = null;
             Log.w(TAG, "get: ", e);
         }
         if (ret != null) {
             return (long) ret;
         }
         return def;
     }

    /**
     * 获取系统设置Boolean
     */
    public static boolean getBoolean(String key, boolean def) {
        Object ret;
        try {
            ret = invokeMethod("getBoolean",
                    new Class[]{String.class, boolean.class},
                    key, def);
        } catch (Exception e) {
            ret = null;
            Log.w(TAG, "get: ", e);
        }
        if (ret != null) {
            return (boolean) ret;
        }
        return def;
    }

    /**
     * Looks up a public method by name and exact parameter types, so each getter's Class array
     * must match the primitive or String types it passes. The target methods are static, so invoke
     * ignores the Class object given as the receiver.
     */
    private static Object invokeMethod(String methodName, Class[] parameterTypes, Object... paras)
            throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException,
            IllegalAccessException {
        Class<?> systemProperties = Class.forName("android.os.SystemProperties");
        Method m = systemProperties.getMethod(methodName, parameterTypes);
        return m.invoke(systemProperties, paras);
    }
}
