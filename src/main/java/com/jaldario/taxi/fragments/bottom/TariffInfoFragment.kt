/*
 * Bottom sheet dialog that shows a fare's details: its name, options, and the costs from
 * Posadka(), km() and getStayCost(), with text sizes scaled by a factor. newInstance stores the
 * fare and optional scale in the arguments; onCreate applies the sheet theme, onCreateView picks a
 * night or day layout, and onViewCreated reads the arguments, resizes and fills the views, and
 * installs a show listener. When the dialog is shown, the sheet is stretched once to the content
 * height, expanded with zero peek height, and dismissed whenever it collapses or hides. The name
 * line also depends on the current detailed order in CurrentOrder.
 */
package com.jaldario.taxi.fragments.bottom

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jaldario.taxi.AppSettings
import com.jaldario.taxi.data.Fare
import com.jaldario.taxi.program.CurrentOrder
import com.jaldario.taxi.utils.NumberFormatUtils
import com.jaldario.taxi.utils.TextFormatUtils
import com.jaldario.taxi.utils.getContentHeight
import com.taptaxi.terminal.R

class TariffInfoFragment : BottomSheetDialogFragment() {
    /**
     * Set on the first call of adjustSheetHeight and never reset, so the height is applied at most
     * once per fragment instance, even if the show listener fires again.
     */
    private var sheetAdjusted = false

