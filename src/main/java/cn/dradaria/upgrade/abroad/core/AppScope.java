/*
 * Offers one process-wide coroutine scope that runs on the IO dispatcher under a SupervisorJob, so
 * a failing child coroutine does not cancel its siblings or the scope.
 */
package cn.dradaria.upgrade.abroad.core;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class AppScope {
    public static final AppScope instance = new AppScope();
    private static final CompletableJob job;
    private static final CoroutineScope scope;

    private AppScope() {
    }

    public final CoroutineScope getScope() {
        return AppScope.scope;
    }

    static {
        // Nothing here cancels the job, so the scope lives as long as the class.
        job = SupervisorKt.SupervisorJob(null);
        scope = CoroutineScopeKt.CoroutineScope(AppScope.job.plus(Dispatchers.getIO()));
    }
}
