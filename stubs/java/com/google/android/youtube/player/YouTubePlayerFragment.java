// Stand-in for the YouTube Android Player API's YouTubePlayerFragment: not served (no YouTube
// service to stream from). initialize() fails with DEVELOPER_KEY_INVALID for a blank key, as the
// real service would; otherwise it hands over a player that plays nothing but reports the real
// callbacks in order (loadVideo -> onLoading, onLoaded; play -> onVideoStarted) and shows the video
// id it was given in place of the video.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    private TextView screen;
    private String shown = "";

    public static YouTubePlayerFragment newInstance() {
        return new YouTubePlayerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        screen.setMinHeight((int) (200 * inflater.getContext().getResources().getDisplayMetrics().density));
        screen.setText(shown);
        return screen;
    }

    private void show(String text) {
        shown = text;
        if (screen != null) screen.setText(text);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (developerKey == null || developerKey.trim().isEmpty()) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            return;
        }
        // wasRestored is always false, whereas the real fragment passes true when the player is
        // restored.
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            private PlayerStateChangeListener stateListener;
            private String videoId;

            @Override
            public void loadVideo(String id, int timeMillis) {
                videoId = id;
                show("video " + id);
                if (stateListener != null) {
                    stateListener.onLoading();
                    stateListener.onLoaded(id);
                }
            }

            @Override
            public void play() {
                if (videoId == null) return;
                show("playing video " + videoId);
                if (stateListener != null) stateListener.onVideoStarted();
            }

            @Override
            public void setPlayerStateChangeListener(PlayerStateChangeListener l) {
                stateListener = l;
            }
        }, false);
    }
}
