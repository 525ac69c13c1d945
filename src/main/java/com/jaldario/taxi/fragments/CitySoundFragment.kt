/*
 * Lets the user pick custom notification sounds for four slots (free, new, pre, msg), each stored
 * as a single file in its own folder under the app's files directory. When the fragment is created
 * with the bridge argument, it uses a second set of folders whose names end in _bridge. Tapping a
 * slot's label opens the system ringtone picker through that slot's result launcher, which then
 * either deletes the slot's folder or copies the picked sound into it. refreshLabels then rereads
 * all four folders and shows each file name under its title, while two switches write their state
 * to the shared SettingsViewModel.
 */
package com.jaldario.taxi.fragments

import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.text.SpannableString
import android.text.Spanned
import android.text.style.LineHeightSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import com.jaldario.taxi.utils.getFileName
import com.jaldario.taxi.viewmodel.SettingsViewModel
import com.taptaxi.terminal.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import util.DimenUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.io.copyTo
import kotlin.io.deleteRecursively

/**
 * Also serves as the change listener for both switches and tells them apart by view id in
 * onCheckedChanged.
 */
class CitySoundFragment: ScalableFragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Koin's sharedViewModel takes the instance from the hosting activity, so other fragments of
     * that activity see the same settings state.
     */
    private val viewModel: SettingsViewModel by sharedViewModel()

    /**
     * The labels stay null until onViewCreated finds them, so any refreshLabels call before that
     * changes nothing through the ?. calls.
     */
    private var newLabel: TextView? = null
    private var freeLabel: TextView? = null
    private var preLabel: TextView? = null
    private var msgLabel: TextView? = null
    private var soundSwitch: SwitchCompat? = null
    /**
     * Stays false until onViewCreated reads the argument, and every folder path in the launchers
     * and refreshLabels depends on it, so it must be set before a picker result or a refresh uses
     * it.
     */
    private var bridge: Boolean = false

    companion object{
        /**
         * The flag goes into the arguments bundle under the key "bridge" rather than a field,
         * because fragment arguments survive recreation; onViewCreated reads it back with the same
         * key.
         */
        fun newInstance(bridge: Boolean) = CitySoundFragment().apply {
            arguments = Bundle().apply {
                putBoolean("bridge", bridge)
            }
        }
    }

    // Picking "content://default" removes the custom sound, anything else is copied into the app's files dir
    private val freeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The result code is never checked; only a missing intent or extra makes uri null, and
        // then no file or label changes.
        val uri = it.data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
        // A detached fragment has no context, so the result is dropped.
        val dir = context?.filesDir ?: return@registerForActivityResult
        if (uri != null) {
            // This is the same value passed as EXTRA_RINGTONE_DEFAULT_URI when the picker is
            // launched, so choosing the picker's default entry clears the custom sound; deleting a
            // folder that does not exist just returns false.
            if(uri.toString() == "content://default") {
                val fileToRemove = File(dir, if(bridge) "free_bridge" else "free")
                fileToRemove.deleteRecursively()
                refreshLabels()
            }else {
                val parcelFileDescriptor: ParcelFileDescriptor =
                    try { context?.contentResolver?.openFileDescriptor(uri, "r") } catch (e: Exception) { null } ?: return@registerForActivityResult
                // use closes the descriptor when the block ends, which also ends the
                // FileInputStream built on it.
                parcelFileDescriptor.use { pfd ->
                val stream = FileInputStream(pfd.fileDescriptor)
                // If the context is gone or the file name is unresolved or refused, this returns
                // without copying and leaves any earlier file in the folder as it was.
                val name = context?.let { it.getFileName(uri) } ?: return@registerForActivityResult
                var freeDir = File(dir, if(bridge) "free_bridge" else "free")
                // A name that soundFile refuses also returns before any folder is created or
                // emptied.
                val to = soundFile(freeDir, name) ?: return@registerForActivityResult
                freeDir.mkdirs()
                // Any file already in the folder is wiped together with the folder before the
                // copy, so a successful pick leaves exactly one file for refreshLabels to show.
                if (freeDir.listFiles()?.isNotEmpty() == true) {
                    freeDir.deleteRecursively()
                    // The recreated folder has the same path, so the target computed earlier still
                    // points into it.
                    freeDir = File(dir, if(bridge) "free_bridge" else "free")
                    freeDir.mkdirs()
                }
                // copyTo reads the picked sound to the end and writes it to the target, replacing
                // a file of the same name.
                FileOutputStream(to).use { out -> stream.copyTo(out) }
                }
                // Runs only after the copy; each early return inside the block skips it, so the
                // labels keep their earlier text.
                refreshLabels()
            }
        }
    }

    /**
     * Same flow as freeLauncher, but it uses the new or new_bridge folder.
     */
    private val newLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val uri = it.data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
        val dir = context?.filesDir ?: return@registerForActivityResult
        if (uri != null) {
            if(uri.toString() == "content://default") {
                val fileToRemove = File(dir, if(bridge) "new_bridge" else "new")
                fileToRemove.deleteRecursively()
                refreshLabels()
            }else {
                val parcelFileDescriptor: ParcelFileDescriptor =
                    try { context?.contentResolver?.openFileDescriptor(uri, "r") } catch (e: Exception) { null } ?: return@registerForActivityResult
                parcelFileDescriptor.use { pfd ->
                val stream = FileInputStream(pfd.fileDescriptor)
                var newDir = File(dir, if(bridge) "new_bridge" else "new")
                // The name is resolved inline here. A missing context, an unresolved name or a
                // name refused by soundFile each return before the folder changes.
                val to = soundFile(newDir, context?.let { it.getFileName(uri) } ?: return@registerForActivityResult) ?: return@registerForActivityResult
                newDir.mkdirs()
                if (newDir.listFiles()?.isNotEmpty() == true) {
                    newDir.deleteRecursively()
                    newDir = File(dir, if(bridge) "new_bridge" else "new")
                    newDir.mkdirs()
                }
                FileOutputStream(to).use { out -> stream.copyTo(out) }
                }
                refreshLabels()

            }
        }
    }

    /**
     * Same flow as freeLauncher for the pre or pre_bridge folder; that slot's label is visible
     * only in bridge mode.
     */
    private val preLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val uri = it.data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
        val dir = context?.filesDir ?: return@registerForActivityResult
        if (uri != null) {
            if(uri.toString() == "content://default") {
                val fileToRemove = File(dir, if(bridge) "pre_bridge" else "pre")
                fileToRemove.deleteRecursively()
                refreshLabels()
            }else {

                val parcelFileDescriptor: ParcelFileDescriptor =
                    try { context?.contentResolver?.openFileDescriptor(uri, "r") } catch (e: Exception) { null } ?: return@registerForActivityResult
                parcelFileDescriptor.use { pfd ->
                val stream = FileInputStream(pfd.fileDescriptor)
                var preDir = File(dir, if(bridge) "pre_bridge" else "pre")
                val to = soundFile(preDir, context?.let { it.getFileName(uri) } ?: return@registerForActivityResult) ?: return@registerForActivityResult
                preDir.mkdirs()
                if (preDir.listFiles()?.isNotEmpty() == true) {
                    preDir.deleteRecursively()
                    preDir = File(dir, if(bridge) "pre_bridge" else "pre")
                    preDir.mkdirs()
                }
                FileOutputStream(to).use { out -> stream.copyTo(out) }
                }
                refreshLabels()
            }
        }
    }

    /**
     * Same flow as freeLauncher for the msg or msg_bridge folder.
     */
    private val msgLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val uri = it.data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
        val dir = context?.filesDir ?: return@registerForActivityResult
        if (uri != null) {
            if(uri.toString() == "content://default") {
                val fileToRemove = File(dir, if(bridge) "msg_bridge" else "msg")
                fileToRemove.deleteRecursively()
                refreshLabels()
            }else {
                val parcelFileDescriptor: ParcelFileDescriptor =
                    try { context?.contentResolver?.openFileDescriptor(uri, "r") } catch (e: Exception) { null } ?: return@registerForActivityResult
                parcelFileDescriptor.use { pfd ->
                val stream = FileInputStream(pfd.fileDescriptor)
                var msgDir = File(dir, if(bridge) "msg_bridge" else "msg")
                val to = soundFile(msgDir, context?.let { it.getFileName(uri) } ?: return@registerForActivityResult) ?: return@registerForActivityResult
                msgDir.mkdirs()
                if (msgDir.listFiles()?.isNotEmpty() == true) {
                    msgDir.deleteRecursively()
                    msgDir = File(dir, if(bridge) "msg_bridge" else "msg")
                    msgDir.mkdirs()
                }
                FileOutputStream(to).use { out -> stream.copyTo(out) }
                }
                refreshLabels()
            }
        }
    }

    /**
     * Keeps only the last path segment of the provider's name and accepts the result only if its
     * canonical parent is the slot folder itself. For example, "a/b.mp3" becomes dir/b.mp3 and is
     * accepted, while ".." resolves to dir's parent, whose own parent is not dir, so it returns
     * null.
     */
    private fun soundFile(dir: File, name: String): File? {
        val file = File(dir, File(name).name)
        return if (file.canonicalFile.parentFile == dir.canonicalFile) file else null
    }

    /**
     * Shows the stored file name for each slot, or the plain title when the slot has none.
     */
    private fun refreshLabels(){
        val dir = context?.filesDir ?: return
        // listFiles returns null for a missing folder, which leads to the plain-title branch;
        // subfolders are skipped and the first regular file found is shown.
        val freeFile = File(dir, if(bridge) "free_bridge" else "free").listFiles()?.firstOrNull { it.isFile }?.name
        val newFile = File(dir, if(bridge) "new_bridge" else "new").listFiles()?.firstOrNull { it.isFile }?.name
        val msgFile = File(dir, if(bridge) "msg_bridge" else "msg").listFiles()?.firstOrNull { it.isFile }?.name
        val preFile = File(dir, if(bridge) "pre_bridge" else "pre").listFiles()?.firstOrNull { it.isFile }?.name
        if (freeFile == null) {
            freeLabel?.setText(R.string.Application_settings_sounds_free_title)
        } else {
            val str =
                getString(R.string.Application_settings_sounds_free_title) + "\n" + freeFile
            val sp = SpannableString(str)
            // LineHeightSpan.Standard exists only from API 29, so older devices get only the size
            // span. The span is set on the first character of the file name with a height of 24 dp
            // converted to pixels, and if it throws, the trace is printed and the label keeps only
            // the size span.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                try {
                    sp.setSpan(
                        LineHeightSpan.Standard(DimenUtils.dpToPx(24)),
                        str.indexOf(freeFile),
                        str.indexOf(freeFile) + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            sp.setSpan(
                RelativeSizeSpan(0.6f),
                str.indexOf(freeFile),
                str.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            freeLabel?.text = sp
        }

        // Same formatting for the new slot.
        if (newFile == null) {
            newLabel?.setText(R.string.Application_settings_sounds_new_title)
        } else {
            val str =
                getString(R.string.Application_settings_sounds_new_title) + "\n" + newFile
            val sp = SpannableString(str)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                try {
                    sp.setSpan(
                        LineHeightSpan.Standard(DimenUtils.dpToPx(24)),
                        str.indexOf(newFile),
                        str.indexOf(newFile) + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            sp.setSpan(
                RelativeSizeSpan(0.6f),
                str.indexOf(newFile),
                str.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            newLabel?.text = sp
        }

        // Same formatting for the pre slot.
        if (preFile == null) {
            preLabel?.setText(R.string.Application_settings_sounds_pre_title)
        } else {
            val str =
                getString(R.string.Application_settings_sounds_pre_title) + "\n" + preFile
            val sp = SpannableString(str)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                try {
                    sp.setSpan(
                        LineHeightSpan.Standard(DimenUtils.dpToPx(24)),
                        str.indexOf(preFile),
                        str.indexOf(preFile) + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            sp.setSpan(
                RelativeSizeSpan(0.6f),
                str.indexOf(preFile),
                str.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            preLabel?.text = sp
        }

        // Same formatting for the msg slot.
        if (msgFile == null) {
            msgLabel?.setText(R.string.Application_settings_sounds_msg_title)
        } else {
            val str =
                getString(R.string.Application_settings_sounds_msg_title) + "\n" + msgFile
            val sp = SpannableString(str)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                try {
                    sp.setSpan(
                        LineHeightSpan.Standard(DimenUtils.dpToPx(24)),
                        str.indexOf(msgFile),
                        str.indexOf(msgFile) + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            sp.setSpan(
                RelativeSizeSpan(0.6f),
                str.indexOf(msgFile),
                str.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            msgLabel?.text = sp
        }
    }

    /**
     * The layout is chosen by viewModel.isReady(). onViewCreated looks up the same ids in either
     * layout, and each lookup result is used through ?., so an id missing from one layout is
     * skipped rather than failing.
     */
    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
        return when {
            viewModel.isReady() -> inflater.inflate(R.layout.fragment_sound, parent, false)
            else -> inflater.inflate(R.layout.fragment_sound_day, parent, false)
        }
    }

    /**
     * A null view or any other id matches no branch and changes nothing.
     */
    override fun onCheckedChanged(v: CompoundButton?, checked: Boolean) {
        when (v?.id) {
            R.id.switch_sound -> viewModel.setAutoEnabled(checked)
            R.id.switch_sound_bridge -> viewModel.setNotifyEnabled(checked)
        }
    }

    override fun onViewCreated(view: View, arguments: Bundle?) {
        super.onViewCreated(view, arguments)
        // The Bundle parameter here is the saved state, not the fragment arguments, so the flag is
        // read through getArguments() and falls back to false when no arguments were set.
        bridge = getArguments()?.getBoolean("bridge", false) ?: false
        val notAutoSound = view.findViewById<View>(R.id.space_pre)
        val autoSound = view.findViewById<View>(R.id.sound_wrapper)

        freeLabel = view.findViewById(R.id.sounds_free)
        newLabel = view.findViewById(R.id.sounds_new)
        msgLabel = view.findViewById(R.id.sounds_msg)
        preLabel = view.findViewById(R.id.sounds_pre)
        soundSwitch = view.findViewById(R.id.switch_sound)
        val bridgeSound = view.findViewById<View>(R.id.wrapper_bridge_sound)
        val bridgeSoundLine = view.findViewById<View>(R.id.bridge_sound_divider)
        val soundSwitchNotify = view.findViewById<SwitchCompat>(R.id.switch_sound_bridge)


        soundSwitch?.isChecked = viewModel.isAutoEnabled()
        soundSwitchNotify?.isChecked = viewModel.isNotifyPolicyShown()
        freeLabel?.visibility = View.VISIBLE
        // Bridge mode shows the pre label and its spacer and hides the bridge-sound row, its
        // divider and the sound wrapper; otherwise it is the reverse, and the free label is always
        // shown.
        notAutoSound?.visibility = if (bridge) View.VISIBLE else View.GONE
        preLabel?.visibility = if (bridge) View.VISIBLE else View.GONE
        bridgeSound?.visibility = if (bridge) View.GONE else View.VISIBLE
        bridgeSoundLine?.visibility = if (bridge) View.GONE else View.VISIBLE
        autoSound?.visibility = if (bridge) View.GONE else View.VISIBLE



        soundSwitch?.setOnCheckedChangeListener(this)
        soundSwitchNotify?.setOnCheckedChangeListener(this)

        freeLabel?.setOnClickListener {
            freeLauncher.launch(Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
                putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
                putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.Application_settings_sounds_select_title))
                putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
                putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Uri.parse("content://default"))
            })
        }
        newLabel?.setOnClickListener {
            newLauncher.launch(Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
                putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
                putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.Application_settings_sounds_select_title))
                putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
                putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Uri.parse("content://default"))
            })
        }
        preLabel?.setOnClickListener {
            preLauncher.launch(Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
                putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
                putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.Application_settings_sounds_select_title))
                putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
                putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Uri.parse("content://default"))
            })
        }
        msgLabel?.setOnClickListener {
            msgLauncher.launch(Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
                putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
                putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.Application_settings_sounds_select_title))
                putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
                putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Uri.parse("content://default"))
            })
        }
        // Runs last, once the labels are found and bridge is set, so the titles match the folders
        // that already exist.
        refreshLabels()
    }
}
