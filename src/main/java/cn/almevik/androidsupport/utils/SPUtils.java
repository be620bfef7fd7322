/*
 * Stores typed values in one private SharedPreferences file whose keys are built from a class and
 * a field name, checked against a registered key pool class. initSPKeyPoolClass must run before
 * any keyed call, and ContextUtils needs a Context before the first access, because the
 * preferences are fetched from it once and then cached. getKey turns a nested class of the pool
 * plus one of its declared field names into "className.fieldName"; the field's value is never
 * read. Writes go through SharedPreferencesCompat, which prefers apply and falls back to commit.
 */
package cn.almevik.androidsupport.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SPUtils {

    public static final String SP_FILE_NAME = "shared_data";
    public static final int SP_MODE = Context.MODE_PRIVATE;

    /**
     * Public and filled lazily. Assigning it from outside replaces the store for every later call.
     */
    public static SharedPreferences mSharedPreferences = null;
    public static void initSPKeyPoolClass(Class SPKeyPoolClass){
        SPUtils.SPKeyPoolClass = SPKeyPoolClass;
    }
    /**
     * The class whose directly declared nested classes are the only namespaces getKey accepts.
     */
    private static Class SPKeyPoolClass;

    private static SharedPreferences getSharedPreferences(){
        if (mSharedPreferences == null){
            synchronized (SPUtils.class){
                // Checked again inside the lock so that two threads arriving first create the
                // store only once.
                if (mSharedPreferences == null) {
                    mSharedPreferences = ContextUtils.getSharedContext().getSharedPreferences(SP_FILE_NAME, SP_MODE);
                }
            }
        }
        return mSharedPreferences;
    }

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     */
    public static void put(Class clazz,String FieldName , Object object) {
        String key = getKey(clazz,FieldName);
        SharedPreferences sp = getSharedPreferences();
        SharedPreferences.Editor editor = sp.edit();

        // Integer, Boolean, Float, Long and String are stored natively. Anything else, e.g. a
        // Double 1.5, is stored as its toString "1.5" and must be read back with getString. Null
        // is passed as a null string, which SharedPreferences treats as removing the key.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object == null ? null: object.toString());
        }
        SharedPreferencesCompat.CompatCommit(editor);
    }

    /**
     * 得到保存的字符串数据
     */
    public static String getString(Class clazz,String FieldName , String defaultObject) {
        String key = getKey(clazz, FieldName);
        SharedPreferences sp = getSharedPreferences();
        return sp.getString(key, defaultObject);
    }
    /**
     * Each getter returns the default when the key is absent. A key written with another type
     * makes SharedPreferences throw ClassCastException, e.g. getInt on a key stored as a String.
     */
    public static int getInt(Class clazz,String FieldName , int defaultObject) {
        String key = getKey(clazz, FieldName);
        SharedPreferences sp = getSharedPreferences();
        return sp.getInt(key, defaultObject);
    }
    public static float getFloat(Class clazz,String FieldName , float defaultObject) {
        String key = getKey(clazz, FieldName);
        SharedPreferences sp = getSharedPreferences();
        return sp.getFloat(key, defaultObject);
    }
    public static long getLong(Class clazz , String FieldName , long defaultObject){
        String key = getKey(clazz, FieldName);
        SharedPreferences sp = getSharedPreferences();
        return sp.getLong(key, defaultObject);
    }
    public static boolean getBoolean(Class clazz,String FieldName,boolean defaultObject){
        String key = getKey(clazz, FieldName);
        SharedPreferences sp = getSharedPreferences();
        return sp.getBoolean(key, defaultObject);
    }

    /**
     * 存放序列号实现类对象，需要序列化
     */
    public static void putSerialize(Class clazz,String FieldName,Serializable obj) throws IOException {
        String key = getKey(clazz,FieldName);
        SharedPreferences sp = getSharedPreferences();
        SharedPreferences.Editor editor = sp.edit();
        // The object is kept as the string serialize returns, so it can be read back only through
        // getSerialize.
        String objStr = SerializeDeserializeUtil.serialize(obj);
        editor.putString(key, objStr);
        SharedPreferencesCompat.CompatCommit(editor);
    }

    /**
     * 取出序列化对象
     */
    public static Object getSerialize(Class clazz, String FieldName) throws ClassNotFoundException, IOException {
        String key = getKey(clazz,FieldName);
        SharedPreferences sp = getSharedPreferences();
        String objStr = sp.getString(key, null);
        // An absent key returns null without deserializing. Any stored string is handed to
        // enSerialize.
        return objStr == null ? null : SerializeDeserializeUtil.enSerialize(objStr);
    }

    /**
     * 移除某个key值已经对应的值
     */
    public static void remove(Class clazz, String FieldName) {
        String key = getKey(clazz,FieldName);

        SharedPreferences sp = getSharedPreferences();
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.CompatCommit(editor);
    }

    /**
     * 清除所有数据
     *
     */
    public static void clear() {
        // Empties the whole file, including entries not keyed through getKey.
        SharedPreferences sp = getSharedPreferences();
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.CompatCommit(editor);
    }

    /**
     * 查询某个key是否存在
     */
    public static boolean contain(Class clazz, String FieldName) {
        String key = getKey(clazz,FieldName);

        SharedPreferences sp = getSharedPreferences();
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll() {
        // For values written here, the map keys have the "className.fieldName" form built by
        // getKey.
        SharedPreferences sp = getSharedPreferences();
        return sp.getAll();
    }


    /**
     * 判断键列表是否包含这个分类
     */
    private static boolean isSPKeyPollContainClass(Class clazz){
        // An unset pool makes every keyed call throw. clear and getAll do not check the pool.
        if(SPKeyPoolClass == null)throw  new RuntimeException("SPKeyPoolClass未初始化");
        try {
            //获得键池内的分类
            Class[] clazzs = SPKeyPoolClass.getDeclaredClasses();
            // Only classes declared directly in SPKeyPoolClass match, compared by equals, so a
            // class nested two levels deep is rejected.
            for (Class c : clazzs) {
                //分类在池中
                if (c.equals(clazz))
                    return true;
            }
            //分类不在池中,抛出异常
            String clazzName = clazz.getName();
            // Throws for an unregistered class, so the false return below is reached only through
            // a SecurityException from getDeclaredClasses.
            throw new RuntimeException(clazzName + ",未定义在SPKeyPool里面");
        }catch (SecurityException e){
            e.printStackTrace();
        }
        return false;
    }

    private static String getKey(Class clazz,String FieldName){
        String key = null;
        // When the pool's classes cannot be read, key stays null, and null is what the caller uses
        // as the key.
        if(isSPKeyPollContainClass(clazz)) {
            String clazzName = clazz.getName();
            Field field = null;
            try {
                // getDeclaredField finds fields of any visibility but not inherited ones. A
                // missing field or a null name is rethrown with the class and field name.
                field = clazz.getDeclaredField(FieldName);
            }catch (Exception e){
                throw new RuntimeException(clazzName+",不存在这个key,\""+FieldName+"\"");
            }
            if(field==null)throw  new RuntimeException(clazzName+",不存在这个key,\""+FieldName+"\"");
            // Example: field TOKEN in nested class User of pool com.x.SPKeyPool gives
            // "com.x.SPKeyPool$User.TOKEN". Renaming either one changes the key, so earlier values
            // are no longer found.
            key = clazzName+"."+field.getName();
        }
        return key;
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     *
     */
    private static class SharedPreferencesCompat {
        /**
         * Looked up once, when SharedPreferencesCompat is first used.
         */
        private static final Method mApplyMethod = getMethod();

        private static Method getMethod() {
            Method method = null;
            try {
                Class clz = SharedPreferences.Editor.class;
                // When the lookup fails, method stays null and every write goes through commit.
                method = clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return method;
        }

        public static void CompatCommit(SharedPreferences.Editor editor) {
            try {
                if (mApplyMethod != null) {
                    // apply updates memory at once and writes to disk in the background. Any
                    // invoke failure is printed and falls through to commit, which writes
                    // synchronously.
                    mApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            editor.commit();
        }
    }

}
