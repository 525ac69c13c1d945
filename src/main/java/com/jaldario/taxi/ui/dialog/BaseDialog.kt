/*
 * Builds a DialogFragment's dialog from its arguments Bundle, which callers fill using the
 * companion keys. The subclass supplies the layout through getLayoutResId, and each optional view
 * is filled only if that layout contains it. Texts and buttons are hidden when their string is
 * empty. Every button or row tap reports to the host's DialogClickListener through onClick2,
 * passing the dialogId and then dismissing the dialog. A cancel is reported through onAction
 * instead. The listener exists only between onAttach and onDetach, so taps outside that window
 * reach no one.
 */
package com.jaldario.taxi.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.DialogFragment
import com.jaldario.taxi.data.Orders
import com.jaldario.taxi.ui.CustomTextView
import com.jaldario.taxi.ui.DomainListAdapter
import com.jaldario.taxi.ui.PermissionRow
import com.jaldario.taxi.utils.PermissionUtils
import com.jaldario.taxi.utils.UiUtils
import com.taptaxi.terminal.R
import kotlin.math.min

abstract class BaseDialog : DialogFragment() {

    /**
     * Set only when the attaching context implements DialogClickListener. In any other case every
     * callback below is a no-op because of the null-safe calls.
     */
    private var listener: DialogClickListener? = null
    /**
     * Read from KEY_ID in onCreateDialog, where Bundle.getInt falls back to 0 if the key is
     * absent. It is echoed in every callback so that one host can tell its dialogs apart.
     */
    private var dialogId = 0

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DialogClickListener) {
            listener = context
        }
    }

    @LayoutRes
    abstract fun getLayoutResId(): Int

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without arguments, a bare Dialog is returned with no content, no listeners and no
        // cancelable setting applied.
        val args = arguments ?: return Dialog(requireContext())
        dialogId = args.getInt(KEY_ID)
        val title = args.getString(KEY_TITLE)
        val message = args.getString(KEY_MESSAGE)
        val checkBox = args.getString(KEY_CHECKBOX)
        val positiveBtn = args.getString(KEY_POSITIVE_BTN)
        val negativeBtn = args.getString(KEY_NEGATIVE_BTN)
        val neutralBtn = args.getString(KEY_NEUTRAL_BTN)
        // Bundle.getBoolean returns false for a missing key, so the dialog is non-cancelable
        // unless the caller sets this flag.
        val cancelable = args.getBoolean(KEY_CANCELABLE)
        val domainList = args.getStringArrayList(KEY_STRING_ARRAY)
        val permission = args.getString(KEY_PERMISSION)
        val bigPermission = args.getBoolean(KEY_BIG_PERMISSION)
        // The safe cast yields null for a missing or differently typed value. In that case the
        // order counters below are left untouched.
        val ordersCount = args.getSerializable(KEY_ORDERS) as? Orders

        val dialog = Dialog(requireContext())
        // The dialog is title-less and its window background transparent, so only the subclass
        // layout is drawn. Android requires window features to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setContentView(getLayoutResId())

        // Cancelability is set on the fragment, which controls back-press and outside-touch
        // cancelling of its dialog.
        setCancelable(cancelable)

        // Every findViewById result may be null because each subclass layout includes only some of
        // these views, so each block is guarded.
        val tvTitle = dialog.findViewById<CustomTextView>(R.id.text_title)
        if (tvTitle != null) {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.visibility = View.VISIBLE
                tvTitle.text = title
            } else {
                tvTitle.visibility = View.GONE
            }
        }

        val tvMsg = dialog.findViewById<CustomTextView>(R.id.text_msg)
        if (tvMsg != null) {
            if (!TextUtils.isEmpty(message)) {
                tvMsg.visibility = View.VISIBLE
                tvMsg.text = message
            } else {
                tvMsg.visibility = View.GONE
            }
        }

        val cbCheckBox = dialog.findViewById<AppCompatCheckBox>(R.id.checkbox)
        if (cbCheckBox != null) {
            if (!TextUtils.isEmpty(checkBox)) {
                cbCheckBox.visibility = View.VISIBLE
                cbCheckBox.text = checkBox
            } else {
                cbCheckBox.visibility = View.GONE
            }
        }

        val tvPermission = dialog.findViewById<CustomTextView>(R.id.text_permission)
        if (tvPermission != null) {
            if (!TextUtils.isEmpty(permission)) {
                tvPermission.visibility = View.VISIBLE
                // Each known permission tag sets its own label and icon. An unrecognised non-empty
                // tag leaves the view visible with whatever text the layout already has.
                when (permission) {
                    "GPS" -> {
                        tvPermission.setText(R.string.permission_dialog_location_small)
                        tvPermission.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gps_perm, 0, 0, 0)
                    }
                    "STORAGE" -> {
                        tvPermission.setText(R.string.permission_dialog_memory_small)
                        tvPermission.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_folder_perm, 0, 0, 0)
                    }
                    "CAMERA" -> {
                        tvPermission.setText(R.string.permission_dialog_camera_small)
                        tvPermission.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_photo_perm, 0, 0, 0)
                    }
                    "CAMERA_STORAGE" -> {
                        tvPermission.setText(R.string.permission_dialog_camera_memory_small)
                        tvPermission.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_photo_perm, 0, 0, 0)
                    }
                    "PUSH" -> {
                        tvPermission.setText(R.string.permission_dialog_push_small)
                        tvPermission.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_photo_perm, 0, 0, 0)
                    }
                    "OVERLAY" -> {
                        tvPermission.setText(R.string.permission_dialog_overlay_small)
                        tvPermission.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning_24_px, 0, 0, 0)
                    }
                    "ALARM_POLICY" -> {
                        tvPermission.setText(R.string.permission_dialog_alarm_small)
                        tvPermission.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning_24_px, 0, 0, 0)
                    }
                }

            } else {
                tvPermission.visibility = View.GONE
            }
        }

        val listView = dialog.findViewById<ListView>(R.id.list)
        if (listView != null) {
            // The list is shown whenever the key is present, even for an empty list. A tap reports
            // the row position as value.
            if (domainList != null) {
                listView.visibility = View.VISIBLE
                listView.adapter = DomainListAdapter(activity, domainList)
                listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                    listener?.onClick2(dialogId, value = position)
                    dialog.dismiss()
                }
            } else {
                listView.visibility = View.GONE
            }
        }

        val vOrdersBtn = dialog.findViewById<View>(R.id.orders_btn)
        val tvOrderCount = dialog.findViewById<TextView>(R.id.orders_count)
        val vPreOrdersBtn = dialog.findViewById<View>(R.id.pre_orders_btn)
        val tvPreOrderCount = dialog.findViewById<TextView>(R.id.pre_orders_count)
        if (vOrdersBtn != null) {
            vOrdersBtn.setOnClickListener {
                // The orders button sends value = 100 and the pre-orders button sends value = 200. List
                // rows also report their position in value.
                listener?.onClick2(dialogId, value = 100)
                dialog.dismiss()
            }
        }
        if (vPreOrdersBtn != null) {
            vPreOrdersBtn.setOnClickListener {
                listener?.onClick2(dialogId, value = 200)
                dialog.dismiss()
            }
        }
        if (ordersCount != null) {
            if (tvOrderCount != null) {
                // The displayed count is capped at 99, so 150 orders show as "99". The badge is
                // hidden when the list is empty.
                tvOrderCount.text = min(99, ordersCount.orders.size).toString()
                tvOrderCount.visibility = if (ordersCount.orders.size > 0) View.VISIBLE else View.GONE
            }
            if (tvPreOrderCount != null) {
                tvPreOrderCount.text = min(99, ordersCount.preOrders.size).toString()
                tvPreOrderCount.visibility = if (ordersCount.preOrders.size > 0) View.VISIBLE else View.GONE
            }
        }

        val btnOk = dialog.findViewById<Button>(R.id.btn_ok)
        if (btnOk != null) {
            if (!TextUtils.isEmpty(positiveBtn)) {
                btnOk.visibility = View.VISIBLE
                btnOk.typeface = UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", activity)
                btnOk.text = positiveBtn
                // For the OVERLAY and ALARM_POLICY tags, the caller's positive text is replaced
                // with the settings label, because this runs after the text assignment above.
                if (!TextUtils.isEmpty(permission)) {
                    when (permission) {
                        "OVERLAY" -> btnOk.setText(R.string.permission_ok_setting)
                        "ALARM_POLICY" -> btnOk.setText(R.string.permission_ok_setting)
                    }
                }
                btnOk.setOnClickListener {
                    // The positive button passes the checkbox state as value: 1 when a checkbox
                    // exists and is ticked, and 0 otherwise.
                    listener?.onClick2(dialogId, DialogInterface.BUTTON_POSITIVE, if (cbCheckBox != null && cbCheckBox.isChecked) 1 else 0)
                    dialog.dismiss()
                }
            } else {
                btnOk.visibility = View.GONE
            }
        }

        val btnNo = dialog.findViewById<Button>(R.id.btn_no)
        if (btnNo != null) {
            if (!TextUtils.isEmpty(negativeBtn)) {
                btnNo.visibility = View.VISIBLE
                btnNo.typeface = UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", activity)
                btnNo.text = negativeBtn
                btnNo.setOnClickListener {
                    // Only the button code is passed here, so the callback's value parameter keeps
                    // its default.
                    listener?.onClick2(dialogId, button = DialogInterface.BUTTON_NEGATIVE)
                    dialog.dismiss()
                }
            } else {
                btnNo.visibility = View.GONE
            }
        }

        val btnNeutral = dialog.findViewById<Button>(R.id.btn_neutral)
        if (btnNeutral != null) {
            if (!TextUtils.isEmpty(neutralBtn)) {
                btnNeutral.visibility = View.VISIBLE
                btnNeutral.typeface = UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", activity)
                btnNeutral.text = neutralBtn
                btnNeutral.setOnClickListener {
                    listener?.onClick2(dialogId, button = DialogInterface.BUTTON_NEUTRAL)
                    dialog.dismiss()
                }
            } else {
                btnNeutral.visibility = View.GONE
            }
        }
        // The permission rows show the current grant state from PermissionUtils. Visibility then
        // depends on the API level: the notification row only on API 33 and above, and the storage
        // row only on API 29 and below.
        if (bigPermission) {
            val camera = dialog.findViewById<PermissionRow>(R.id.camera)
            val memory = dialog.findViewById<PermissionRow>(R.id.memory)
            val location = dialog.findViewById<PermissionRow>(R.id.location)
            val push = dialog.findViewById<PermissionRow>(R.id.push)
            if (camera != null) {
                camera.setStatus(PermissionUtils.hasCameraPermission(activity))
            }
            if (memory != null) {
                memory.setStatus(PermissionUtils.hasStoragePermission(activity))
            }
            if (location != null) {
                location.setStatus(PermissionUtils.hasLocationPermission(activity))
            }
            if (push != null) {
                push.setStatus(PermissionUtils.hasNotificationPermission(activity))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                push?.visibility = View.VISIBLE
            } else {
                push?.visibility = View.GONE
            }
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                memory?.visibility = View.VISIBLE
            } else {
                memory?.visibility = View.GONE
            }
        }
        return dialog
    }

    /**
     * Argument keys shared between callers, who put values into the Bundle, and onCreateDialog,
     * which reads them back.
     */
    companion object {
        const val KEY_ID = "dialog.id"
        const val KEY_TITLE = "dialog.title"
        const val KEY_MESSAGE = "dialog.message"
        const val KEY_CHECKBOX = "dialog.checkbox"
        const val KEY_POSITIVE_BTN = "dialog.positive.btn"
        const val KEY_NEGATIVE_BTN = "dialog.negative.btn"
        const val KEY_NEUTRAL_BTN = "dialog.neutral.btn"
        const val KEY_CANCELABLE = "dialog.flag.cancelable"
        const val KEY_STRING_ARRAY = "dialog.string.array"
        const val KEY_PERMISSION = "dialog.permission"
        const val KEY_BIG_PERMISSION = "dialog.big.permission"
        const val KEY_ORDERS = "dialog.orders"
    }

    /**
     * Runs when the user cancels by back press or an outside touch, which is possible only if
     * KEY_CANCELABLE was true. The button handlers call dismiss, which does not go through this
     * path, so onAction is sent only for a real cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onAction(dialogId)
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps the fragment from holding the detached host and stops later
        // callbacks from reaching it.
        listener = null
    }
}
