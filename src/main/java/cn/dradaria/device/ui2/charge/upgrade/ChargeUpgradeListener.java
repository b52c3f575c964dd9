/*
 * Callbacks for an upgrade run: completion, error codes, cancellation and progress.
 */
package cn.dradaria.device.ui2.charge.upgrade;

public interface ChargeUpgradeListener {

    void onComplete();
    void onError(int code);
    void onCancel2();
    void onProgress(int progress);


}
