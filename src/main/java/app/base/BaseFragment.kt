/*
 * Abstract base fragment that wraps each subclass layout in a FrameLayout so that a shared
 * progress view can be laid over it. It also shows a progress dialog that is rebuilt for each
 * activity it attaches to. Loading is driven by loadOnCreate: onActivityCreated calls loadData
 * unless loadOnCreate is false, and its setter can trigger the load later. Messages go to a
 * BaseAct host's snackbars when there is one, else to a top snackbar on contentView. The instance
 * is retained across configuration changes, and onDestroy passes getScreenName() to
 * cache.cancelCalls.
 */
package app.base

import app.util.AppHelpers
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.network.api.RequestManager
import app.login.FlagHolder
import app.ui.decor.ProgressDialog
import app.wickets.ui.UserPreferences
import com.abilitygames.elevenwicktes.R
import com.mellaria.helper.top_snack_bar.TopSnackbar
import com.google.android.material.snackbar.BaseTransientBottomBar
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

abstract class BaseFragment : Fragment() {

    /**
     * Resolved lazily on first access with the context current at that moment, so reading it
     * before onAttach would pass a null context.
     */
    val dataService: UserPreferences by inject { parametersOf(context) }

    /**
     * Koin resolves these lazily on first use, not at construction.
     */
    val cache: RequestManager by inject()
    val prefs: FlagHolder by inject()

    /**
     * Built anew for each activity the fragment attaches to: a retained fragment outlives a
     * rotation, and a dialog of the destroyed activity could not show.
     */
    lateinit var progressDialog: ProgressDialog

    /**
     * When false, data is not loaded in onActivityCreated and waits to be switched on.
     * The check in the setter uses the previous value. A fragment that skipped its load on create
     * loads now when switched, provided it is added. Setting false then false again also reloads
     * each time.
     */
    var loadOnCreate = true
        set(value) {
            if (!field && isAdded) {
                loadData()
            }
            field = value
        }

    /**
     * The subclass's inflated layout; messages anchor their fallback snackbar to it rather than to
     * the wrapper.
     */
    var contentView: View? = null

    /**
     * Wraps the inflated layout so the progress view can be laid over it.
     */
    var container: FrameLayout? = null

