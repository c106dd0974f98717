/*
 * Stand-in for the OkGo HTTP library, which no registry here serves: only the members that the
 * models call.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    /**
     * Caching follows the HTTP protocol's rules alone; nothing is kept under the cache key.
     */
    DEFAULT
}
