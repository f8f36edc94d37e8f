/*
 * Plays one YouTube video whose id comes from the intent extras, under a title bar set from those
 * extras. onCreate reads the title and id and calls playVideo. playVideo decrypts a byte table
 * into the string given to YouTubePlayerFragment.initialize. On success the player is kept in
 * player and the video is loaded, and onLoaded then starts playback. A recoverable initialization
 * failure shows the library's error dialog with request code 1, and onActivityResult then calls
 * playVideo again. Player errors and unrecoverable failures show a toast and close the screen.
 */
package com.mellaria.main.dashboard.matchdetails.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import com.abilitygames.elevenwicktes.R
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerFragment
import app.game.ViewIds
import app.constants.CryptoConstants
import app.matchdetails.actions.LiveMatchBackClickListener
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class LiveMatchAct : YouTubeBaseActivity(), YouTubePlayer.PlayerStateChangeListener {

    companion object {
        /**
         * onCreate and onActivityResult read the title and video id back under keys "27" and "61".
         */
        fun createArguments(toolbarTitle: String, videoID: String): Bundle {
            return bundleOf("27" to toolbarTitle, "61" to videoID)
        }
    }

    /**
     * Set only in onInitializationSuccess and null until then, so onLoaded starts nothing before
     * initialization.
     */
    var player: YouTubePlayer? = null

    override fun onLoading() {

    }

    override fun onAdStarted() {

    }

    override fun onVideoStarted() {

    }

    /**
     * Any playback error shows a long toast and ends the activity; errorReason is not inspected.
     */
    override fun onError(errorReason: YouTubePlayer.ErrorReason?) {
        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
        finish()
    }

    override fun onVideoEnded() {

    }

    /**
     * Plays only when the loaded id is non-empty and the activity is not finishing, so a load that
     * completes during close does not start playback.
     */
    override fun onLoaded(videoId: String?) {
        if (!TextUtils.isEmpty(videoId) && !isFinishing) {
            val currentPlayer = player
            if (currentPlayer != null) {
                currentPlayer.play()
            }
        }
    }

    /**
     * Request code 1 matches the error dialog from onInitializationFailure. The retry takes the id
     * from the launching intent, not from data, and runs whatever resultCode is. It is skipped if
     * the id is missing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && intent != null && intent.extras != null) {
            val videoID: String? = intent.extras?.getString("61")
            if (videoID != null) {
                playVideo(videoID)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_live_match)
        var videoID: String?
        var toolbarTitle: String?
        findViewById<AppCompatImageView>(ViewIds.iv_back).setOnClickListener(LiveMatchBackClickListener(this))
        // Without extras the title stays unset and no video is requested, so the player area stays
        // empty.
        if (intent != null && intent.extras != null) {
            toolbarTitle = intent.extras?.getString("27")
            videoID = intent.extras?.getString("61")
            if (toolbarTitle != null) {
                // Sets both the activity title and the visible title text view.
                title = toolbarTitle
                val title: AppCompatTextView = findViewById(ViewIds.txt_title)
                title.text = toolbarTitle
            }
            if (videoID != null) {
                playVideo(videoID)
            }
        }
    }

    fun playVideo(videoID: String) {
        // The cast throws if the layout has no youtubeFrg fragment or it is of another type.
        val youtubePlayerFragment: YouTubePlayerFragment = fragmentManager.findFragmentById(ViewIds.youtubeFrg) as YouTubePlayerFragment
        // Decrypts the developer key handed to the player
        // CBC, the mode the zero IV below is for.
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val ivSpec = IvParameterSpec(ByteArray(16))
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(CryptoConstants.tableOne, "AES"), ivSpec)
        // This runs on every playVideo call, including the retry. doFinal throws if the data does
        // not decrypt to valid padding, and initialize is then never reached.
        val encryptedData = cipher.doFinal(CryptoConstants.tableFour)
        val decryptedData = String(encryptedData, Charset.forName("UTF-8"))
        val onInitializedListener = object : YouTubePlayer.OnInitializedListener {
            override fun onInitializationSuccess(provider: YouTubePlayer.Provider?, youTubePlayer: YouTubePlayer?, wasRestored: Boolean) {
                youTubePlayer?.setPlayerStateChangeListener(this@LiveMatchAct)

                player = youTubePlayer

                // A restored player is not reloaded, so it keeps its restored state.
                if (!wasRestored && youTubePlayer != null) {
                    youTubePlayer.loadVideo(videoID, 0)
                }
            }

            override fun onInitializationFailure(provider: YouTubePlayer.Provider?, errorReason: YouTubeInitializationResult?) {
                if (errorReason != null && errorReason.isUserRecoverableError) {
                    errorReason.getErrorDialog(this@LiveMatchAct, 1).show()
                } else {
                    Toast.makeText(this@LiveMatchAct, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                    finish()
                }
            }
        }

        // initialize returns at once; the outcome arrives later in the listener above.
        youtubePlayerFragment.initialize(decryptedData, onInitializedListener)
    }
}
