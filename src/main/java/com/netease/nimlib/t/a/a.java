package com.netease.nimlib.t.a;

/**
 * Runnable with a priority; higher priority sorts first, equal priorities keep creation order.
 */
public class a implements Runnable {

    private static int a;
    private Runnable b;
    private int c;
    private int d;

    public a(Runnable task, int priority) {
        // Each instance takes the next value of a shared static counter, so later-created tasks
        // get larger numbers that break priority ties.
        d = a++;
        this.b = task;
        this.c = priority;
    }

    @Override
    public void run() {
        if (b != null) {
            b.run();
        }
    }

    /**
     * Sorts higher priority first; with equal priority the earlier-created one comes first.
     * Priorities 5 and 3 give 3 - 5 = -2, so the 5 goes ahead.
     */
    public static int a(a ol, a or) {
        if (ol.c != or.c) {
            return or.c - ol.c;
        } else {
            return ol.d - or.d;
        }
    }
}
