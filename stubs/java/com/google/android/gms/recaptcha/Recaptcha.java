// Stand-in for play-services-recaptcha (com.google.android.gms.recaptcha.Recaptcha): not served; the
// client it hands out works with the app's own recaptcha/ types, runs on the device only and answers
// at once: init gives a handle for the site key, execute a token naming the action, close true.
package com.google.android.gms.recaptcha;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

import recaptcha.RecaptchaAction;
import recaptcha.RecaptchaClient;
import recaptcha.RecaptchaHandle;
import recaptcha.RecaptchaResultData;

public final class Recaptcha {
    private Recaptcha() {}

    public static RecaptchaClient getClient(Activity activity) {
        return new Client(activity.getPackageName());
    }

    private static final class Client implements RecaptchaClient {
        private final String packageName;

        Client(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public Task<RecaptchaHandle> init(String siteKey) {
            return Tasks.forResult(new RecaptchaHandle(siteKey, packageName, new ArrayList<String>()));
        }

        @Override
        public Task<RecaptchaResultData> execute(RecaptchaHandle handle, RecaptchaAction action) {
            // The token is made locally from the action and the site key's hash, so equal inputs
            // always give an equal token, unlike the tokens the real service issues.
            return Tasks.forResult(new RecaptchaResultData("recaptcha-" + action + "-" + handle.siteKey.hashCode()));
        }

        @Override
        public Task<Boolean> close(RecaptchaHandle handle) {
            return Tasks.forResult(true);
        }
    }
}
