// Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi.jar): not served.
// The real base activity keeps the player service bound to the activity's lifecycle; with no
// service here it is a plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
