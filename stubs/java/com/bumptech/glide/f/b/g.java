/*
 * Stand-in for the image library's transition factory (com.bumptech.glide.f.b.g): picks the
 * transition (f) for a resource by where it came from and whether it is the first one shown.
 */
package com.bumptech.glide.f.b;

public interface g<R> {

    f<R> a(com.bumptech.glide.c.a_2 dataSource, boolean isFirstResource);
}
