/*
 * Reads another installed app's JSON config from its assets and parses JSON, turning every failure
 * into null instead of an exception.
 */
package com.zalnerex.open

import android.content.Context
import com.google.gson.Gson

object OpenUtil {

    /**
     * The text of config_<packageName>.json in that app's assets, or null when the app or the file
     * is missing.
     */
    fun readAssetResource(context: Context, packageName: String): String? = try {
        context.createPackageContext(packageName, 0).assets.open("config_$packageName.json")
            .bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        null
    }

    /**
     * Malformed JSON or a mismatched type gives null.
     */
    fun <T> parseJson(json: String?, clazz: Class<T>): T? = try {
        Gson().fromJson(json, clazz)
    } catch (e: Exception) {
        null
    }
}
