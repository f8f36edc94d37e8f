/*
 * Declares the asynchronous reCAPTCHA calls, each returning a Task. init yields a RecaptchaHandle,
 * execute takes that handle with an action and yields a RecaptchaResultData, and close takes the
 * handle and yields a Boolean.
 */
package recaptcha;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public interface RecaptchaClient {

    @NonNull
    Task<RecaptchaHandle> init(@NonNull String str);

    @NonNull
    Task<RecaptchaResultData> execute(@NonNull RecaptchaHandle recaptchaHandle, @NonNull RecaptchaAction recaptchaAction);

    @NonNull
    Task<Boolean> close(@NonNull RecaptchaHandle recaptchaHandle);
}
