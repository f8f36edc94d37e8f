/*
 * Bottom sheet that offers an app update, then tracks its download. Three constructor flags pick
 * the path: install a downloaded update, open the store listing, or start a download.
 * onActivityCreated sets the texts and buttons for that path and subscribes StatusObserver to the
 * shared download state. Progress arrives as local broadcasts to a ProgressReceiver that lives
 * from onCreate to onDestroy, and both helpers call back into showDownloadProgress or dismiss.
 */
package app.update.dialog

import app.util.AppHelpers
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.game.ViewIds
import app.login.AppUpdateHelper
import com.abilitygames.elevenwicktes.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class UpdateDialog @JvmOverloads constructor(
    private val openStore: Boolean = false,
    private val installLocally: Boolean = false,
    private val isMandatory: Boolean = false,
) : BottomSheetDialogFragment(), View.OnClickListener {

    private lateinit var broadcastReceiver: BroadcastReceiver

    /**
     * A fresh helper per dialog runs installNow and downloadUpdate, while the shared flags are
     * read and posted on AppUpdateHelper's class-level LiveData.
     */
    private val viewModel: AppUpdateHelper by lazy { AppUpdateHelper() }


    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.btn_install -> {
                // Posts false before whichever action follows; the later and hide buttons post
                // true instead.
                AppUpdateHelper.isDownloading.postValue(false)
                // installLocally wins over openStore; with neither set, the download starts here.
                if (installLocally) {
                    viewModel.installNow(context!!)
                } else {
                    if (openStore) {
                        requireActivity().let {
                            val urlStore =
                                "https://play.google.com/store/apps/details?id=${it.packageName}"
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlStore))
                            // If no app can open the store link, it is opened in the browser.
                            try {
                                it.startActivity(Intent.createChooser(intent, "Download app"))
                            } catch (e: Exception) {
                                AppHelpers.openBrowser(urlStore, it)
                            }
                        }
                    } else {
                        viewModel.downloadUpdate(context!!)
                    }
                }
            }
            // Later and hide act the same: close the sheet and post true.
            R.id.btn_later -> {
                dismiss()
                AppUpdateHelper.isDownloading.postValue(true)
            }

            R.id.btn_hide -> {
                dismiss()
                AppUpdateHelper.isDownloading.postValue(true)
            }
        }
    }


    /**
     * Only local broadcasts with this action reach the ProgressReceiver.
     */
    private val downloadFilter = IntentFilter("action_download")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and removed in onDestroy, so the receiver outlives view
        // recreation; ProgressReceiver itself ignores updates while not resumed.
        broadcastReceiver = ProgressReceiver(this)
        try {
            val manager =
                LocalBroadcastManager.getInstance(context!!)
            manager.registerReceiver(broadcastReceiver, downloadFilter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_update_dialog, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Swaps the prompt for the progress views; the hide button appears only for an optional
     * update.
     */
    fun showDownloadProgress() {
        requireView().findViewById<ProgressBar>(  ViewIds.pb_download).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.tv_progress).visibility = View.VISIBLE
        requireView().findViewById<TextView>(  ViewIds.tv_downloading).visibility = View.VISIBLE
        requireView().findViewById<View>(   ViewIds.btn_hide).visibility = if (isMandatory) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(  ViewIds.tv_install_title).visibility=View.GONE
        requireView().findViewById<TextView>(   ViewIds.tv_update_message).visibility=View.GONE
        requireView().findViewById<TextView>(  R.id.btn_install).visibility=View.GONE
        requireView().findViewById<TextView>(  R.id.btn_later).visibility=View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            val manager =
                LocalBroadcastManager.getInstance(context!!)
            manager.unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // For a local install the progress views are hidden and the texts switch to install
        // wording; the later button is removed for a mandatory update and relabeled otherwise.
        if(installLocally){
            if(isMandatory){
                requireView().findViewById<TextView>(  R.id.btn_later).visibility = View.GONE
            }else{
                requireView().findViewById<TextView>(  R.id.btn_later).text = context?.getString(R.string.install_later)
            }
            requireView().findViewById<ProgressBar>(  ViewIds.pb_download).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.tv_progress).visibility = View.GONE
            requireView().findViewById<TextView>(  ViewIds.tv_install_title).text = context?.getString(R.string.install_update_title)
            requireView().findViewById<TextView>(   ViewIds.tv_update_message).text=context?.getString(R.string.install_update_message)
            requireView().findViewById<TextView>(  R.id.btn_install).text=context?.getString(R.string.install_update_action_install_now)
        }else{
            if(isMandatory){
                requireView().findViewById<TextView>(  R.id.btn_later).visibility = View.GONE
            }
        }

        // Tied to the view lifecycle, so the observer stops with the view; a state already held is
        // delivered once the view is active.
        AppUpdateHelper.downloadState.observe(viewLifecycleOwner, StatusObserver<Any?>(this))
        requireView().findViewById<TextView>(  R.id.btn_install).setOnClickListener(this)
        requireView().findViewById<TextView>(  R.id.btn_later).setOnClickListener(this)
        requireView().findViewById<View>(   ViewIds.btn_hide).setOnClickListener(this)

        if (dialog != null) {
            val bottomSheet = dialog!!.findViewById<View>(R.id.design_bottom_sheet)

            // WRAP_CONTENT lets the sheet take its content's height.
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            dialog!!.setCanceledOnTouchOutside(true)
            // On a plain Dialog, setCanceledOnTouchOutside(true) also sets cancelable, so this
            // later call is what leaves back presses without effect.
            dialog!!.setCancelable(false)

            view?.run {
                // The expander is posted only when the view has a parent, so it runs on the UI
                // thread after the current pass.
                if (parent != null) {
                    view?.post(BottomSheetExpander(this@UpdateDialog,bottomSheet))
                }
            }
        }
    }

}
