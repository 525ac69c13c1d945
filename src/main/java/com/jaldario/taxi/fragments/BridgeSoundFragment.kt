/*
 * Lets the user choose a custom notification sound for four slots through the system ringtone
 * picker, and shows the chosen sound's file name under each slot's title. Tapping a title starts
 * that slot's own picker. Its result goes through a small wrapper to handleResult with a slot
 * directory name. handleResult either deletes that directory under the app's filesDir or replaces
 * its contents with a copy of the picked audio. refreshLabels then reads the first file in each
 * slot directory to rebuild the titles, so those directory names are the only state shared between
 * picking and display.
 */
package com.jaldario.taxi.fragments

import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.LineHeightSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.core.net.toUri
import com.jaldario.taxi.utils.getFileName
import com.jaldario.taxi.viewmodel.SettingsViewModel
import com.taptaxi.terminal.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import util.DimenUtils

class BridgeSoundFragment : ScalableFragment() {

    /**
     * The view model comes from Koin's sharedViewModel, so it is the activity-scoped instance
     * shared with other fragments rather than one owned by this fragment.
     */
    private val viewModel: SettingsViewModel by sharedViewModel()
    /**
     * The title views are set in onViewCreated and read by refreshLabels, which reaches them only
     * through safe calls, so a missing view just goes unlabeled.
     */
    private var freeTitleView: TextView? = null
    private var newTitleView: TextView? = null
    private var preTitleView: TextView? = null
    private var msgTitleView: TextView? = null
    /**
     * The launchers are registered as field initializers because the Activity Result API requires
     * registration before the fragment starts. Having one launcher per slot lets each callback
     * know its slot without extra intent data.
     */
    private val freePicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleFreeResult(result)
    }
    private val newPicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleNewResult(result)
    }
    private val prePicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handlePreResult(result)
    }
    private val msgPicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleMsgResult(result)
    }
    private var soundSwitch: SwitchCompat? = null
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Which of the two sound layouts to inflate depends on viewModel.isReady().
        return if(viewModel.isReady()) {
            inflater.inflate(R.layout.fragment_sound, container, false)
        } else {
            inflater.inflate(R.layout.fragment_sound_day, container, false)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        freeTitleView = view.findViewById(R.id.sounds_free)
        newTitleView = view.findViewById(R.id.sounds_new)
        msgTitleView = view.findViewById(R.id.sounds_msg)
        preTitleView = view.findViewById(R.id.sounds_pre)

        val preSpace = view.findViewById<View>(R.id.space_pre)
        val old = view.findViewById<View>(R.id.sound_wrapper)

        soundSwitch?.isChecked = viewModel.isAutoEnabled()

        // The free and pre rows and their spacer are forced visible and the sound_wrapper view is
        // hidden, whatever the inflated layout declares.
        freeTitleView?.visibility = View.VISIBLE
        preSpace?.visibility = View.VISIBLE
        preTitleView?.visibility = View.VISIBLE
        old?.visibility = View.GONE

        freeTitleView?.setOnClickListener { view ->
            launchFreePicker(view)
        }
        newTitleView?.setOnClickListener { view ->
            launchNewPicker(view)
        }
        preTitleView?.setOnClickListener { view ->
            launchPrePicker(view)
        }
        msgTitleView?.setOnClickListener { view ->
            launchMsgPicker(view)
        }
        // Labels are built once here so that sounds stored earlier show as soon as the screen
        // opens.
        refreshLabels()
    }

    /**
     * The type argument is the slot's directory name under filesDir, and it must match a name read
     * by refreshLabels. A cancelled picker, a detached fragment or a missing picked URI makes this
     * return before any file changes.
     */
    private fun handleResult(type: String, result: ActivityResult) {
        val data = result.data
        val uri: Uri? = data?.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
        val ctx = context ?: return
        val dir = ctx.filesDir ?: return
        val mediaUri = uri ?: return
        // The default entry means: drop the custom sound for this slot
        if (mediaUri.toString() == "content://default") {
            val res = File(dir, type)
            res.deleteRecursively()
            refreshLabels()
            return
        }
        // If opening the URI throws or the resolver is absent, the result is treated like a cancel
        // and nothing is stored.
        val descriptor = try {
            ctx.contentResolver?.openFileDescriptor(mediaUri, "r")
        } catch (e: Exception) {
            null
        } ?: return
        val fd = descriptor.fileDescriptor
        val inputStream = FileInputStream(fd)
        var resultDir = File(dir, type)
        resultDir.mkdirs()
        // The stored copy keeps the name reported for the content URI, and refreshLabels later
        // shows that name as the sound's label.
        val name = ctx.getFileName(mediaUri)
        // A null or rejected name leaves the slot's earlier sound as it was.
        val to = if (name != null) File(resultDir, name) else null
        // The canonical-parent check accepts only a name that lands directly inside the slot
        // directory. For example, with resultDir at files/free_bridge, the name "a/b.ogg" has
        // canonical parent files/free_bridge/a and "../x.ogg" has parent files, so both are
        // skipped and nothing is written.
        if(to != null && to.canonicalFile.parentFile == resultDir.canonicalFile) {
            val files = resultDir.listFiles()
            // Only one custom sound is kept per slot
            if (!files.isNullOrEmpty()) {
                // After the wipe the directory is recreated at the same path, so the `to` file
                // computed above still points into it.
                resultDir.deleteRecursively()
                resultDir = File(dir, type)
                resultDir.mkdirs()
            }
            // The use block closes the output stream even if copying fails part way.
            FileOutputStream(to).use { outputStream ->
                inputStream.copyTo(outputStream)
            }
            // The labels are refreshed only after a copy has actually been written.
            refreshLabels()
        }
        inputStream.close()
        descriptor.close()
    }

    /**
     * Each wrapper binds one launcher's result to a fixed slot directory name. These four strings
     * are the same ones refreshLabels lists.
     */
    private fun handleFreeResult(result: ActivityResult) {
        handleResult("free_bridge", result)
    }

    private fun handleNewResult(result: ActivityResult) {
        handleResult("new_bridge", result)
    }

    private fun handlePreResult(result: ActivityResult) {
        handleResult("pre_bridge", result)
    }

    private fun handleMsgResult(result: ActivityResult) {
        handleResult("msg_bridge", result)
    }

    private fun launchFreePicker(view: View) {
        val pre = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
        pre.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
        pre.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.Application_settings_sounds_select_title))
        pre.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
        pre.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, "content://default".toUri())
        freePicker.launch(pre)
    }

    private fun launchNewPicker(view: View) {
        val pre = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
        pre.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
        pre.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.Application_settings_sounds_select_title))
        pre.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
        pre.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, "content://default".toUri())
        newPicker.launch(pre)
    }

    private fun launchPrePicker(view: View) {
        val pre = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
        pre.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
        pre.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.Application_settings_sounds_select_title))
        pre.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
        pre.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, "content://default".toUri())
        prePicker.launch(pre)
    }

    private fun launchMsgPicker(view: View) {
        val pre = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
        pre.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
        pre.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.Application_settings_sounds_select_title))
        pre.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
        pre.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, "content://default".toUri())
        msgPicker.launch(pre)
    }

    /**
     * For each slot the label is the plain title when the slot directory is missing (listFiles
     * returns null) or holds no regular file. Otherwise the label is the title, a newline, and the
     * first stored file's name. Since handleResult keeps one file per slot, firstOrNull normally
     * finds the only one.
     */
    private fun refreshLabels() {
        val dir = context?.filesDir ?: return
        val freePath = File(dir, "free_bridge")
        val newPath = File(dir, "new_bridge")
        val msgPath = File(dir, "msg_bridge")
        val prePath = File(dir, "pre_bridge")
        // The firstOrNull call picks only regular files, so a subdirectory inside a slot is never
        // shown as a sound name.
        val freeFile = freePath.listFiles()?.firstOrNull { it.isFile }
        val newFile = newPath.listFiles()?.firstOrNull { it.isFile }
        val msgFile = msgPath.listFiles()?.firstOrNull { it.isFile }
        val preFile = prePath.listFiles()?.firstOrNull { it.isFile }
        val freeName = freeFile?.name
        val newName = newFile?.name
        val msgName = msgFile?.name
        val preName = preFile?.name

        if(freeName == null) {
            freeTitleView?.setText(R.string.Application_settings_sounds_free_title)
        } else {
            // Worked example: with a title of "Free" and the file "bell.ogg", the text is
            // "Free\nbell.ogg". indexOf returns 5, so the spans start at the name's first
            // character.
            val notificationSubtitle = getString(R.string.Application_settings_sounds_free_title) + "\n" + freeName
            val notificationSpannable = SpannableString(notificationSubtitle)
            // LineHeightSpan.Standard exists only from Android Q, so older versions skip it. It
            // covers one character of the name and sets that line's height to 24dp converted to
            // pixels. Any exception is printed, and the label keeps its size span.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    notificationSpannable.setSpan(
                        LineHeightSpan.Standard(DimenUtils.dpToPx(24)),
                        notificationSubtitle.indexOf(freeName), notificationSubtitle.indexOf(freeName) + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The name runs from its index to the end of the text. In the example that is indices
            // 5 through 13, drawn at 0.6 of the title's text size so it reads as a subtitle.
            notificationSpannable.setSpan(
                RelativeSizeSpan(0.6f), notificationSubtitle.indexOf(freeName),
                notificationSubtitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            freeTitleView?.text = notificationSpannable
        }
        // The new slot follows the same pattern as the free slot, using its own title string and
        // the name found in new_bridge.
        if(newName == null) {
            newTitleView?.setText(R.string.Application_settings_sounds_new_title)
        } else {
            val notificationSubtitle = getString(R.string.Application_settings_sounds_new_title) + "\n" + newName
            val notificationSpannable = SpannableString(notificationSubtitle)
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    notificationSpannable.setSpan(
                        LineHeightSpan.Standard(DimenUtils.dpToPx(24)),
                        notificationSubtitle.indexOf(newName), notificationSubtitle.indexOf(newName) + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            notificationSpannable.setSpan(
                RelativeSizeSpan(0.6f), notificationSubtitle.indexOf(newName),
                notificationSubtitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            newTitleView?.text = notificationSpannable
        }
        // The pre slot repeats the same formatting, with the name found in pre_bridge.
        if(preName == null) {
            preTitleView?.setText(R.string.Application_settings_sounds_pre_title)
        } else {
            val notificationSubtitle = getString(R.string.Application_settings_sounds_pre_title) + "\n" + preName
            val notificationSpannable = SpannableString(notificationSubtitle)
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    notificationSpannable.setSpan(
                        LineHeightSpan.Standard(DimenUtils.dpToPx(24)),
                        notificationSubtitle.indexOf(preName), notificationSubtitle.indexOf(preName) + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            notificationSpannable.setSpan(
                RelativeSizeSpan(0.6f), notificationSubtitle.indexOf(preName),
                notificationSubtitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            preTitleView?.text = notificationSpannable
        }
        // The msg slot is the last one. Its file name is found in msg_bridge and formatted exactly
        // like the other three slots.
        if(msgName == null) {
            msgTitleView?.setText(R.string.Application_settings_sounds_msg_title)
        } else {
            val notificationSubtitle = getString(R.string.Application_settings_sounds_msg_title) + "\n" + msgName
            val notificationSpannable = SpannableString(notificationSubtitle)
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    notificationSpannable.setSpan(
                        LineHeightSpan.Standard(DimenUtils.dpToPx(24)),
                        notificationSubtitle.indexOf(msgName), notificationSubtitle.indexOf(msgName) + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            notificationSpannable.setSpan(
                RelativeSizeSpan(0.6f), notificationSubtitle.indexOf(msgName),
                notificationSubtitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            msgTitleView?.text = notificationSpannable
        }
    }
}
