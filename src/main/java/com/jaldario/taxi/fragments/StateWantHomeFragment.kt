/*
 * Shows a driver's "want home" status screen, redrawn each time NetworkService calls back through
 * LocationListener with balance, free-ride and activity data. The fragment registers itself as
 * that listener in onResume and clears it in onPause, so updates arrive only while it is resumed.
 * onViewCreated looks up the views and disables the select button until the first update decides
 * its state. The shared WantHomeViewModel picks one of two layouts at inflation and has its
 * parkings cleared when the driver switches the mode off.
 */
package com.jaldario.taxi.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.jaldario.taxi.services.NetworkService
import com.jaldario.taxi.viewmodel.WantHomeViewModel
import com.taptaxi.terminal.R
import app.callback.LocationListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class StateWantHomeFragment : ScalableFragment(), LocationListener {
    /**
     * Koin's sharedViewModel returns the activity-scoped instance, so other fragments in the same
     * activity read and write the same parkings value.
     */
    private val viewModel: WantHomeViewModel by sharedViewModel()

    /**
     * These references stay null until onViewCreated, and every use goes through ?., so a view
     * missing from the chosen layout is skipped rather than throwing.
     */
    private var selectButton: TextView? = null
    private var offButton: TextView? = null
    private var offWrapper: View? = null
    private var quantityText: TextView? = null
    private var quantityTitleText: TextView? = null
    private var mainNoteText: TextView? = null
    private var freeNoteText: TextView? = null
    private var lowBalanceText: TextView? = null

    /**
     * isReady() is checked only when the view is inflated; a later change in the view model does
     * not swap layouts until the view is recreated.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        if (viewModel.isReady()) {
            return inflater.inflate(R.layout.fragment_state_want_home, container, false)
        } else {
            return inflater.inflate(R.layout.fragment_state_want_home_day, container, false);
        }
    }

    /**
     * Each call rewrites text, visibility and enabled state from scratch for the matching case. If
     * active is false, the balance is negative and there are no free rides, no branch matches and
     * the views keep their previous state.
     */
    override fun onLocationUpdate(balance: Double, lowBalance: Boolean, isFreeRide: Boolean, freeRidesCount: Int, rejections: Int, active: Boolean) {
        if (!active) {
            // No balance and no free rides: zero is shown with the reborn note, and selecting is
            // disabled.
            if (balance == 0.0 && freeRidesCount == 0) {
                quantityText?.text = "0"
                selectButton?.text = getString(R.string.want_home_select_btn)
                quantityTitleText?.text = getString(R.string.want_home_free_zero_title)
                mainNoteText?.text = getString(R.string.want_home_free_reborn)

                quantityText?.visibility = View.VISIBLE
                quantityTitleText?.visibility = View.VISIBLE
                mainNoteText?.visibility = View.VISIBLE

                freeNoteText?.visibility = View.GONE
                lowBalanceText?.visibility = View.GONE
                offButton?.visibility = View.GONE
                offWrapper?.visibility = View.GONE

                selectButton?.isEnabled = false

            } else if (balance > 0.0 && freeRidesCount == 0 && lowBalance) {
                // Positive balance flagged low, with no free rides: the balance and low-balance
                // warning are shown, but selecting stays disabled.
                quantityText?.text = "0"
                selectButton?.text = getString(R.string.want_home_select_btn)
                quantityTitleText?.text = getString(R.string.want_home_free_zero_title)
                // toInt() truncates toward zero, so a balance of 149.9 is shown as 149.
                mainNoteText?.text = String.format(
                    getString(R.string.want_home_balance),
                    balance.toInt()
                )
                // The low-balance text is only assigned here and in the active branches; the other
                // inactive branches just hide it.
                lowBalanceText?.text = getString(R.string.want_home_low_balance)

                quantityText?.visibility = View.VISIBLE
                quantityTitleText?.visibility = View.VISIBLE
                mainNoteText?.visibility = View.VISIBLE
                freeNoteText?.visibility = View.VISIBLE
                lowBalanceText?.visibility = View.VISIBLE
                offButton?.visibility = View.GONE
                offWrapper?.visibility = View.GONE

                selectButton?.isEnabled = false
            } else if (balance > 0.0 && freeRidesCount == 0 && !lowBalance) {
                // Positive balance that is not low: the same display without the warning, and
                // selecting is enabled.
                quantityText?.text = "0"
                selectButton?.text = getString(R.string.want_home_select_btn)
                quantityTitleText?.text = getString(R.string.want_home_free_zero_title)
                mainNoteText?.text = String.format(
                    getString(R.string.want_home_balance),
                    balance.toInt()
                )

                quantityText?.visibility = View.VISIBLE
                quantityTitleText?.visibility = View.VISIBLE
                mainNoteText?.visibility = View.VISIBLE
                freeNoteText?.visibility = View.VISIBLE
                lowBalanceText?.visibility = View.GONE
                offButton?.visibility = View.GONE
                offWrapper?.visibility = View.GONE

                selectButton?.isEnabled = true
            } else if (freeRidesCount > 0) {
                // Checked after the balance cases, so any positive free-ride count lands here
                // whatever the balance, e.g. balance 0.0 and freeRidesCount 2 shows "2" with the
                // plural title.
                quantityText?.text = freeRidesCount.toString()
                selectButton?.text = getString(R.string.want_home_select_btn)
                // The count both selects the plural form and fills its format argument.
                quantityTitleText?.text = resources.getQuantityString(
                    R.plurals.want_home_free_title,
                    freeRidesCount,
                    freeRidesCount
                )

                mainNoteText?.text = ""

                quantityText?.visibility = View.VISIBLE
                quantityTitleText?.visibility = View.VISIBLE
                mainNoteText?.visibility = View.GONE
                freeNoteText?.visibility = View.GONE
                lowBalanceText?.visibility = View.GONE
                offButton?.visibility = View.GONE
                offWrapper?.visibility = View.GONE

                selectButton?.isEnabled = true
            }
        } else if (active && isFreeRide) {
            // Once the mode is active, the button label switches to "change" and the off controls
            // become visible.
            quantityText?.text = freeRidesCount.toString()
            selectButton?.text = getString(R.string.want_home_change_btn)
            // A zero count uses the fixed zero title instead of a plural form.
            quantityTitleText?.text = if (freeRidesCount == 0)  getString(R.string.want_home_free_zero_title) else resources.getQuantityString(
                R.plurals.want_home_free_title,
                freeRidesCount,
                freeRidesCount
            )
            mainNoteText?.text = getString(R.string.want_home_enable_free)
            // The auto-disable note embeds the pluralized rejection count, e.g. rejections = 3
            // picks the form for 3 and formats it with 3.
            lowBalanceText?.text = getString(
                R.string.want_home_auto_disable,
                resources.getQuantityString(
                    R.plurals.want_home_rejections,
                    rejections,
                    rejections
                )
            )

            quantityText?.visibility = View.VISIBLE
            quantityTitleText?.visibility = View.VISIBLE
            mainNoteText?.visibility = View.VISIBLE
            freeNoteText?.visibility = View.GONE
            lowBalanceText?.visibility = View.VISIBLE
            offButton?.visibility = View.VISIBLE
            offWrapper?.visibility = View.VISIBLE

            selectButton?.isEnabled = true
        } else if (active && !isFreeRide) {
            quantityText?.text = freeRidesCount.toString()
            selectButton?.text = getString(R.string.want_home_change_btn)
            quantityTitleText?.text = if (freeRidesCount == 0)  getString(R.string.want_home_free_zero_title) else resources.getQuantityString(
                R.plurals.want_home_free_title,
                freeRidesCount,
                freeRidesCount
            )

            mainNoteText?.text = getString(R.string.want_home_enable_fee)
            lowBalanceText?.text = getString(
                R.string.want_home_auto_disable,
                resources.getQuantityString(
                    R.plurals.want_home_rejections,
                    rejections,
                    rejections
                )
            )

            quantityText?.visibility = View.VISIBLE
            quantityTitleText?.visibility = View.VISIBLE
            mainNoteText?.visibility = View.VISIBLE
            freeNoteText?.visibility = View.GONE
            lowBalanceText?.visibility = View.VISIBLE
            offButton?.visibility = View.VISIBLE
            offWrapper?.visibility = View.VISIBLE

            selectButton?.isEnabled = true
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the listener stops callbacks from touching this fragment's views while it is
        // paused.
        NetworkService.getInstance().setLocationListener(null)
    }

    override fun onResume() {
        super.onResume()
        // Registering here means the screen updates only after the service next calls back.
        NetworkService.getInstance().setLocationListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        selectButton = view.findViewById(R.id.btn_select)
        offButton = view.findViewById(R.id.btn_off)
        offWrapper = view.findViewById(R.id.btn_off_wrapper)
        quantityText = view.findViewById(R.id.reminder_quantity)
        quantityTitleText = view.findViewById(R.id.reminder_text_quantity)
        mainNoteText = view.findViewById(R.id.reminder_main_note)
        freeNoteText = view.findViewById(R.id.reminder_free_note)
        lowBalanceText = view.findViewById(R.id.reminder_low_balance)

        // Kept disabled until onLocationUpdate enables it for a case that allows selecting.
        selectButton?.isEnabled = false
        selectButton?.setOnClickListener { view -> onSelectClick(view)}
        offButton?.setOnClickListener { view -> onOffClick(view) }
    }

    /**
     * Clears the want-home setting, sends an empty parking list, resets the shared parkings and
     * finishes the activity with RESULT_OK so the caller receives a result.
     */
    private fun onOffClick(view: View) {
        NetworkService.getInstance().setWantHome(null)
        NetworkService.getInstance().sendWantHomeParkings(intArrayOf(), true)
        viewModel.parkings.value = null
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    /**
     * Any exception from finding the controller or navigating is swallowed, so a failed navigation
     * leaves this screen unchanged.
     */
    private fun onSelectClick(view: View) {
        try {
            val navController = NavHostFragment.findNavController(this@StateWantHomeFragment)
            navController.navigate(
                SelectFragmentActions.selectAction()
            )
        } catch (e: Exception) {
            // Navigation errors are ignored
        }
    }
}
