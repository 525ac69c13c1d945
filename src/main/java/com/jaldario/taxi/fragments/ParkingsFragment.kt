/*
 * Shows the taxi terminal's parking stands as a fixed grid of ParkingInfoView buttons, grouped by
 * the part of each stand name after "::", with paging, a group-switch button and a rush-level
 * banner. onViewCreated builds the grid. onResume starts two timers and registers the fragment as
 * the NetworkService GpsListener; onPause stops and unregisters them. Incoming Parkings go through
 * onParkingsReceived into updateParkings, which caches them, regroups them and rebinds every
 * button. Timer ticks and button clicks also call updateParkings with null to redraw from the
 * cache. The selected group is mirrored into the shared view model's parentId so it outlives this
 * fragment instance.
 */
package com.jaldario.taxi.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.callback.GpsListener
import com.jaldario.log.AppLogger
import com.jaldario.taxi.AppSettings
import com.jaldario.taxi.activities.FreeOrdersActivity
import com.jaldario.taxi.activities.ParkingsActivity
import com.jaldario.taxi.data.DetailedParking
import com.jaldario.taxi.data.Parkings
import com.jaldario.taxi.services.NetworkService
import com.jaldario.taxi.ui.ParkingInfoView
import com.jaldario.taxi.utils.NumberFormatUtils
import com.jaldario.taxi.viewmodel.MainViewModel2
import com.taptaxi.terminal.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.Timer
import java.util.TimerTask
import util.DimenUtils

@SuppressLint("DefaultLocale")
class ParkingsFragment : ScalableFragment(), GpsListener, View.OnClickListener {

    /**
     * Activity-scoped view model shared with the host activity; it carries the day/night flag, the
     * selected group, and the isConfirmed/confirmedData pair that the bridge timer toggles.
     */
    private val viewModel by sharedViewModel<MainViewModel2>()

    private var topTextView: TextView? = null
    /**
     * Grid buttons in row-major order, filled in onViewCreated; slot index = row * columnsCount +
     * column, rowsCount * columnsCount entries in total.
     */
    private var parkingButtons: ArrayList<ParkingInfoView>? = null

    /**
     * Last non-null data received, so redraws triggered by clicks and timers can pass null and
     * reuse it.
     */
    private var parkings: Parkings? = null
    private var topView: View? = null
    /**
     * Zero-based page within the selected group; reset to 0 on new data and on every group change.
     */
    private var pageIndex = 0

    //Таймер для мерганий стоянками
    private var blinkingTimer: Timer? = null
    //Текущее состояние, чтобы мигать по очереди
    private var blinkState: Boolean = false

    private var bridgeBlinkingTimer: Timer? = null

    /**
     * Rebuilt on each updateParkings call; iteration order is the order in which each group key
     * first appears in the stand list.
     */
    private var parkingsByGroup: LinkedHashMap<String, ArrayList<DetailedParking>>? = null
    /**
     * "empty" is both the initial value and the real key of stands whose name has no "::" part, so
     * it can legitimately be selected.
     */
    private var selectedGroup: String = "empty"

