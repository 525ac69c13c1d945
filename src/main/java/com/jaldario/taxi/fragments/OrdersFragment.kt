/*
 * Shows a scrolling list of orders fetched through the shared NetworkService and keeps it
 * refreshed while the fragment is resumed. onResume registers the fragment as items and location
 * listener and calls scheduleRequest, which sends a request and arms a Timer that re-requests with
 * force set after viewModel.pollingIntervalMillis. Responses arrive in onItemsLoaded, which merges
 * the packets on the UI thread, guarded by didSendRequest and didReadResponse, and hands them to
 * showOrders for sorting and a DiffUtil update of the adapter. onPause unregisters both listeners
 * and cancels the timer, and a tap opens OrderActivity at most once until the next resume.
 */
package com.jaldario.taxi.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemsListener
import com.jaldario.data.DetailedOrderWrapper
import com.jaldario.data.areSameOrders
import com.jaldario.data.markOrders
import com.jaldario.data.unwrapOrders
import com.jaldario.location.GpsPosition
import com.jaldario.taxi.AppSettings
import com.jaldario.taxi.activities.OrderActivity
import com.jaldario.taxi.activities.ParkingsActivity
import com.jaldario.taxi.common.OrderIdRegistry
import com.jaldario.taxi.data.DetailedOrder
import com.jaldario.taxi.net.packets.OrderListPacket
import com.jaldario.taxi.services.NetworkService
import com.jaldario.taxi.ui.OrderAdapter
import com.jaldario.taxi.ui.SpacingItemDecoration
import com.jaldario.taxi.utils.OrderItemStyler
import com.jaldario.taxi.utils.UiUtils
import com.jaldario.taxi.viewmodel.MainViewModel2
import com.jaldario.utils.OrderDiffCallback
import com.taptaxi.terminal.R
import util.DimenUtils
import gps.LocationListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.Collections
import java.util.Timer
import java.util.TimerTask

@Suppress("DEPRECATION")
class OrdersFragment : ScalableFragment(), ItemsListener, LocationListener {
    /**
     * Layout manager state captured by saveListState, written to the bundle under "selected" and
     * reapplied by restoreListState after view state is restored.
     */
    private var savedLayoutState: Parcelable? = null
    private var loadingText: TextView? = null
    private var loadingProgress: ProgressBar? = null
    private var listView: RecyclerView? = null

    private var adapter: OrderAdapter? = null

    private var refreshTimer: Timer? = null
    private val viewModel: MainViewModel2 by sharedViewModel()
    /**
     * Set by scheduleRequest; onItemsLoaded ignores responses until it is true.
     */
    private var didSendRequest = false
    /**
     * Becomes true once a packet completes the response set; while true, further onItemsLoaded
     * calls are dropped until the timer callback clears it.
     */
    private var didReadResponse = false

    /**
     * Blocks repeated taps from launching OrderActivity more than once; cleared in onResume.
     */
    private var orderPending: Boolean = false

    private fun restoreListState() {
        val state = savedLayoutState ?: return
        // Posting runs the restore on a later pass of the view's message queue rather than
        // directly inside onViewStateRestored.
        listView?.post {
            listView?.layoutManager?.onRestoreInstanceState(state)
        }
    }

    private fun saveListState() {
        savedLayoutState = listView?.layoutManager?.onSaveInstanceState()
    }

    @Synchronized
    @SuppressLint("NotifyDataSetChanged")
    private fun showOrders(list: List<DetailedOrder>?) {
        // A null or empty list hides the list, shows the No_orders text and clears the adapter.
        if (list == null || list.isEmpty()) {
            loadingText?.visibility = View.VISIBLE
            loadingText?.setText(R.string.No_orders)
            loadingProgress?.visibility = View.GONE
            listView?.visibility = View.GONE
            adapter?.orders = emptyList()

            adapter?.notifyDataSetChanged()
            return
        }

        loadingText?.visibility = View.GONE
        loadingProgress?.visibility = View.GONE
        listView?.visibility = View.VISIBLE
        val currentPoint = NetworkService.getInstance().currentGeoPoint
        val takenOrders = OrderIdRegistry.ids
        val comparator = OrderItemStyler.CurrentOrderComparator(takenOrders, currentPoint, true)
        // Sorts the caller's list in place, so it must be mutable; the comparator gets the ids
        // from OrderIdRegistry and the current geo point.
        Collections.sort(list, comparator) // Sort in-place
        val isLandscapeMode = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Previous orders without their wrappers, used both to mark the new entries and for the
        // change check below.
        val oldList: List<DetailedOrder> = adapter?.orders?.unwrapOrders() ?: emptyList()
        Log.e("RnD-5473","Показываем список старый "+oldList)
        val ordersList = ArrayList<DetailedOrderWrapper>()
        ordersList.addAll(list.markOrders(oldList))
        // In portrait a wrapper with a null order is appended, so the adapter holds one item more
        // than the list; for example 3 orders give 4 items.
        if (!isLandscapeMode) ordersList.add(DetailedOrderWrapper(null, false, 1))
        Log.e("RnD-5473","Показываем список новый "+ordersList)

        // The size check catches a rotation that adds or drops the trailing null-order entry even
        // when the orders themselves match.
        if (!list.areSameOrders(oldList) || adapter?.orders?.size != ordersList.size) {
            // Calculate the diff and dispatch updates
            val oldOrders = adapter?.orders ?: emptyList()
            // The diff is computed against the old wrappers before the adapter's list is replaced,
            // then dispatched so only changed rows are updated.
            val diffResult =
                androidx.recyclerview.widget.DiffUtil.calculateDiff(OrderDiffCallback(oldOrders, ordersList))
            adapter?.orders = ordersList
            adapter?.let { diffResult.dispatchUpdatesTo(it) }
            Log.e("RnD-5473","Показываем список сменили")
        }
    }

