/*
 * Reflection helpers for mapping model objects to rows. createInstanceFromClass builds an object
 * through its cheapest constructor, giving each parameter a default and building object parameters
 * the same way. setSupportedValueByReflection turns stored text into a field's type and writes it,
 * searching superclasses for the field. recursiveDBSupportedFields gathers the fields that can be
 * stored, and the type list in isFieldTypeDBSupported goes with the conversions in
 * getSupportedValue, so a new type is added to both.
 */
package cn.almevik.javasupport.storage.db.utils;

import cn.almevik.javasupport.storage.db.anotations.Column;
import cn.almevik.javasupport.storage.db.datamodel.DBModel;
import cn.almevik.javasupport.utils.StringUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReflectionUtils {

    //1.在创建对象时先选取参数最少的构造函数
    public static <T> T createInstanceFromClass(Class<T> clazz) throws IllegalAccessException, InvocationTargetException, InstantiationException {
        Constructor bastSuitConstructor = findBastSuitConstructor(clazz);
        Object[] baseSuitConstructorParams = getBaseSuitConstructorParams(clazz, bastSuitConstructor);

        // The cast to T is unchecked, but the constructor was taken from clazz, so the object is
        // of that class.
        return (T) bastSuitConstructor.newInstance(baseSuitConstructorParams);
    }

    //2.支持反射类型需逐一添加
    public static void setSupportedValueByReflection(Object baseDbModel, Field field, String value) throws IllegalAccessException {
        Object supportedValue = getSupportedValue(field, value);
        // The field is looked up again by name on the object's runtime class, so a Field taken
        // from a superclass still resolves through setField's upward walk.
        setField(baseDbModel.getClass(), baseDbModel, field.getName(), supportedValue);
    }

    //3.如果此字段来自父类，要递归遍历父类去get，直到获得这个字段并能设置成功
    private static void setField(Class clazz, Object obj, String fieldName, Object value) throws IllegalAccessException {
        try {
            // getDeclaredField sees only this class's own fields, private ones included;
            // setAccessible lets private fields be written.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(obj, value);
        }catch (NoSuchFieldException e) {
            // Each miss retries one level up the hierarchy.
            setField(clazz.getSuperclass(), obj, fieldName, value);
        }
    }

    /**
     * Primitive names are capitalised ("boolean" → "Boolean", "long" → "Long"), so primitive and
     * boxed Boolean and Long share one branch. Unparsable text gives false or zero.
     */
    private static Object getSupportedValue(Field field, String value) {
        Class<?> type = field.getType();
        String typeName = type.getName();
        // Types not matched below, such as String, keep the raw text.
        Object supportedValue = value;

        if(type.isPrimitive()) {
            // Example: int becomes Int and char becomes Char, so the checks list both capitalised
            // primitive names and boxed simple names such as Integer and Character.
            typeName = StringUtils.firstLetterCapitalize(typeName);
        }else {
            typeName = type.getSimpleName();
        }

        if("Boolean".equals(typeName)){
            supportedValue = StringUtils.parseBoolean(value, false);
        }else if("Int".equals(typeName) || "Integer".equals(typeName)) {
            supportedValue = StringUtils.parseInt(value, 0);
        }else if("Short".equals(typeName)) {
            supportedValue = (short) StringUtils.parseInt(value, 0);
        }else if("Float".equals(typeName)) {
            supportedValue = StringUtils.parseFloat(value, 0f);
        }else if("Double".equals(typeName)) {
            supportedValue = StringUtils.parseDouble(value, 0d);
        }else if("Char".equals(typeName) || "Character".equals(typeName)) {
            // Only the first character is kept; null or empty text gives the zero character.
            supportedValue = (value != null && value.length() > 0) ? value.charAt(0) : '\0';
        }else if("Long".equals(typeName)) {
            supportedValue = StringUtils.parseLong(value, 0L);
        }else if("Date".equals(typeName)){
            // The text is read as milliseconds since the epoch with 0 as the default, so
            // unreadable text gives the epoch itself.
            supportedValue = new Date(StringUtils.parseLong(value, 0L));
        }

        return supportedValue;
    }

    private static Constructor findBastSuitConstructor(Class clazz) {
        Constructor[] declaredConstructors = clazz.getDeclaredConstructors();
        Map<Integer, Constructor> constructorMap = new HashMap<>();
        int min = Integer.MAX_VALUE;
        Constructor baseSuitConstructor = null;

        for (Constructor declaredConstructor : declaredConstructors) {
            Class[] params = declaredConstructor.getParameterTypes();
            int paramsCount = params.length;
            // 以自身类型为参数的构造函数排到最后
            for (Class param : params) {
                if (param == clazz) {
                    // Each parameter of the class's own type adds 10000, so a constructor such as
                    // Foo(Foo) ranks behind any ordinary one.
                    paramsCount += 10000;
                }
            }
            // Only the first constructor seen at a given score is kept, and
            // getDeclaredConstructors returns them in no particular order, so ties are settled by
            // that order.
            if (constructorMap.get(paramsCount) == null) {
                constructorMap.put(paramsCount, declaredConstructor);
            }
            if (paramsCount < min) {
                min = paramsCount;
            }
        }

        // Example: Foo(), Foo(String) and Foo(Foo) score 0, 1 and 10001, so the no-argument
        // constructor is chosen and made accessible even if private.
        baseSuitConstructor = constructorMap.get(min);
        if (baseSuitConstructor != null) {
            baseSuitConstructor.setAccessible(true);
        }

        return baseSuitConstructor;
    }

    private static Object[] getBaseSuitConstructorParams(Class clazz, Constructor bastSuitConstructor) throws IllegalAccessException, InvocationTargetException, InstantiationException {
        Class[] paramsType = bastSuitConstructor.getParameterTypes();
        Object[] params = new Object[paramsType.length];
        for (int i = 0; i < paramsType.length; i++) {
            params[i] = getInitParamsValue(clazz, paramsType[i]);
        }
        return params;
    }

    private static Object getInitParamsValue(Class clazz, Class paramsType) throws IllegalAccessException, InstantiationException, InvocationTargetException {
        String type = paramsType.getName();

        if ("boolean".equals(type) || "java.lang.Boolean".equals(type)) {
            return false;
        }
        if ("char".equals(type) || "java.lang.Character".equals(type)) {
            return ' ';
        }
        if ("short".equals(type) || "java.lang.Short".equals(type)) {
            return (short) 0;
        }
        if ("int".equals(type) || "java.lang.Integer".equals(type)) {
            return 0;
        }
        if ("float".equals(type) || "java.lang.Float".equals(type)) {
            return 0.0f;
        }
        if ("double".equals(type) || "java.lang.Double".equals(type)) {
            return 0.0;
        }
        if ("long".equals(type) || "java.lang.Long".equals(type)) {
            return 0l;
        }
        if ("[B".equals(type) || "[java.lang.Byte".equals(type)) {
            return new byte[0];
        }
        if ("java.lang.String".equals(type)) {
            return "";
        }
        // A parameter of the class being built gets null, which keeps the build from recursing
        // into the same class.
        if (clazz == paramsType) {
            return null;
        }
        // Any other type is built the same way, recursively, through its own cheapest constructor
        // with defaulted parameters.
        return createInstanceFromClass(paramsType);
    }

    public static void recursiveDBSupportedFields(Class<?> targetClass, List<Field> oldFields) {
        // The walk stops at DBModel or Object, so their own fields are never collected; subclass
        // fields come before superclass fields in the list.
        if (targetClass != DBModel.class && targetClass != Object.class) {
            Field[] fields = targetClass.getDeclaredFields();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    Column columnAnnotation = field.getAnnotation(Column.class);
                    // Fields without a Column annotation are included; an annotation with ignore
                    // set leaves the field out.
                    if (columnAnnotation == null || !columnAnnotation.ignore()) {
                        int modifiers = field.getModifiers();
                        // Static fields are skipped, and so are fields whose type name is not in
                        // isFieldTypeDBSupported.
                        if (!Modifier.isStatic(modifiers)) {
                            Class<?> fieldType = field.getType();
                            String fieldTypeName = fieldType.getName();
                            boolean isDBSupported = isFieldTypeDBSupported(fieldTypeName);
                            if (isDBSupported) {
                                oldFields.add(field);
                            }
                        }
                    }
                }
            }
            recursiveDBSupportedFields(targetClass.getSuperclass(), oldFields);
        }
    }

    private static boolean isFieldTypeDBSupported(String fieldTypeName) {
        // Names are compared as Class.getName returns them: primitives appear as int and the like,
        // byte arrays as [B, and classes by full name.
        return "boolean".equals(fieldTypeName) ||
                "java.lang.Boolean".equals(fieldTypeName) ||
                "char".equals(fieldTypeName) ||
                "java.lang.Character".equals(fieldTypeName) ||
                "short".equals(fieldTypeName) ||
                "java.lang.Short".equals(fieldTypeName) ||
                "int".equals(fieldTypeName) ||
                "java.lang.Integer".equals(fieldTypeName) ||
                "float".equals(fieldTypeName) ||
                "java.lang.Float".equals(fieldTypeName) ||
                "double".equals(fieldTypeName) ||
                "java.lang.Double".equals(fieldTypeName) ||
                "long".equals(fieldTypeName) ||
                "java.lang.Long".equals(fieldTypeName) ||
                "[B".equals(fieldTypeName) ||
                "[java.lang.Byte".equals(fieldTypeName) ||
                "java.lang.String".equals(fieldTypeName) ||
                "java.util.Date".equals(fieldTypeName);
    }
}
