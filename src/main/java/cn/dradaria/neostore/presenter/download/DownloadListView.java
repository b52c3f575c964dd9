package cn.dradaria.neostore.presenter.download;

/**
 * The download list screen as {@link DownloadPresenter} drives it: loading state, the grouped rows
 * and the pause-all button.
 */
public interface DownloadListView {

    void showLoading();

    /** The list screens show no progress of their own; the rows appear with showDownloadData. */
    default void hideLoading() {
    }

    /**
     * With data, the first object is the header map (title to first position) and the second the
     * rows; without, both are null.
     */
    void showDownloadData(boolean hasData, Object object1, Object object2);

    void showStatus(int status);

    void updatePauseState(boolean isAllPaused);

    void showNoData();

    void onPackageChanged(String packageName);
}