    private fun scheduleRequest(lastOrderId: Int, force: Boolean) {
        didSendRequest = true

        val networkService = NetworkService.getInstance()
        // Ids of the orders already shown are sent comma separated, skipping the null-order
        // wrapper; ids 5 and 9 give "5,9".
        val myOrders = (adapter?.orders ?: emptyList()).mapNotNull { basket -> basket.order }
        networkService.requestOrders(lastOrderId, force, myOrders.joinToString(",") { it.id.toString() })
        // Any earlier timer is cancelled so only one polling chain runs at a time.
        refreshTimer?.apply {
            cancel()
            purge()
            refreshTimer = null
        }
        refreshTimer = Timer()
        refreshTimer?.schedule(object : TimerTask() {
            override fun run() {
                // Hands off to the UI thread and, only while resumed, clears the read flag, then
                // re-requests with force set, and reschedules itself every pollingIntervalMillis.
                activity?.runOnUiThread {
                    if (!isResumed) return@runOnUiThread
                    didReadResponse = false
                    scheduleRequest(lastOrderId, true)
                }
            }
        }, viewModel.pollingIntervalMillis)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Picks the night or day layout from the shared view model.
        return if (viewModel.isNightMode)
            inflater.inflate(R.layout.fragment_orders, container, false)
        else
            inflater.inflate(R.layout.fragment_orders_day, container, false)
    }

    /**
     * Asks the host for the GPS permission only when it is a ParkingsActivity.
     */
    override fun onGpsLost(last: GpsPosition?) {
        (activity as? ParkingsActivity)?.onPermissionRequired("GPS")
    }

    override fun onLocationUpdated(position: GpsPosition?) {}

    override fun onStateChanged() {}

    override fun onPause() {
        super.onPause()

        // Unregistering stops callbacks while paused, and cancelling the timer ends the polling
        // chain until onResume starts a new one.
        NetworkService.getInstance().setListener(null)
        NetworkService.getInstance().removeLocationListener(this)
        refreshTimer?.cancel()
        refreshTimer?.purge()
    }

    override fun onResume() {
        super.onResume()

        orderPending = false
        NetworkService.getInstance().setListener(this)
        NetworkService.getInstance().addLocationListener(this)
        // Starts a fresh chain with id -1 and force false; later timer runs reuse -1 with force
        // true.
        scheduleRequest(-1, false)

        // Rebinds every row; a failure on one row is printed and the loop goes on.
        adapter?.orders?.forEachIndexed { index, _ -> try {
            adapter?.notifyItemChanged(index)
        } catch (e: Exception) {
            e.printStackTrace()
        } }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("didSendRequest", didSendRequest)
        outState.putBoolean("didReadResponse", didReadResponse)
        saveListState()
        outState.putParcelable("selected", savedLayoutState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView = view.findViewById(R.id.listView)
        loadingText = view.findViewById(R.id.loadingText)
        loadingProgress = view.findViewById(R.id.loadingProgress)

        try {
            loadingText?.typeface = UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", view.context)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Adds the 6 dp spacing only when the RecyclerView has no decoration yet, so it is not
        // stacked.
        if (listView?.itemDecorationCount == 0)
            listView?.addItemDecoration(SpacingItemDecoration(DimenUtils.dpToPx(6), 1))

        // The click handler is ignored while orderPending is set, otherwise it sets the flag and
        // opens the order.
        adapter = OrderAdapter(emptyList(), true, getScale(), DetailedOrder.OrderType.freeOrder, AppSettings.isNightMode(view.context), false) { order ->
            if (orderPending)
                return@OrderAdapter
            orderPending = true
            val intent = Intent(view.context, OrderActivity::class.java)
            intent.putExtra("order", order)
            intent.putExtra("order_type", DetailedOrder.OrderType.freeOrder)
            intent.putExtra("partOfManyOrders", true)
            // Request code 18; the result goes to the host activity, not to this fragment.
            activity?.startActivityForResult(intent, 18)
        }
        listView?.adapter = adapter

        loadingText?.let { UiUtils.setSingleLineMarquee(it) }
    }

    override fun onViewStateRestored(inState: Bundle?) {
        super.onViewStateRestored(inState)
        // Without a bundle both flags reset to false.
        didSendRequest = inState?.getBoolean("didSendRequest") ?: false
        didReadResponse = inState?.getBoolean("didReadResponse") ?: false
        savedLayoutState = inState?.getParcelable("selected")
        restoreListState()
    }

    override fun onItemsLoaded(response: List<OrderListPacket>?) {
        activity?.runOnUiThread {
            // Drops responses that arrive before this fragment sent a request or after a full set
            // was already read.
            if (!didSendRequest || didReadResponse) return@runOnUiThread
            val list = ArrayList<DetailedOrder>()
            response?.forEach {
                list.addAll(it.list)
                // The read flag ends up with the last packet's value: true when its link is "0" or
                // equals the packet count, such as link "3" among 3 packets.
                didReadResponse = it.link == "0" || it.link == response.size.toString()
            }
            // Passes an ArrayList, which showOrders sorts in place.
            showOrders(list)
        }
    }
}
