/*
 * Shows a list of parkings and lets the user toggle a selection that is held in a shared
 * WantHomeViewModel, then sends that selection through NetworkService. On view creation it reads
 * the server's parkings, selected names and remaining count, seeds the view model with
 * filterParkings, and attaches an adapter whose taps toggle items. An observer on
 * viewModel.parkings keeps the proceed button, the drop button and the adapter's checked items in
 * step with the selection. Proceed sets names, then ids, then sends, and finishes the activity
 * with RESULT_OK.
 */
package com.jaldario.taxi.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaldario.taxi.activities.WantHomeActivity
import com.jaldario.taxi.data.DetailedParking
import com.jaldario.taxi.data.Parkings
import com.jaldario.taxi.services.NetworkService
import com.jaldario.taxi.ui.ParkingCallback
import com.jaldario.taxi.ui.ParkingsHomeAdapter
import com.jaldario.taxi.viewmodel.WantHomeViewModel
import com.taptaxi.terminal.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ParkingsWantHomeFragment : ScalableFragment() {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the selection outlives this
     * fragment's view.
     */
    private val viewModel: WantHomeViewModel by sharedViewModel()

    /**
     * Setting null fires the observer, which disables drop and leaves proceed enabled only if the
     * server had a selection.
     */
    private fun onDropClick(it: View) {
        // Clear selection
        viewModel.parkings.value = null
    }

    private fun onProceedClick(
        serverSelected: List<String>?,
        it: View
    ) {
        val parkings: List<DetailedParking>? = viewModel.parkings.value

        // The error appears only when both selections are empty; an empty local selection with a
        // server one still proceeds and sends empty lists.
        if (parkings.isNullOrEmpty() && serverSelected.isNullOrEmpty()) {
            (activity as? WantHomeActivity)?.showErrorDialog()
        } else {
            // Names and ids come from the same list in the same order, and a null list becomes an
            // empty one.
            NetworkService.getInstance().setSelectedNames(parkings?.map { parking -> parking.name } ?: emptyList())
            // The flag is true when the server already held a selection at view creation.
            NetworkService.getInstance().setSelectedIds(parkings?.map { parking -> parking.id }?.toIntArray() ?: intArrayOf(), !serverSelected.isNullOrEmpty())
            NetworkService.getInstance().sendSelection()
            // If the fragment is detached, activity is null and both calls are skipped.
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    private fun updateAdapter(parkingList: RecyclerView, parkings: List<DetailedParking>?) {
        val adapter = parkingList.adapter
        if (adapter is ParkingsHomeAdapter) {
            adapter.setCheckedParkings(parkings ?: emptyList())
        }
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Both layouts are read for the same view ids; any id missing from the chosen layout
        // yields null, and that part is skipped.
        return if (viewModel.isReady()) {
            inflater.inflate(R.layout.fragment_parkings_want_home, container, false)
        } else {
            inflater.inflate(R.layout.fragment_parkings_want_home_day, container, false)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val amount: Int = NetworkService.getInstance().getRemainedWH().toInt()
        // For example, a remaining count of 0 with no server selection gives the pay label on
        // proceed.
        val free = amount > 0

        val parkings: Parkings? = Parkings(NetworkService.getInstance().parkings)
        val serverSelected: List<String>? = NetworkService.getInstance().selectedNames

        val parkingList: RecyclerView? = view.findViewById(R.id.parking_list)
        val proceedBtn: TextView? = view.findViewById(R.id.btn_proceed)
        val dropBtn: TextView? = view.findViewById(R.id.btn_drop)

        // Disable buttons initially
        proceedBtn?.isEnabled = false
        dropBtn?.isEnabled = false

        dropBtn?.setOnClickListener { onDropClick(it) }
        proceedBtn?.setOnClickListener { onProceedClick(serverSelected, it) }

        proceedBtn?.text = getString(if (!free && serverSelected.isNullOrEmpty()) R.string.want_home_proceed_pay_btn else R.string.want_home_proceed_btn)

        if (parkings != null) {
            // The same query is made twice: once to filter against the server names, and once to
            // build the adapter's list.
            val avail = parkings.getNewParkings(0, 10000)
            viewModel.filterParkings(avail, serverSelected)

            // Taps go to the view model, and the observer feeds the new selection back to the
            // adapter.
            parkingList?.adapter = ParkingsHomeAdapter(parkings.getNewParkings(0, 10000), viewModel.isReady(), object : ParkingCallback {
                override fun onParkingSelected(item: DetailedParking) {
                    viewModel.toggleParking(item)
                }
            })

            // LiveData delivers any value already held when the view becomes active, so the
            // buttons disabled above are recomputed right away.
            viewModel.parkings.observe(viewLifecycleOwner) { parkings ->
                // Proceed is enabled when the local selection differs from the server one,
                // or when the local selection is empty while the server still has one.

                proceedBtn?.isEnabled = if (parkings.isNullOrEmpty()) !serverSelected.isNullOrEmpty() else viewModel.isChanged(serverSelected, parkings)

                // Update drop button
                dropBtn?.isEnabled = !parkings.isNullOrEmpty()

                // Update adapter
                parkingList?.post {
                    // post defers the update to a later pass on the UI thread, outside the current
                    // observer callback.
                    if (parkingList != null) {
                        updateAdapter(parkingList, parkings)
                    }
                }
            }
        }
    }
}
