/*
 * Completes a TaskCompletionSource from the status in a zzg result.
 */
package unnamed;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzg;
import com.google.android.gms.internal.location.zzj;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultCallback extends zzj {
    public final Object resultHolder;

    public final TaskCompletionSource taskSource;

    public TaskResultCallback(Object resultHolder, TaskCompletionSource taskSource) {
        this.resultHolder = resultHolder;
        this.taskSource = taskSource;
    }

    @Override
    public final void zzd(zzg result) {
        // TaskUtil gives the task resultHolder on a successful status and otherwise fails it with
        // an ApiException built from that status; zze does nothing.
        TaskUtil.setResultOrApiException(result.getStatus(), this.resultHolder, this.taskSource);
    }

    @Override
    public final void zze() {
    }
}
