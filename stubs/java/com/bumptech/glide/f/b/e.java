/*
 * Stand-in for the image library's no-op transition (com.bumptech.glide.f.b.e): e.b() gives a
 * transition that leaves the target alone and reports that it did not animate.
 */
package com.bumptech.glide.f.b;

public class e<R> implements f<R> {

    private static final e<?> NONE = new e<Object>();

    @SuppressWarnings("unchecked")
    public static <R> f<R> b() {
        return (f<R>) NONE;
    }

    @Override
    public boolean a(R current, f.a_2 adapter) {
        return false;
    }
}