    /**
     * Inflated once by showProgressView and reused for every later show and hide.
     */
    var progressView: View? = null

    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    /**
     * Used in onDestroy as the name handed to cache.cancelCalls.
     */
    protected abstract fun getScreenName(): String

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // For a retained instance this runs again after each rotation, so loadData repeats unless
        // loadOnCreate is false.
        if (loadOnCreate) loadData()
    }

    /**
     * Loads the data for this screen.
     */
    abstract fun loadData()

    open fun onViewDestroyed() {}

    /**
     * Builds an intent for className with any extras. isBottomUp picks bottom_in/fade_out over
     * slide_in/slide_out. With isTransition false the options are built but not passed, so the
     * default animation plays.
     */
    fun startActivityWithAnim(
        className: Class<*>,
        extras: Bundle? = null,
        mListPairs: List<Pair<View, String>>? = null,
        isTransition: Boolean = true,
        isBottomUp: Boolean = false
    ) {
        val intent = Intent(activity, className)
        extras?.let {
            intent.putExtras(extras)
        }
        val options: Bundle?
        if (isBottomUp) {
            options = ActivityOptions.makeCustomAnimation(
                context,
                R.anim.bottom_in,
                R.anim.fade_out
            ).toBundle()
        } else {
            options = ActivityOptions.makeCustomAnimation(
                context,
                R.anim.slide_in,
                R.anim.slide_out
            ).toBundle()
        }
        if (isTransition) {
            startActivity(intent, options)
        } else {
            startActivity(intent)
        }
    }

    /**
     * Same choice of animation as startActivityWithAnim, but the result comes back to
     * onActivityResult under requestCode.
     */
    fun startActivityForResultWithAnim(
        className: Class<*>,
        requestCode: Int,
        extras: Bundle? = null,
        mListPairs: List<Pair<View, String>>? = null,
        isTransition: Boolean = true,
        isBottomUp: Boolean = false
    ) {
        val intent = Intent(activity, className)
        extras?.let {
            intent.putExtras(extras)
        }
        val options: Bundle?
        if (isBottomUp) {
            options = ActivityOptions.makeCustomAnimation(
                context,
                R.anim.bottom_in,
                R.anim.fade_out
            ).toBundle()
        } else {
            options = ActivityOptions.makeCustomAnimation(
                context,
                R.anim.slide_in,
                R.anim.slide_out
            ).toBundle()
        }
        if (isTransition) {
            startActivityForResult(intent, requestCode, options)
        } else {
            startActivityForResult(intent, requestCode)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The dialog is created from the new context so that it belongs to the current activity;
        // touching progressDialog before this point throws because it is lateinit.
        progressDialog = get { parametersOf(context) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance and its fields across rotation, while onAttach and onCreateView
        // still run again for the new activity.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false: container only supplies the layout parameters, and the view goes
        // into the FrameLayout instead.
        contentView = inflater.inflate(getLayoutResId(), container, false)
        val frameLayout = FrameLayout(requireContext())
        this.container = frameLayout
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // MATCH_PARENT on both axes so the wrapper fills the space given to the fragment.
        frameLayout.layoutParams = layoutParams
        frameLayout.addView(contentView)
        return frameLayout
    }

    open fun hideProgressView() {
        // runOnUiThread lets callers on background threads use this; with no activity attached the
        // request is dropped.
        activity?.runOnUiThread {
            try {
                container?.removeView(progressView)
                // Forces a redraw once the overlay is gone.
                container?.invalidate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only the first call inflates; later calls add the same view again. The check runs inside the
     * posted block, so calls made before the first post runs do not inflate twice.
     */
    open fun showProgressView() {
        activity?.runOnUiThread {
            try {
                if (progressView == null) {
                    val inflater = LayoutInflater.from(context)
                    progressView = inflater.inflate(R.layout.progress, null, false)
                }
                (progressView?.parent as? ViewGroup)?.removeView(progressView)
                // Added last, so it draws above contentView.
                container?.addView(progressView)
                container?.invalidate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun showProgressDialog() {
        try {
            // The isShowing guard avoids a second show; any exception, including one from an
            // uninitialized progressDialog, is logged with its message only.
            if (!progressDialog.isShowing)
                progressDialog.show()
        } catch (e: Exception) {
            e.message?.let { AppHelpers.logError(it) }
        }
    }

    fun dismissProgressDialog() {
        try {
            progressDialog.dismiss()
        } catch (e: Exception) {
            e.message?.let { AppHelpers.logError(it) }
        }
    }

    /** Looks a view up in this fragment's view; null before the view exists or after it is gone. */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    fun showErrorMessage(message: String) {
        // Prefers the host BaseAct's own snackbar; otherwise it does nothing when no layout was
        // inflated.
        activity.let {
            if (it is BaseAct) {
                it.showErrorSnackbar(message)
            } else {
                contentView?.let { view ->
                    val snackBar =
                        TopSnackbar.make(
                            view, message,
                            BaseTransientBottomBar.LENGTH_LONG
                        )
                    snackBar.view.setBackgroundColor(
                        Color.parseColor("#dd5a5a")
                    )
                    snackBar.show()
                }
            }
        }

    }

    fun showNeutralMessage(message: String) {
        // Same routing as showErrorMessage, but with a different fixed background in the fallback
        // snackbar.
        activity.let {
            if (it is BaseAct) {
                it.showInfoSnackbar(message)
            } else {
                contentView?.let { view ->
                    val snackBar =
                        TopSnackbar.make(
                            view,
                            message,
                            BaseTransientBottomBar.LENGTH_LONG
                        )
                    snackBar.view.setBackgroundColor(
                        Color.parseColor("#808080")
                    )

                    snackBar.show()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()

        activity?.let {
            if (it is BaseAct) {
                // The keyboard is hidden whenever the fragment stops, but only under a BaseAct
                // host.
                AppHelpers.hideKeyboard(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because the instance is retained, this runs only when the fragment is finally destroyed
        // and not on rotation.
        cache.cancelCalls(getScreenName())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The hook runs after the view is gone; by default it does nothing.
        onViewDestroyed()
    }

}
