/*
 * Immutable triple of ResultStatus, data and reason, built only through the three static factories
 * because both constructors are private.
 */
package cn.dradaria.device.manager3.upgrade;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Status of an upgrade step with its data and, on failure, the reason.
 */
public class UpgradeResult<Data, Reason> {
    @NonNull
    private final ResultStatus status;
    @Nullable
    private final Data data;
    @Nullable
    private final Reason reason;

    /**
     * Only failure uses this constructor, so reason is set only on FAIL results; success and
     * inProgress leave it null.
     */
    private UpgradeResult(@NonNull ResultStatus status, @Nullable Data data, @NonNull Reason reason) {
        this.status = status;
        this.reason = reason;
        this.data = data;
    }

    private UpgradeResult(@NonNull ResultStatus status, @Nullable Data data) {
        this.status = status;
        this.reason = null;
        this.data = data;
    }

    /**
     * setError passes the last UpgradeInfo as data and the new UpgradeData as reason, so a failure
     * keeps the step it happened in.
     */
    public static <Data, Reason> UpgradeResult<Data, Reason> failure(@Nullable Data data, Reason reason){
        return new UpgradeResult<>(ResultStatus.FAIL, data, reason);
    }

    public static <Data, Reason> UpgradeResult<Data, Reason> inProgress(@Nullable Data data){
        return new UpgradeResult<>(ResultStatus.IN_PROGRESS, data);
    }

    public static <Data, Reason> UpgradeResult<Data, Reason> success(@Nullable Data data){
        return new UpgradeResult<>(ResultStatus.SUCCESS, data);
    }

    @Nullable
    public Data getData() {
        return data;
    }

    @Nullable
    public Reason getReason() {
        return reason;
    }

    @NonNull
    public ResultStatus getStatus() {
        return status;
    }

    /**
     * For example, failure(null, r) prints Result{status=FAIL, reason=R, data=null}, where R is
     * r's toString.
     */
    @NonNull
    @Override
    public String toString() {
        return "Result{"
               + "status=" + status
               + ", reason=" + reason
               + ", data=" + data
               + '}';
    }
}
