package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.amazon.identity.auth.device.workflow.WorkflowActivity;

/**
 * A {@link android.app.Activity} that passes the URI it was started with to {@link WorkflowActivity}
 * and finishes.
 */
public class AuthRedirectActivity extends Activity {

    /** Class name to be used for logging. */
    public static final String TAG = AuthRedirectActivity.class.getName();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AuthLogger.debug(TAG, "onCreate");

        try {
            // The request ID is parsed from the same URI that is handed on to the workflow.
            WorkflowActivity.a(getIntent().getData(), this,
                RequestIdParser.parseRequestId(getIntent().getData()), TAG);
        } catch (k.c.a.a.a.a e) {
            // A failed parse is only logged; the activity still finishes below.
            AuthLogger.error(TAG, "Could not fetch request ID from the response uri", getIntent().getData()
                    .toString(), e);
        }
        Log.d(TAG, "finish");
        // Finishes whether or not the URI was handed on, so this activity never stays on screen.
        finish();

    }
}
