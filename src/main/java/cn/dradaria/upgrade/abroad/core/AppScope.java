package cn.dradaria.upgrade.abroad.core;

import kotlinx.coroutines.a0_2;
import kotlinx.coroutines.c1_2;
import kotlinx.coroutines.o0_2;
import kotlinx.coroutines.p0_2;
import kotlinx.coroutines.w2_2;

public final class AppScope {
    public static final AppScope instance = new AppScope();
    private static final a0_2 job;
    private static final o0_2 scope;

    private AppScope() {
    }

    public final o0_2 getScope() {
        return AppScope.scope;
    }

    static {
        // The job and scope are built once, when the class loads, and every caller of getScope
        // shares them.
        job = w2_2.c(null, 1, null);
        scope = p0_2.a(AppScope.job.plus(c1_2.c()));
    }
}
