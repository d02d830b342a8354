/*
 * Stand-in for the image library's data source (com.bumptech.glide.c.a_2), where a loaded image
 * came from. The first commit's transition pieces (com.bumptech.glide.f.b) only test for the
 * memory cache.
 */
package com.bumptech.glide.c;

public enum a_2 {
    MEMORY_CACHE
}
