/*
 * Sets up a game-list fragment with page name "AccelTopGames" and a request path that asks the
 * server to load on start. The static factory builds the fragment, asks it to load at once, and
 * only then returns it.
 */
package accel.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AccelGameListFragment extends BaseGameFragment {
    @NonNull
    public static AccelGameListFragment create(GameList.GameListConfig config, int pageSize,
                                               @Nullable Callback callback) {
        final AccelGameListFragment fragment =
                new AccelGameListFragment(config, pageSize, callback);
        // The null first argument and the true flag start a fresh first load, so callers get a
        // fragment that has already been asked to load and need not call loadData themselves.
        fragment.loadData(null, true);
        return fragment;
    }

    protected AccelGameListFragment(GameList.GameListConfig config, int pageSize,
                                    @Nullable Callback callback) {
        super(config, pageSize, callback);
    }

    @Override
    @NonNull
    protected String getPageName() {
        return "AccelTopGames";
    }

    @Override
    @NonNull
    protected String getRequestPath() {
        return "games?loadOnStart=1";
    }

    @Override
    protected boolean shouldLoadOnStart() {
        return true;
    }
}
