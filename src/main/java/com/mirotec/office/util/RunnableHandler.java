/*
 * Posts runnables to an Android Handler through wrappers that reach the runnable only by weak
 * reference. Each post takes a PooledTask holder from a static pool shared by all instances and
 * links it after this instance's sentinel node. It then wraps both the runnable and the holder in
 * a WeakTask, which is what the Handler queues. While the post is pending, the sentinel's list
 * keeps the holder, and through it the runnable and the wrapper, strongly reachable. When the
 * wrapper runs, it first recycles the holder, unlinking it and returning it to the pool, and then
 * runs the runnable if it is still reachable.
 */
package com.mirotec.office.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class RunnableHandler {

    /**
     * Head of this instance's list of pending holders; it carries no task and is never handed to a
     * WeakTask, so it is never recycled.
     */
    private final PooledTask sentinel = new PooledTask(null);

    private final Handler.Callback callback = null;

    private final CallbackHandler handler;

    public RunnableHandler() {
        handler = new CallbackHandler();
    }

    public RunnableHandler(Looper looper) {
        handler = new CallbackHandler(looper);
    }


    /**
     * The holder is linked into the list before the wrapper is built, and holder.wrapper is set
     * last, so while the post is pending the holder references both the runnable and its wrapper.
     */
    private WeakTask wrapRunnable(Runnable runnable) {
        PooledTask holder = PooledTask.obtain(runnable);
        sentinel.insertAfter(holder);
        WeakTask weakTask = new WeakTask(new WeakReference<Runnable>(runnable),
                new WeakReference<PooledTask>(holder));
        holder.wrapper = weakTask;
        return weakTask;
    }


    /**
     * Returns the Handler's result; when it is false nothing was queued, and the holder stays
     * linked because no wrapper will run to recycle it.
     */
    public final boolean post(Runnable runnable) {
        return handler.post(wrapRunnable(runnable));
    }


    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(wrapRunnable(runnable), delayMillis);
    }

    private static class CallbackHandler extends Handler {
        private final WeakReference<Callback> callbackRef = null;

        CallbackHandler() {
        }

        CallbackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (callbackRef != null) {
                final Callback callback = callbackRef.get();
                if (callback != null) {
                    callback.handleMessage(msg);
                }
            }
        }
    }

    static class WeakTask implements Runnable {
        private final WeakReference<Runnable> taskRef;

        private final WeakReference<PooledTask> holderRef;

        WeakTask(WeakReference<Runnable> taskRef,
                 WeakReference<PooledTask> holderRef) {
            this.taskRef = taskRef;
            this.holderRef = holderRef;
        }


        /**
         * Recycling happens before the task runs, so the holder is back in the pool even if the
         * task throws.
         */
        @Override
        public void run() {
            final Runnable task = taskRef.get();
            final RunnableHandler.PooledTask holder = holderRef.get();

            if (holder != null) {
                holder.recycle();
            }

            if (task != null) {
                task.run();
            }
        }
    }


    /**
     * Node of this instance's doubly linked pending list and, through next alone, of the static
     * free pool; each node sits in at most one of them at a time.
     */
    static class PooledTask {

        Runnable task;
        WeakTask wrapper;
        PooledTask next;
        PooledTask prev;
        //待复用的内存对象池，形成链表
        static PooledTask pool;
        static int poolSize;

        public PooledTask(Runnable task) {
            this.task = task;
        }

        //获取对象池中缓存的复用对象
        public static PooledTask obtain(Runnable task) {
            // The shared pool, and the linking and unlinking of pending holders, are guarded by
            // the class lock.
            PooledTask holder = null;
            // The pool head is popped under the class lock; the task is assigned outside the lock
            // because the popped node is no longer reachable from the pool.
            synchronized (PooledTask.class) {
                if (pool != null) {
                    holder = pool;
                    pool = pool.next;
                    poolSize--;
                }
            }
            if (holder != null) {
                holder.task = task;
            } else {
                holder = new PooledTask(task);
            }
            return holder;
        }

        //从链表中摘除当前对象并清空引用，池中对象不超过16个时放回对象池
        public void recycle() {
            // A linked node always has a predecessor, at least the sentinel, so this splice closes
            // the gap in the pending list.
            synchronized (PooledTask.class) {
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    next.prev = prev;
                }
                prev = null;
            }
            task = null;
            wrapper = null;
            synchronized (PooledTask.class) {

                // At most 16 nodes are kept: with poolSize 15 this node becomes the 16th, and at
                // 16 it is dropped for garbage collection with next still pointing at its old
                // neighbour.
                if (poolSize <= 15) {
                    next = pool;
                    pool = this;
                    poolSize++;
                }
            }

        }

        /**
         * Splices other in directly after this node, so the newest post sits right after the
         * sentinel.
         */
        public void insertAfter(PooledTask other) {
            synchronized (PooledTask.class) {
                if (next != null) {
                    next.prev = other;
                }
                other.next = next;
                next = other;
                other.prev = this;
            }
        }
    }
}
