/*
 * Exposes app flags and user values as properties backed by MStore keys, so every read goes to the
 * store and every set writes through, with nothing cached in memory. Missing lock flags read false
 * and missing user values read empty.
 */
package com.velvidex.base.business.cache

import com.velvidex.base.library.tool.MStore

/**
 * App state kept in MStore.
 */
object AppCache {

    object Lock {
        private const val KEY_LOCK = "app_cache_lock"
        private const val KEY_LOCK_ONE = "app_cache_lock_one"
        private const val KEY_LOCK_TWO = "app_cache_lock_two"

        var isLock: Boolean
            get() = MStore.getBoolean(KEY_LOCK, false)
            set(value) = MStore.putBoolean(KEY_LOCK, value)

        var lockOne: Boolean
            get() = MStore.getBoolean(KEY_LOCK_ONE, false)
            set(value) = MStore.putBoolean(KEY_LOCK_ONE, value)

        var lockTwo: Boolean
            get() = MStore.getBoolean(KEY_LOCK_TWO, false)
            set(value) = MStore.putBoolean(KEY_LOCK_TWO, value)
    }

    object User {
        private const val KEY_USER_ID = "app_cache_user_id"
        private const val KEY_ACCESS_KEY = "app_cache_access_key"

        /**
         * The user id is read-only here; nothing in this object writes KEY_USER_ID.
         */
        fun getUserId(): String = MStore.getString(KEY_USER_ID, "")

        var accesskey: String
            get() = MStore.getString(KEY_ACCESS_KEY, "")
            set(value) = MStore.putString(KEY_ACCESS_KEY, value)
    }
}
