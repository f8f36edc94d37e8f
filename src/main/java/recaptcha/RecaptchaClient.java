package recaptcha;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.tasks.Task;

/**
 * Each operation is asynchronous and reports its result through a Task.
 */
public interface RecaptchaClient {

    @RecentlyNonNull
    Task<RecaptchaHandle> init(@RecentlyNonNull String str);

    @RecentlyNonNull
    Task<RecaptchaResultData> execute(@RecentlyNonNull RecaptchaHandle recaptchaHandle, @RecentlyNonNull RecaptchaAction recaptchaAction);

    @RecentlyNonNull
    Task<Boolean> close(@RecentlyNonNull RecaptchaHandle recaptchaHandle);
}
