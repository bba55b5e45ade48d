/*
 * Produces IDs by MD5-hashing the time, a random number below 100000, an incrementing counter and
 * a UUID fixed for the process, giving 32 lowercase hex characters; if hashing throws, a fresh
 * random UUID string is returned.
 */
package com.star.sdk.data.utils

import java.security.MessageDigest
import java.util.Random
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

object UniqueIdGenerator {

    private val uuid = UUID.randomUUID().toString()
    private val random = Random()
    private val counter = AtomicLong()

    fun getUUID():String{
        return try {
            md5("${System.currentTimeMillis()}-${random.nextInt(100000)}-${counter.incrementAndGet()}-$uuid")
        } catch (e:Exception){
            UUID.randomUUID().toString()
        }
    }

    private fun md5(input: String): String {
        val md = MessageDigest.getInstance("MD5")
        return md.digest(input.toByteArray()).joinToString("") { "%02x".format(it) }
    }

}
