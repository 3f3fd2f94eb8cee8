package com.base.app.common.utils

import android.content.Context
import android.content.SharedPreferences
import com.base.app.common.BaseApp

/**
 * 键值存储（SharedPreferences），Context 取自 BaseApp。
 * Reads never return null: a missing string is "", a missing int -1, a missing boolean false.
 */
object KVSpUtils {

    private const val SP_NAME = "kv_sp"

    private val sp: SharedPreferences
        get() = BaseApp.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    /**
     * Int and Boolean values are stored as such; any other value as its string form.
     * A null value removes the key.
     */
    @JvmStatic
    fun encode(key: String, value: Any?) {
        val editor = sp.edit()
        when (value) {
            null -> editor.remove(key)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /**
     * The stored value in string form (an Int or Boolean too), or "" when the key is missing.
     */
    @JvmStatic
    fun decodeString(key: String): String {
        return sp.all[key]?.toString() ?: ""
    }

    /**
     * -1 when the key is missing or holds no Int.
     */
    @JvmStatic
    fun decodeInt(key: String): Int {
        return sp.all[key] as? Int ?: -1
    }

    /**
     * false when the key is missing or holds no Boolean.
     */
    @JvmStatic
    fun decodeBoolean(key: String): Boolean {
        return sp.all[key] as? Boolean ?: false
    }

    @JvmStatic
    fun clearAll() {
        sp.edit().clear().apply()
    }
}