    // Runs only once: stretches the bottom sheet to the content height.
    private fun adjustSheetHeight() {
        if (sheetAdjusted) {
            return
        }
        sheetAdjusted = true
        // If the dialog is missing or not a BottomSheetDialog, the chain of safe calls leaves the
        // sheet untouched. sheetAdjusted is already true by then, so no later attempt is made.
        val sheetDialog = dialog as? BottomSheetDialog
        // design_bottom_sheet is the Material container FrameLayout that BottomSheetDialog wraps
        // the content in.
        val bottomSheet = sheetDialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val layoutParams = bottomSheet?.layoutParams
        layoutParams?.height = getContentHeight(activity!!)
        // Assigning the params back makes the view request a new layout; changing the height field
        // alone would not take effect.
        bottomSheet?.layoutParams = layoutParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built in onCreateDialog, which is why it sits
        // in onCreate.
        setStyle(
            STYLE_NORMAL,
            R.style.CustomBottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog fragment adds the returned view to its dialog
        // itself.
        val view = inflater
            .inflate(
                if (AppSettings.isNightMode(inflater.context)) {
                    R.layout.fragment_tariff_info_night
                } else {
                    R.layout.fragment_tariff_info
                },
                container, false
            )

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet is configured on show, after the fragment's view has been placed in the
        // dialog, so design_bottom_sheet can be found and its behavior obtained.
        dialog?.setOnShowListener { dialogInterface ->
            adjustSheetHeight()
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from<View>(bottomSheet)
                // Expanded with a peek height of 0, the sheet has no half-open resting position. A
                // drag down ends in collapsed or hidden, which the callback below turns into a
                // dismiss.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                behavior.setPeekHeight(0)
                // A collapsed or hidden sheet closes the dialog.
                behavior.addBottomSheetCallback(object :
                    BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss()
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                })
            }
        }
        // A missing or non-Fare argument leaves tariff null; then no view is resized or filled,
        // and only the inflated layout is shown.
        val tariff = arguments?.getSerializable(ARG_TARIFF) as? Fare
        val scale = arguments?.getFloat(ARG_SCALE)
        if (tariff != null) {
            val labelView =
                view.findViewById<TextView>(com.appboy.ui.R.id.title)
            val nameTitle =
                view.findViewById<TextView>(R.id.name_label)
            val nameView =
                view.findViewById<TextView>(R.id.name_value)
            val optionsTitle =
                view.findViewById<TextView>(R.id.options_label)
            val optionsView =
                view.findViewById<TextView>(R.id.options_value)
            val pickUpTitle =
                view.findViewById<TextView>(R.id.pick_up_label)
            val pickUpView =
                view.findViewById<TextView>(R.id.pick_up_value)
            val moveTitle =
                view.findViewById<TextView>(R.id.move_label)
            val moveView =
                view.findViewById<TextView>(R.id.move_value)
            val stayTitle =
                view.findViewById<TextView>(R.id.stay_label)
            val stayDelegateView =
                view.findViewById<TextView>(R.id.stay_value)
            val closeButton =
                view.findViewById<TextView>(R.id.btn_close)
            // Only this button and the drag-down callback close the sheet from inside the
            // fragment.
            closeButton?.setOnClickListener(View.OnClickListener { v ->
                dismiss()
            })
            // For each view found in the inflated layout, its current pixel size and the scale are
            // passed to TextFormatUtils.scaleSize, and the result is set back in pixels. Views
            // missing from the layout are skipped. The layout is freshly inflated each time, so
            // sizes are not scaled twice.
            if (labelView != null) {
                labelView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    TextFormatUtils.scaleSize(labelView.getTextSize(), scale)
                )
            }
            if (nameTitle != null) {
                nameTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    TextFormatUtils.scaleSize(nameTitle.getTextSize(), scale)
                )
            }
            if (nameView != null) {
                nameView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    TextFormatUtils.scaleSize(nameView.getTextSize(), scale)
                )
            }
            if (optionsTitle != null) {
                optionsTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    TextFormatUtils.scaleSize(optionsTitle.getTextSize(), scale)
                )
            }
            if (optionsView != null) {
                optionsView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    TextFormatUtils.scaleSize(optionsView.getTextSize(), scale)
                )
            }
            if (pickUpTitle != null) {
                pickUpTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    TextFormatUtils.scaleSize(pickUpTitle.getTextSize(), scale)
                )
            }
            if (pickUpView != null) {
                pickUpView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    TextFormatUtils.scaleSize(pickUpView.getTextSize(), scale)
                )
            }
            if (moveTitle != null) {
                moveTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    TextFormatUtils.scaleSize(moveTitle.getTextSize(), scale)
                )
            }
            if (moveView != null) {
                moveView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    TextFormatUtils.scaleSize(moveView.getTextSize(), scale)
                )
            }
            if (stayTitle != null) {
                stayTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    TextFormatUtils.scaleSize(stayTitle.getTextSize(), scale)
                )
            }
            if (stayDelegateView != null) {
                stayDelegateView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    TextFormatUtils.scaleSize(stayDelegateView.getTextSize(), scale)
                )
            }
            if (closeButton != null) {
                closeButton.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    TextFormatUtils.scaleSize(closeButton.getTextSize(), scale)
                )
            }
            // Cost values are divided by 100.0 before formatting; a stay cost of 1250 becomes
            // 12.5. That number and AppSettings.getRoubleLabel fill the downtime string.
            if (stayDelegateView != null) {
                stayDelegateView.text =
                    getString(
                        R.string.downtime, NumberFormatUtils.formatNumber(
                            tariff.getStayCost() / 100.0
                        ), AppSettings.getRoubleLabel(
                            view.context
                        )
                    )
            }
            // The fixed-ride check wins over the partner check. With no current detailed order, or
            // neither flag set, the plain caption string is used.
            if (CurrentOrder.getCurrentDetailedOrder() != null && CurrentOrder.getCurrentDetailedOrder()!!.isFixRide()) {
                val tariffValue = getString(R.string.tariff, tariff.caption)!! +
                        ", фиксированный"
                if (nameView != null) {
                    nameView.text = tariffValue
                }
            } else if (CurrentOrder.getCurrentDetailedOrder() != null && CurrentOrder.getCurrentDetailedOrder()!!.isSourcePartner()) {
                // "Партнер" is appended after a comma, like the fixed label. The replace below then
                // capitalises "договор" anywhere in the combined text.
                val tariffValue = getString(R.string.tariff, tariff.caption)!! +
                        ", Партнер"

                if (nameView != null) {
                    nameView.text = tariffValue.replace("договор", "Договор")
                }
            } else {
                if (nameView != null) {
                    nameView.text =
                        getString(R.string.tariff, tariff.caption)
                }
            }
            // Options are joined with a comma and space: two options A and B give "A, B", and an
            // empty list gives an empty text.
            if (optionsView != null) {
                val options = tariff.options
                optionsView.text = options.joinToString(", ")
            }
            // Same division by 100.0 and rouble label as the downtime line, applied to Posadka()
            // for the boarding string.
            if (pickUpView != null) {
                pickUpView.text =
                    getString(
                        R.string.boarding, NumberFormatUtils.formatNumber(
                            tariff.Posadka() / 100.0
                        ), AppSettings.getRoubleLabel(
                            view.context
                        )
                    )
            }
            // Same formatting applied to km() for the traffic string.
            if (moveView != null) {
                moveView.text =
                    getString(
                        R.string.traffic, NumberFormatUtils.formatNumber(
                            tariff.km() / 100.0
                        ), AppSettings.getRoubleLabel(
                            view.context
                        )
                    )
            }
        }
    }

    /**
     * The keys are private, so only newInstance writes these arguments and only onViewCreated
     * reads them.
     */
    companion object Factory {
        private const val ARG_SCALE = "scale.extra"
        private const val ARG_TARIFF = "tariff.extra"

        fun newInstance(fare: Fare, scale: Float?):
                TariffInfoFragment {
            val fragment =
                TariffInfoFragment()
            val args = Bundle()
            args.putSerializable(ARG_TARIFF, fare)
            // The scale key is written only for a non-null scale.
            scale?.let { args.putFloat(ARG_SCALE, it) }
            fragment.arguments = args
            return fragment
        }
    }
}