    /**
     * The layout is chosen once per view creation, so a later change of isNightMode only shows
     * after the view is recreated.
     */
    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return (if (viewModel.isNightMode) {
            inflater.inflate(R.layout.fragment_parkings, container, false)
        } else {
            inflater.inflate(R.layout.fragment_parkings_day, container, false)
        })
    }

    /**
     * Redraws everything: the banner, the grouping, then the button bindings. It returns early
     * without a cached Parkings or without a context. If the selected group has more stands than
     * fit, only the current page is bound, plus a Next/Return button and possibly a group button.
     */
    @SuppressLint("SetTextI18n")
    private fun updateParkings(newParkings: Parkings?, ctx: Context?) {

        if (newParkings != null) {
            this.parkings = newParkings
        }

        val parkings = this.parkings ?: return

        val context = ctx ?: return
        // The banner shows only for a positive rush level; zero or a negative level hides it with
        // an animation.
        if (parkings.rushLevel > 0) {
            val rushLevelText = getString(
                R.string.rush_hour,
                NumberFormatUtils.formatNumber(parkings.rushLevel.toDouble()),
                AppSettings.getRoubleLabel(context)
            )
            showTopText(rushLevelText)
        } else {
            hideTopView()
        }

        //Общее количество кнопок для стоянок в форме
        val totalBtnNumPerPage = columnsCount * rowsCount

        parkingsByGroup = groupParkings(parkings.parkingsNotNull)
        // Falls back to the first group in map order only when the selection is still "empty" and
        // no stand actually belongs to the "empty" group.
        if (selectedGroup == "empty" && parkingsByGroup?.getOrElse(selectedGroup) { null } == null) {
            parkingsByGroup?.entries?.firstOrNull { it.key != selectedGroup }?.let {
                selectedGroup = it.key
                viewModel.parentId = selectedGroup
            }
        }

        //Обнуляем все кнопки
        for (index in 0 until (parkingButtons?.size ?: 0)) {
            // Every button is reset first, so stands from a previous page or group never linger.
            // The free-slot lookups below treat a button whose text is empty as unused.
            parkingButtons?.get(index)?.bindParking(null, false, false)
            parkingButtons?.get(index)?.setOnClickListener(null)
        }

        parkingsByGroup?.get(selectedGroup)?.let {
            //определение стоянок для UI установка стоянок
            val groupParkings = it
            val groupSize = groupParkings.size
            //Если групп больше одной, то добавляем одну кнопку
            val plus = if (parkingsByGroup?.size == 1) 0 else 1
            // With a 3x4 grid (12 slots) and two groups, up to 11 stands fit without paging; 12
            // stands need pages.
            val parkingsFitOnScreen = groupSize + plus <= totalBtnNumPerPage

            if (!parkingsFitOnScreen) {
                var totalBtnNumPerPageWithoutNextBtn = totalBtnNumPerPage
                totalBtnNumPerPageWithoutNextBtn -= plus//Мы учли кнопку "другие зоны"
                // Per-page capacity = slots - group slot - Next slot. For example, 12 - 1 - 1 =
                // 10, so a 25-stand group shows indices 0-9, 10-19, then 20-24.
                totalBtnNumPerPageWithoutNextBtn--//мы учли кнопку "ещё"
                val startIndex = pageIndex * totalBtnNumPerPageWithoutNextBtn
                val endIndex = (pageIndex + 1) * totalBtnNumPerPageWithoutNextBtn

                var showNext = true

                for (i in startIndex until endIndex) {
                    if (i >= groupSize) { //стоянка закончилась
                        break
                    }

                    val parking = groupParkings[i]

                    val shouldBlink = blinkState &&//состояние мигания
                            parkings.selectedIds?.contains(parking.id) == true//в списке что пришло
                    // Always between 0 and capacity - 1 here, because i starts at pageIndex *
                    // capacity.
                    val positionInPage = (i - pageIndex * totalBtnNumPerPageWithoutNextBtn)
                    if (positionInPage >= 0) {
                        parkingButtons?.getOrNull(positionInPage)?.let {
                            val parkingButton = it
                            parkingButton.bindParking(parking, shouldBlink, parkings.isLimited)
                            parkingButton.setOnClickListener(this)
                        }
                    }

                    // After the loop this is false only if the page's last stand is the group's
                    // last one. For example, page 1 of a 20-stand group with capacity 10 ends at i
                    // = 19, so it shows Return instead of Next.
                    showNext = i != groupSize - 1
                }
                //добавим кнопку "Ещё" или "Вернуться"
                val index = findEmptyButtonIndex()
                // The Next/Return button takes the first slot left empty after binding. If
                // findEmptyButtonIndex returns -1, getOrNull yields null and no button is placed.
                if (showNext) {
                    parkingButtons?.getOrNull(index)?.let {
                        val moreButton = it
                        moreButton.setText(getString(R.string.Next_item))
                        moreButton.setBackgroundResource(R.drawable.menu_next_button)
                        moreButton.setTextColor(ContextCompat.getColor(context, R.color.white))
                        moreButton.setOnClickListener {
                            pageIndex++
                            updateParkings(null, this.context)
                        }
                    }
                } else {
                    parkingButtons?.getOrNull(index)?.let {
                        val moreButton = it
                        moreButton.setText(getString(R.string.Return_item))
                        moreButton.setBackgroundResource(R.drawable.menu_next_button)
                        moreButton.setTextColor(ContextCompat.getColor(context, R.color.white))
                        moreButton.setOnClickListener {
                            pageIndex = 0
                            updateParkings(null, this.context)
                        }
                    }
                }

                //добавим кнопку "Другие зоны"
                if (parkingsByGroup?.size == 2) {
                    // Exactly two groups get a direct switch button; more than two get a button
                    // that opens the activity's group dialog.
                    showOtherGroupButton(context)
                } else if ((parkingsByGroup?.size ?: 0) > 2) {
                    showMoreButton(context)
                }
                return
            }

            // This branch runs only when groupSize + plus <= slots, so with several groups the
            // last slot is guaranteed to stay empty for the group button.
            for (i in 0 until groupSize) {
                val parking = groupParkings[i]
                val shouldBlink = blinkState &&//состояние мигания
                        parkings.selectedIds?.contains(parking.id) == true//в списке что пришло
                parkingButtons?.getOrNull(i)?.let {
                    val parkingButton = it
                    parkingButton.bindParking(parking, shouldBlink, parkings.isLimited)
                    parkingButton.setOnClickListener(this)
                }

            }
            if (parkingsByGroup?.size == 2) {
                showOtherGroupButton(context)
            } else if ((parkingsByGroup?.size ?: 0) > 2) {
                showMoreButton(context)
            }
        }
    }

    /**
     * Puts a shortcut to the one non-selected group on the last slot, if that slot is still empty.
     * Clicking it selects that group, stores it in the view model and redraws from page 0.
     */
    private fun showOtherGroupButton(context: Context) {
        parkingsByGroup?.entries?.forEach { entry ->
            if (entry.key != selectedGroup) {
                val otherMoreButton = lastButtonIfEmpty()
                otherMoreButton?.let {
                    val moreButton = otherMoreButton
                    // Yields [selected group, other group, total free orders of the other group],
                    // used as the three button texts.
                    val groupInfo = getGroupInfo(entry)
                    moreButton.setTexts(
                        groupInfo[0],
                        String.format(getString(R.string.more_domain_t), groupInfo[1]),
                        groupInfo[2]
                    )
                    moreButton.setBackgroundResource(R.drawable.menu_next_button)
                    moreButton.setTextColor(ContextCompat.getColor(context, R.color.white))
                    moreButton.setOnClickListener {
                        selectedGroup = entry.key
                        viewModel.parentId = selectedGroup
                        pageIndex = 0
                        updateParkings(null, this.context)
                    }
                    // This is a non-local return from the function, so at most one group button is
                    // configured.
                    return
                }
            }
        }
    }

    /**
     * Labels the last free slot with the current group; clicking it hands the whole grouping and
     * the current selection to ParkingsActivity.openParkingsDialog.
     */
    private fun showMoreButton(context: Context) {
        lastButtonIfEmpty()?.let { moreButton ->
            moreButton.setTexts(selectedGroup, getString(R.string.more_domain), null)
            moreButton.setBackgroundResource(R.drawable.menu_next_button)
            moreButton.setTextColor(ContextCompat.getColor(context, R.color.white))
            moreButton.setOnClickListener {
                (activity as? ParkingsActivity)?.openParkingsDialog(
                    parkingsByGroup,
                    selectedGroup
                )
            }
        }
    }

    /**
     * Returns the last grid button only when its text is empty, so it never overwrites a bound
     * stand or the Next/Return button.
     */
    private fun lastButtonIfEmpty(): ParkingInfoView? {
        return parkingButtons?.lastOrNull()?.takeIf { it.text?.length() == 0 }
    }

    /**
     * The index counts only the groups other than the selected one, in map order. For example,
     * with keys [A, B, C] and B selected, i = 1 selects C.
     */
    fun selectGroupAt(i: Int) {
        selectedGroup = getGroupNameAt(i)
        viewModel.parentId = selectedGroup
        pageIndex = 0
        updateParkings(null, context)
    }

    /**
     * Linear scan for the first button whose text is empty; -1 when every slot is bound.
     */
    private fun findEmptyButtonIndex(): Int {
        var index = -1
        for (i in 0 until (parkingButtons?.size ?: 0)) {
            if (parkingButtons?.get(i)?.text?.length() == 0) {
                index = i
                break
            }
        }
        return index
    }

    /**
     * Can be called off the main thread, so the work is posted to the UI thread. If the fragment
     * has no activity, the update is dropped. New data always starts again at page 0.
     */
    override fun onParkingsReceived(newParkings: Parkings?) {
        activity?.runOnUiThread {
            pageIndex = 0
            updateParkings(newParkings, context)
        }
    }

    //Обработчик клика
    override fun onClick(view: View?) {
        var parking: DetailedParking? = null
        try {
            // The stand is read from the clicked view's parent; if that parent is not a
            // ParkingInfoView, parking stays null and the click does nothing.
            parking = (view?.parent as? ParkingInfoView)?.getParking()
        } catch (e: Exception) {
            AppLogger.error("Нажали не на ParkingButton", e.toString())
        }
        parking?.let {
            // While offline, a dialog is shown instead of opening the free-orders screen.
            if (!NetworkService.instance.isOnline) {
                (activity as? ParkingsActivity)?.showDialog(
                    0,
                    getString(R.string.No_connection),
                    getString(R.string.No_connection_with_server)
                )
            } else
                try {
                    val intent = Intent(view?.context, FreeOrdersActivity::class.java)
                    intent.putExtra("parking", it)
                    // Started through the host activity with request code 16, so the result
                    // arrives in the activity rather than in this fragment.
                    activity?.startActivityForResult(intent, 16)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
        }
    }

    /**
     * Mirrors onResume: both timers stop and the listener is cleared, so no redraws or data pushes
     * reach a paused fragment.
     */
    override fun onPause() {
        super.onPause()
        stopBlinking()
        stopBridgeTimer()
        NetworkService.instance.setGpsListener(null)
    }

    override fun onResume() {
        super.onResume()
        startBlinking()
        startBridgeTimer()
        NetworkService.instance.setGpsListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the group chosen before the view was recreated (for example after rotation);
        // without a stored value it keeps the current one.
        selectedGroup = viewModel.parentId ?: selectedGroup
        val isLand =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        view.findViewById<View>(R.id.bottom)?.visibility =
            if (!isLand) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.bottom2)?.visibility =
            if (isLand) View.VISIBLE else View.GONE
        val parts = view.findViewById<LinearLayout>(R.id.buttonsLayout)


        val isTablet = resources.getBoolean(R.bool.tablet)

        // All three layouts give 12 slots. rowsCount and columnsCount live in the companion
        // object, so every instance shares them and the last onViewCreated wins.
        if (isLand) {
            if (isTablet) {
                columnsCount = 3
                rowsCount = 4
            } else {
                columnsCount = 4
                rowsCount = 3
            }
        } else {
            columnsCount = 3
            rowsCount = 4
        }

        // Rows get weight 1 each against a weight sum of rowsCount, so they share the height
        // equally; columns do the same within each row.
        parts?.weightSum = rowsCount.toFloat()

        parkingButtons = ArrayList()
        //вертикальное распределение
        for (i in 0 until rowsCount) {
            //горизонтальное распределение
            val layout = LinearLayout(view.context)
            layout.orientation = LinearLayout.HORIZONTAL
            layout.weightSum = columnsCount.toFloat()
            layout.layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0,
                    1.0f
                )

            for (j in 0 until columnsCount) {
                // Each button starts with this fragment as click listener; updateParkings later
                // rebinds or clears it per slot.
                val but = ParkingInfoView(view.context, getScale())
                but.setOnClickListener(this)
                val p =
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                val m = DimenUtils.dpToPx(1.5f)
                p.setMargins(m, m, m, m)
                but.layoutParams = p
                layout.addView(but)
                parkingButtons?.add(but)
            }
            parts?.addView(layout)
        }

        parts?.invalidate()

        topView = view.findViewById(R.id.viewTop)
        topTextView = view.findViewById(R.id.textViewTop)

        // The banner starts hidden so the first positive rush level animates it in.
        topView?.visibility = View.GONE

    }

    //максимально возможное количество стоянок на форме
    companion object {
        private const val maxButtonsTotal = 20
        private const val maxButtonsPerRow = 20

        //количество кнопок вертикально
        private var rowsCount = 4
        //Количество кнопок горизонтально
        private var columnsCount = 3

        //Мигаем ли стоянками
        private const val blinkEnabled = true
        //Период мигания стоянками
        private const val blinkPeriodMs = 300L

        //В каком периоде мигаем мостом
        private const val bridgeBlinkPeriodMs = 300L

    }

    //Запускаем таймер для мигания стоянками
    private fun startBlinking() {
        // The null check makes repeated onResume calls harmless. Ticks run on a timer thread, so
        // every UI change is posted to the UI thread.
        if (blinkEnabled && blinkingTimer == null) {
            AppLogger.debug("Запускаем таймер моргания стоянками")
            blinkingTimer = Timer(
                "blinkingTimer",
                true
            ) //Daemon позволяет умереть таймеру когда умрет приложение
            blinkingTimer?.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    activity?.runOnUiThread {
                        parkings?.let {
                            // updatedAt must be on the elapsedRealtime clock. A fresh update with
                            // selected ids blinks for about 6000 / 300 = 20 ticks.
                            val isNew = SystemClock.elapsedRealtime() - it.updatedAt < 6000
                            val havePayload = ((it.selectedIds?.size ?: 0) > 0)
                            //блинкуем если пришли данные о новых заказах, чтобы погасить нужно после показа ждать
                            if ((isNew && havePayload) || blinkState) {
                                //переключаем состояние
                                blinkState = !blinkState
                                // Redraws from the cache without resetting pageIndex, so blinking
                                // keeps the page the user is on.
                                updateParkings(parkings, context)

                            }
                        }
                    }
                }
            }, 0, blinkPeriodMs)
        }
    }

    private fun stopBlinking() {
        if (blinkingTimer != null) {
            AppLogger.debug("Убиваем таймер моргания стоянками, так как форма закрывается")
            blinkingTimer?.cancel()
            blinkingTimer?.purge()
            // A cancelled Timer cannot take new tasks, so clearing the reference lets
            // startBlinking create a fresh one on the next resume.
            blinkingTimer = null
        }
    }

    private fun startBridgeTimer() {
        if (bridgeBlinkingTimer == null) {
            AppLogger.debug("Запускаем таймер моргания мостом")
            bridgeBlinkingTimer = Timer(
                "bridgeBlinkingTimer",
                true
            ) //Daemon позволяет умереть таймеру когда умрет приложение
            bridgeBlinkingTimer?.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    (activity as? ParkingsActivity)?.let { parkingsActivity ->
                        parkingsActivity.runOnUiThread {
                            // Runs only while the host is a ParkingsActivity, and reads the bridge
                            // state from that activity's bridgeService.
                            val isNew =
                                SystemClock.elapsedRealtime() - parkingsActivity.bridgeService.serverTime < 6000
                            val canSend = parkingsActivity.bridgeService.freeOrderCount > 0
                            // Same toggle pattern as the parking blink. It needs a bridge packet
                            // within the last 6000 ms and at least one free bridge order. It is
                            // toggled once more after that so it ends false.
                            if ((isNew && canSend) || viewModel.isConfirmed) {
                                viewModel.isConfirmed = !viewModel.isConfirmed
                                // Posts true on every toggle so observers re-read isConfirmed; the
                                // posted value itself carries no state.
                                viewModel.confirmedData.setValue(true)
                            }
                        }
                    }
                }
            }, 0, bridgeBlinkPeriodMs)
        }
    }

    private fun stopBridgeTimer() {
        if (bridgeBlinkingTimer != null) {
            AppLogger.debug("Убиваем таймер моргания мостом, так как форма закрывается")
            bridgeBlinkingTimer?.cancel()
            bridgeBlinkingTimer?.purge()
            bridgeBlinkingTimer = null
        }
    }

    /**
     * Two passes: first the distinct group keys in first-seen order, then one filter per key. For
     * names "A::N", "B", "C::N" the result is N -> [A::N, C::N], empty -> [B]. A null list gives
     * an empty map.
     */
    private fun groupParkings(parkings: ArrayList<DetailedParking>?): LinkedHashMap<String , ArrayList<DetailedParking>> {
        val result = LinkedHashMap<String , ArrayList<DetailedParking>>()
        //Группа стоянки задаётся второй частью имени после "::"
        val keys = ArrayList<String>()
        parkings.orEmpty().forEach {
            val parts = it.name.split("::")
            // Only the second segment counts, so "X::North::Y" is grouped under North.
            val key = if (parts.size > 1) parts[1] else "empty"
            if (!keys.contains(key)) {
                keys.add(key)
            }
        }

        keys.forEach { value ->
            val groupedParking = ArrayList(parkings.orEmpty().filter {
                val parts = it.name.split("::")
                value == if (parts.size > 1) parts[1] else "empty"
            })
            result[value] = groupedParking
        }

        return result
    }

    /**
     * Maps a position among the non-selected groups to a group name; an out-of-range index prints
     * the stack trace and falls back to "empty".
     */
    private fun getGroupNameAt(index: Int): String {
        // Получаем список ключей карты, кроме выбранной группы
        val keys = parkingsByGroup?.entries?.filter { it.key != selectedGroup }?.map { it.key }
        // Возвращаем значение в позиции index
        return try {
            keys.orEmpty()[index]
        } catch (e: Exception) {
            e.printStackTrace()
            return "empty"
        }
    }

    /**
     * The free-order count is the sum over the group's stands; for example, stands with 2, 0 and 3
     * free orders give "5".
     */
    private fun getGroupInfo(entry: MutableMap.MutableEntry<String, ArrayList<DetailedParking>>) =
        arrayOf(
            selectedGroup,
            entry.key,
            entry.value.sumOf { it.freeOrders }.toString()
        )

    /**
     * Only starts when the banner is visible. It collapses vertically toward the top edge over 300
     * ms and becomes GONE when the animation ends.
     */
    private fun hideTopView() {
        if (topView?.visibility == View.VISIBLE) {
            val anim = ScaleAnimation(
                1f,
                1f,
                1f,
                0f,
                Animation.RELATIVE_TO_SELF,
                1f,
                Animation.RELATIVE_TO_SELF,
                0f
            )

            anim.duration = 300

            anim.repeatCount = 0
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    topView?.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }

            })
            topView?.startAnimation(anim)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showTopText(text: String) {
        // The text is always refreshed, so a changed rush level updates an already visible banner
        // without animating again.
        topTextView?.text = text
        if (topView?.visibility != View.VISIBLE) {
            // Grows vertically from the top edge over 300 ms; the banner becomes VISIBLE only when
            // the animation ends.
            val anim = ScaleAnimation(
                1f,
                1f,
                0f,
                1f,
                Animation.RELATIVE_TO_SELF,
                1f,
                Animation.RELATIVE_TO_SELF,
                0f
            )

            anim.duration = 300

            anim.repeatCount = 0
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    topView?.visibility = View.INVISIBLE
                }

                override fun onAnimationEnd(animation: Animation?) {
                    topView?.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }

            })
            topView?.startAnimation(anim)
        }
    }
}
