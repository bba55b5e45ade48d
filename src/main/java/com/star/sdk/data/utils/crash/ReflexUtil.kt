/*
 * Reflection helpers that look up a class's declared fields and methods by invoking Class's own
 * getDeclaredField, getDeclaredMethod and getDeclaredFields reflectively, plus a shallow field
 * copy built on that lookup.
 */
package com.star.sdk.data.utils.crash

import java.lang.reflect.Field
import java.lang.reflect.Method

object ReflexUtil {

    /**
     * 获取class对象的对应属性
     */
    internal fun getField(clazz: Class<*>, filedName: String): Field {
        val method = Class::class.java.getDeclaredMethod(
            "getDeclaredField",
            String::class.java
        )
        method.isAccessible = true
        return method.invoke(clazz, filedName) as Field
    }

    /**
     * 获取class对象的对应方法
     */
    internal fun getMethod(
        clazz: Class<*>,
        methodName: String,
        vararg params: Class<*>
    ): Method {
        val method = Class::class.java.getDeclaredMethod(
            "getDeclaredMethod",
            String::class.java, params.javaClass
        )
        method.isAccessible = true
        // The vararg array goes in as one argument, matching the Class array parameter type looked
        // up above.
        return method.invoke(clazz, methodName, params) as Method
    }

    private fun getFields(c: Class<*>): Array<Field> {
        val method = Class::class.java.getDeclaredMethod("getDeclaredFields")
        method.isAccessible = true
        return method.invoke(c) as Array<Field>
    }

    fun <T:Any> copyTo(fromObj: T, toObj: T) {
        getFields(fromObj.javaClass).forEach { field: Field ->
            field.isAccessible = true
            // Copies references, not deep values; only fields declared on fromObj's runtime class
            // are read, so inherited fields in toObj stay unchanged.
            field.set(toObj, field.get(fromObj))
        }
    }

}
