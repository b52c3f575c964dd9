/*
 * Wraps the account service's OAuth and user endpoints in one process-wide singleton. Each async
 * method starts its own task. The task sends the request on a background thread, parses the body
 * into a NetResponse or StringResponse, and posts the result to the callback on the Looper of the
 * thread that created the task. requestCode makes the same call as code, but synchronously on the
 * caller's thread. Tasks share no state apart from the static endpoint settings read by
 * HttpClient.
 */
package cn.dradaria.oauthsdk.api;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import cn.dradaria.accountsdk.http.model.StringResponse;

import java.util.Map;

public class AccountApi2 {

    /**
     * Declared volatile so the double-checked lock below cannot let another thread see a reference
     * to a partly constructed instance.
     */
    private static volatile AccountApi2 instance;

    public static AccountApi2 getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (AccountApi2.class) {
                if (instance == null) {
                    instance = new AccountApi2();
                }
            }
        }
        return instance;
    }

    /**
     * Blocks the calling thread for the whole request. HttpClient.post swallows failures and
     * returns an empty string, which NetResponse.parse turns into code -1 with
     * ERROR_NETWORK_UNAVAILABLE instead of throwing.
     */
    public NetResponse requestCode(Map<String, String> params) {
        String res = null;
        try {
            res = HttpClient.post(NetConfig.CODE_PATH, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetResponse nubiaResp = NetResponse.parse(res);
        return nubiaResp;
    }

    /**
     * Each call builds and executes a new task, so one instance can run several requests at once.
     * The callback runs on the Looper of the thread that calls this method.
     */
    public void code(final Callback<NetResponse> callback, final Map<String, String> params) {
        new CodeTask(callback, params).execute();
    }

    public void authorize(final Callback<NetResponse> callback, final Map<String, String> params) {
        new AuthorizeTask(callback, params).execute();
    }

    public void openInfo(final Callback<NetResponse> callback, final Map<String, String> params) {
        new OpenInfoTask(callback, params).execute();
    }

    public void userInfo(final Callback<NetResponse> callback, final Map<String, String> params) {
        new UserInfoTask(callback, params).execute();
    }


    public void profile(final Callback<NetResponse> callback, final Map<String, String> params) {
        new ProfileTask(callback, params).execute();
    }


    public void bindSignIn(final Callback<StringResponse> callback, final Map<String, String> params) {
        new BindSignInTask(callback, params).execute();
    }

    /**
     * Template for one asynchronous request. A subclass supplies request(), which runs off the
     * calling thread, and the base class hands its result back to the creating thread's Looper.
     */
    abstract class ApiTask<T> extends AsyncTask<Void, Void, Void> {

        private final Callback<T> callback;

        private Looper looper;

        public ApiTask(Callback<T> callback) {
            this.callback = callback;
            // Captured in the constructor, not in doInBackground, so delivery targets the creating
            // thread. It is null when that thread has no Looper, and then no result is ever
            // delivered.
            looper = Looper.myLooper();
        }

        public abstract T request();

        @Override
        protected Void doInBackground(Void... voids) {
            // A task cancelled before it starts sends no request at all.
            if (!isCancelled()) {
                T res = request();
                deliverResult(res);
            }
            return null;
        }

        /**
         * Runs on the background thread. Cancellation is checked again here because the request
         * may have finished after cancel() was called, and a cancelled task's result is dropped.
         */
        private void deliverResult(final T result) {
            if (isCancelled()) {
                return;
            }

            if (hasLooper()) {
                Handler handler = new Handler(looper);
                handler.post(new Runnable() {
                    public void run() {
                        notifyResult(result);
                    }
                });
            }
        }

        private boolean hasLooper() {
            return looper != null;
        }

        /**
         * A null callback is allowed. The request still runs and its result is simply discarded.
         */
        private void notifyResult(T result) {
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }

    class CodeTask extends ApiTask<NetResponse> {

        private final Map<String, String> params;

        CodeTask(Callback<NetResponse> callback, Map<String, String> params) {
            super(callback);
            this.params = params;
        }

        /**
         * Parsing sits outside the try, so a failed post still yields a NetResponse: code -1 for
         * an empty body.
         */
        @Override
        public NetResponse request() {
            String res = null;
            try {
                res = HttpClient.post(NetConfig.CODE_PATH, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            NetResponse nubiaResp = NetResponse.parse(res);

            return nubiaResp;
        }
    }
    class AuthorizeTask extends ApiTask<NetResponse> {

        private final Map<String, String> params;

        AuthorizeTask(Callback<NetResponse> callback, Map<String, String> params) {
            super(callback);
            this.params = params;
        }

        /**
         * Parsing sits inside the try and a missing "code" key makes parse return null, so the
         * callback can receive null here.
         */
        @Override
        public NetResponse request() {
            String res = null;
            NetResponse nubiaResp = null;
            try {
                res = HttpClient.get(NetConfig.AUTHORIZE_PATH, params);
                nubiaResp = NetResponse.parse(res);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return nubiaResp;
        }
    }

    class OpenInfoTask extends ApiTask<NetResponse> {

        private final Map<String, String> params;

        OpenInfoTask(Callback<NetResponse> callback, Map<String, String> params) {
            super(callback);
            this.params = params;
        }

        @Override
        public NetResponse request() {
            String res = null;
            NetResponse nubiaResp = null;
            try {
                res = HttpClient.get(NetConfig.OPEN_INFO_PATH, params);
                nubiaResp = NetResponse.parse(res);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return nubiaResp;
        }
    }

    class UserInfoTask extends ApiTask<NetResponse> {

        private final Map<String, String> params;

        UserInfoTask(Callback<NetResponse> callback, Map<String, String> params) {
            super(callback);
            this.params = params;
        }

        @Override
        public NetResponse request() {
            String res = null;
            NetResponse nubiaResp = null;
            try {
                res = HttpClient.get(NetConfig.USER_INFO_PATH, params);
                nubiaResp = NetResponse.parse(res);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return nubiaResp;
        }
    }

    class ProfileTask extends ApiTask<NetResponse> {

        private final Map<String, String> params;

        ProfileTask(Callback<NetResponse> callback, Map<String, String> params) {
            super(callback);
            this.params = params;
        }

        @Override
        public NetResponse request() {
            String res = null;
            NetResponse nubiaResp = null;
            try {
                res = HttpClient.get(NetConfig.PROFILE_PATH, params);
                nubiaResp = NetResponse.parse(res);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return nubiaResp;
        }
    }

    /**
     * Delivers a StringResponse rather than a NetResponse, so its callback type differs from the
     * other tasks.
     */
    class BindSignInTask extends ApiTask<StringResponse>{

        private final Map<String, String> params;

        BindSignInTask(Callback<StringResponse> callback, Map<String, String> params) {
            super(callback);
            this.params = params;
        }

        @Override
        public StringResponse request() {
            String res = null;
            try {
                res = HttpClient.post(NetConfig.BIND_SIGNIN_PATH, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Gets the raw body, or an empty string if HttpClient.post failed.
            StringResponse stringResponse = StringResponse.parse(res);

            return stringResponse;
        }
    }
}
