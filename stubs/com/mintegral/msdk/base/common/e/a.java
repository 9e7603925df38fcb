/*
 * Stand-in for Mintegral's common task: a() is the work, b() the cancel; a task loader reports
 * each task's state to its listener (b), e being finished.
 */
package com.mintegral.msdk.base.common.e;

public abstract class a {
    public abstract void a();

    public abstract void b();

    public interface b {
        void a(int processID);
    }

    public static final class a_2 {
        public static final int e = 4;
    }
}
