/*
 * Calls Class's getDeclaredField, getDeclaredMethod and getDeclaredFields through Method.invoke
 * rather than directly. Also copies field values from one object to another.
 */
package com.elvator.chat.sdk.common.tools.crash

import java.lang.reflect.Field
import java.lang.reflect.Method

internal object ReflexUtil {

    /**
     * Only fields declared on clazz itself are found. A missing name throws from invoke rather
     * than returning null.
     */
    internal fun getField(clazz: Class<*>, filedName: String): Field? {
        val getDeclaredField = Class::class.java.getDeclaredMethod("getDeclaredField", String::class.java)
        getDeclaredField.isAccessible = true
        return getDeclaredField.invoke(clazz, filedName) as Field?
    }

    internal fun getMethod(clazz: Class<*>, methodName: String, vararg params: Class<*>): Method? {
        val getDeclaredField = Class::class.java.getDeclaredMethod(
            "getDeclaredMethod", String::class.java, params.javaClass
        )
        getDeclaredField.isAccessible = true
        return getDeclaredField.invoke(clazz, methodName, params) as Method?
    }

    internal fun getFields(clazz: Class<*>): Array<Field> {
        val getDeclaredField = Class::class.java.getDeclaredMethod(
            "getDeclaredFields"
        )
        getDeclaredField.isAccessible = true
        return getDeclaredField.invoke(clazz) as Array<Field>
    }

    fun<T:Any> copyTo(fromObj:T,toObj:T){
        // Only fields declared on fromObj's runtime class are copied, including static ones but
        // not inherited ones. Values are assigned by reference.
        getFields(fromObj::class.java).forEach {
            it.isAccessible = true
            it.set(toObj,it.get(fromObj))
        }
    }
}
