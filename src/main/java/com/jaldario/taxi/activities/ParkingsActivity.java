/*
 * Runs the taxi driver's main screen: a parkings or orders list fragment, a shift switch tied to
 * the NetworkService online state, buttons for pre-orders, bridge orders and the main menu, and a
 * flexible Play Core in-app update. onCreate sets up logging, binds and styles the views,
 * subscribes to EventBus, starts the update check and observes listModeLiveData to swap fragments.
 * onResume registers this activity as NetworkService's program and status listener and onPause
 * clears both, so showStateMessage restyles the switch only while the screen is in front. Dialogs
 * are shown by numeric id and answered in onDialogButton, and results from the menu and orders
 * screens come back through onActivityResult.
 */
package com.jaldario.taxi.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import app.callback.Checkable2;
import app.event.Event;
import app.event.EventBus;
import app.event.RecreateEvent;
import util.DimenUtils;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.jaldario.crypt.CipherFactory;
import com.jaldario.crypt.CipherImpl;
import com.jaldario.log.AppLogger;
import com.jaldario.taxi.FeatureFlags;
import com.jaldario.taxi.activities.startcarshift.DriverSelectActivity;
import com.jaldario.taxi.bridge.activities.BridgeOrdersActivity;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.bridge.services.BridgeServiceConnection;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.data.DetailedParking;
import com.jaldario.taxi.fragments.OrdersFragment;
import com.jaldario.taxi.fragments.ParkingsFragment;
import com.jaldario.taxi.program.CurrentOrder;
import com.jaldario.taxi.program.ProgramController;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.services.TaximeterService;
import com.jaldario.taxi.ui.CheckableImageView;
import com.jaldario.taxi.ui.DialogSpec;
import com.taptaxi.terminal.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.crypto.Cipher;

/**
 * Acts as its own listener for the shift switch, the alert text and NetworkService callbacks, and
 * as Checkable2 it reports whether list mode is on.
 */
public class ParkingsActivity
    extends ParkingsKtActivity
    implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, Checkable2,
    NetworkService.ProgramListener, NetworkService.StatusListener {

  /**
   * Request code handed to the flexible update flow started in onCreate.
   */
  private static final int UPDATE_REQUEST_CODE = 555;

  /**
   * View references bound in onCreate; every method that restyles them assumes onCreate has
   * already run.
   */
  private SwitchCompat shiftSwitch;
  private TextView alertText;
  private TextView listPreButton;
  private TextView listBridgeButton;
  private TextView notificationText;
  private ImageView notificationShape;

  /** Indicator for shift is not open. */
  private boolean isShiftNotOpened;

  // Обработка диалоговых окон.
  private static final int DIALOG_EXIT = 1;

  /**
   * Dialog id used by openParkingsDialog and checked in onDialogButton, which forwards the chosen
   * index to parkingsFragment.
   */
  private static final int DIALOG_PARKINGS = 4;

  /**
   * Kept in a field so onDialogButton can reach it; it stays null until onCreate creates it.
   */
  private ParkingsFragment parkingsFragment;
  /**
   * Created in onCreate; onDestroy, onResume and showUpdateReadySnackbar check it for null before
   * use.
   */
  private AppUpdateManager appUpdateManager;

  /**
   * Вызов фрагмента диалогового окна выхода из программы.
   */
  private void showExitDialog() {
    // The three buttons are handled in onDialogButton: positive calls closeApp, neutral only
    // finishes this activity, negative leaves the dialog with no action.
    final DialogSpec dlgcfg = new DialogSpec();
    dlgcfg.setTitle(getString(R.string.Exit));
    dlgcfg.setMessage(getString(R.string.Are_you_sure_you_want_to_exit_question));
    dlgcfg.setIcon(R.drawable.icon);
    dlgcfg.setPositiveButton(getString(R.string.Exit));
    dlgcfg.setNeutralButton(getString(R.string.Collapse));
    dlgcfg.setNegativeButton(getString(R.string.Cancel));
    showDialog(DIALOG_EXIT, dlgcfg);
  }

  /**
   * Shows the tutorial overlay; its try button hides it again through hideTutorial. onCreate calls
   * this only when consumeListOpen returns true.
   */
  private void showTutorial() {
    final View view = findViewById(R.id.tutorial);
    view.setVisibility(View.VISIBLE);
    final View try_button = findViewById(R.id.tutorial_try);
    try_button.setOnClickListener(v -> hideTutorial(view, v));
  }

  /**
   * Request code 8 lets onActivityResult react to the menu's result codes 1 (closeApp) and 22
   * (exitToIntro). A launch failure is printed and swallowed, so the screen stays as it is.
   */
  private void openMainMenu() {
    try {
      startActivityForResult(new Intent(this, MainMenuActivity.class), 8);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A count of zero or less hides the badge; otherwise the badge shows the number, e.g. a
   * pre-order limit of 3 shows "3".
   */
  private void updateNotificationCount(final int count) {
    if (count <= 0) {
      hideNotification();
      return;
    }
    notificationText.setVisibility(View.VISIBLE);
    notificationShape.setVisibility(View.VISIBLE);
    notificationText.setText(String.valueOf(count));
  }

  // Обмен событиями между активити через издателя событий EventBus.
  private void subscribeToEvents(){
    // Events arrive on the main thread, so onBusEvent can call recreate directly; the subscription
    // is kept in disposables.
    disposables.add(EventBus.observe()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onBusEvent)
    );
  }

  private void exitToIntro() {
    // The model switches to the bridge before the intro starts. finish() then keeps Back from
    // returning here. The taxi program ends, so the start screen opens the bridge login instead of
    // this screen again.
    getParkingViewModel().switchToBridge();
    ProgramController.stopAll(this, false);
    startActivity(IntroActivity.createIntent(this, false));
    finish();
  }

  /**
   * Exposes the bridge connection held by the base activity to other callers.
   */
  public BridgeServiceConnection getBridgeService() {
    return bridgeService;
  }

  /**
   * The bridge callbacks all end in updateMenuButton, so the bridge button label and colour follow
   * connection and order changes.
   */
  @Override
  public void onBridgeReady() {
    updateMenuButton();
  }

    @Override
  protected void onOrdersLoaded(BridgeOrder[] orders, DetailedOrder.OrderType type) {
    updateMenuButton();
  }

  @Override
  protected void onOrdersFailed() {
    updateMenuButton();
  }

  /**
   * Builds the label from the Bridge string and, while connected, the free order count on a new
   * line plus the limit in brackets when the limit is positive. Example: 2 free orders and a limit
   * of 5 give the Bridge string, then "2 (5)" on the next line. When not connected the label is
   * the bare string and the background is the day or night default.
   */
  private void updateMenuButton() {
    String text = getString(R.string.Bridge);
    int bg = com.jaldario.taxi.AppSettings.isNightMode(this) ? R.drawable.main_menu_btn_night : R.drawable.main_menu_btn_day;
    if (bridgeService.isConnected()) {
      int count = bridgeService.getFreeOrderCount();
      text += "\n" + count;
      // Background choice while connected: free orders present gives the standard button if
      // confirmed, or the pink one if not; no free orders and a status other than "OK" gives the
      // red button; otherwise the default stays.
      if (count > 0) bg = getParkingViewModel().isConfirmed ? (com.jaldario.taxi.AppSettings.isNightMode(this) ? R.drawable.menu_st_button : R.drawable.menu_st_button_light) : R.drawable.menu_pink_button;
      else if (!bridgeService.getConnectionStatus().equals("OK")) bg = R.drawable.menu_red_button;
      int fCount = bridgeService.getFreeOrderLimit();
      if (fCount > 0) text += " (" + fCount + ")";

      // The badge follows the pre-order limit only while connected; when disconnected it keeps
      // whatever state it last had.
      updateNotificationCount(bridgeService.getPreOrderLimit());
    }
    listBridgeButton.setText(text);
    listBridgeButton.setBackgroundResource(bg);
  }

  /**
   * Only the pre-orders button is toggled here: it is enabled when NetworkService reports its
   * current connection state as online.
   */
  private void updateSwitchEnabled() {

      final boolean isGpsAvailable =
            NetworkService.isOnline(
                    NetworkService.getInstance().getConnectionState());
    listPreButton.setEnabled(isGpsAvailable);
  }

  /**
   * Завершение программы с закрытием всех работающих служб. Вызывается при подтверждении выхода в
   * диалоге.
   */
  private void closeApp() {
    // stopAll runs before finishAffinity, so services are stopped before the activities of this
    // task close; any exception is printed and the app is not closed.
    try {
      ProgramController.stopAll(this, false);
      finishAffinity();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected int getLayoutResId() {
    return getLayoutId();
  }
  
  /**
   * The layout is picked from the night-mode setting each time it is asked for, so a recreated
   * activity inflates the variant for the current mode.
   */
  private int getLayoutId() {
      if (com.jaldario.taxi.AppSettings.isNightMode(this)) {
        return R.layout.activity_parkings;
      } else {
        return R.layout.activity_parkings_day;
      }
  }

  @Override
  protected boolean shouldShowLogo() {
    return false;
  }

/**
 * GONE rather than INVISIBLE, so the badge takes no space. onCreate calls this last, so the badge
 * starts hidden until updateMenuButton sees a positive pre-order limit.
 */
private void hideNotification() {
  notificationText.setVisibility(View.GONE);
  notificationShape.setVisibility(View.GONE);
}

  // Переключатель смены доступен, только если статус программы не -1 и не 9.
  private boolean isShiftSwitchAvailable() {
      // Read from NetworkService on every call, never cached, so callers see the current status.
      final byte programStatus = NetworkService.getInstance().getProgramStatus();
      return programStatus != -1 && programStatus != 9;
  }

  // Обработчики InstallStateUpdatedListener().

  /** Listens to flexible update. */
  private final InstallStateUpdatedListener installStateListener =
      this::onInstallStateChanged;

  /**
   * Only the DOWNLOADED state shows the snackbar; other install states are ignored. The listener
   * is held in one field so register and unregister refer to the same object.
   */
  private void onInstallStateChanged(InstallState state) {
    if (state.installStatus() == InstallStatus.DOWNLOADED) {
      showUpdateReadySnackbar();
    }
  }

  // Обработчики нажатий.

  private void onMenuClick(final View rootView) {
    openMainMenu();
  }

  /**
   * Acts only when the current value is exactly FALSE; a null value (not yet set) or TRUE leaves
   * it alone. The LiveData change triggers the fragment swap observed in onCreate, and setListMode
   * passes the choice to the view model.
   */
  private void onListModeClick(final View rootView) {
    if (Boolean.FALSE.equals(getParkingViewModel().listModeLiveData.getValue())) {
      getParkingViewModel().listModeLiveData.setValue(true);
      getParkingViewModel().setListMode(true);
    }
  }

  /**
   * Mirror of onListModeClick: only a current TRUE switches to grid mode, and null is ignored.
   */
  private void onGridModeClick(final View rootView) {
    if (Boolean.TRUE.equals(getParkingViewModel().listModeLiveData.getValue())) {
      getParkingViewModel().listModeLiveData.setValue(false);
      getParkingViewModel().setListMode(false);
    }
  }

  /**
   * A positive delay from NetworkService shows dialog 6 with a pre-order timer instead of opening
   * the list. Otherwise OrdersActivity opens with the preOrder type under request code 16, and a
   * RESULT_OK result is passed to processOrderResult in onActivityResult.
   */
  private void onPreOrdersClick(final View rootView) {

    long deltaTime =
          NetworkService.getInstance().getPreOrdersDelay();
    AppLogger.info("Предварительные заказы, осталось времени - " + deltaTime);
    if (deltaTime > 0) {
      showDialog(6, new DialogSpec().setMessage(getString(R.string.Too_many_requests)).setPreTimer(true)
          .setPositiveButton(getString(android.R.string.ok)));
    } else {
      Intent intent = new Intent(this, OrdersActivity.class);
      intent.putExtra("order_type", DetailedOrder.OrderType.preOrder);
      startActivityForResult(intent, 16);
    }
  }

  private void onBridgeClick(final View rootView) {
    // Opened without a result, marked with source "taxi"; the bridge button state is refreshed by
    // the bridge callbacks, not by a returned result.
    startActivity(new Intent(this, BridgeOrdersActivity.class).putExtra("source", "taxi"));
  }

  @Override
  public void refreshData() {
    getParkingViewModel().markExpired();
  }

  @Override
  protected boolean isBridgeMode() {
    // the outer bridge program runs (repository.isBridgeMode), as on the other screens' bridge mode
    return getParkingViewModel().isBridgeMode();
  }

  /**
   * NetworkService status callback that restyles the alert and the shift switch. Example: red
   * colour, No_GPS message and program status 5 leave the switch unchecked, disabled and showing
   * the no-connect text; the final block then shows it and reattaches the listener while it stays
   * disabled.
   */
  @Override
  public void showStateMessage(final int message, final int color) {
    updateSwitchEnabled();
    alertText.setText(message);
    // onClick only reacts to taps on the alert while this is true, i.e. while the shown message is
    // the shift-not-opened one.
    isShiftNotOpened = message == R.string.Shift_is_not_opened;

    // The red colour forces the switch off and disables it; the alert gets the disabled colour
    // rather than red.
    if (R.color.red == color) {
      alertText.setBackgroundColor(ContextCompat.getColor(this, R.color.disabled_switch));

      shiftSwitch.setBackgroundResource(R.drawable.main_menu_btn_red);

      if (message == R.string.No_GPS_no_orders || message == R.string.No_GPS) {
        shiftSwitch.setText(R.string.parking_switch_text_no_connect);
      } else {
        shiftSwitch.setText(R.string.parking_switch_text_off);
      }

      shiftSwitch.setTextColor(ContextCompat.getColor(this, R.color.almost_white));
      // The listener is removed before setChecked, so this programmatic change does not reach
      // onCheckedChanged and call goOffLine.
      shiftSwitch.setOnCheckedChangeListener(null);
      shiftSwitch.setChecked(false);
      shiftSwitch.setEnabled(false);
    } else {
      alertText.setBackgroundColor(ContextCompat.getColor(this, color));

      // Here the switch is re-enabled after onCheckedChanged disabled it, and its checked state
      // and text follow isCarOnLine, with the Want_to_go_home text for status 11.
      shiftSwitch.setEnabled(true);
      shiftSwitch.setOnCheckedChangeListener(null);
      shiftSwitch.setChecked(NetworkService.getInstance().isCarOnLine());
      final byte programStatus =
              NetworkService.getInstance().getProgramStatus();
      if (NetworkService.getInstance().isCarOnLine()) {
        // Проверка режима завершения смены
        if (programStatus == 11) {
          shiftSwitch.setText(R.string.Want_to_go_home);
        } else {
          shiftSwitch.setText(R.string.parking_switch_text_on);
        }
      } else {
        shiftSwitch.setText(R.string.parking_switch_text_off);
      }

      // Reattached only after setChecked, so later user toggles reach onCheckedChanged.
      shiftSwitch.setOnCheckedChangeListener(this);

      if (NetworkService.getInstance().isCarOnLine()) {
          if (com.jaldario.taxi.AppSettings.isNightMode(this)){
              shiftSwitch.setBackgroundResource(R.drawable.main_menu_btn_night);
              shiftSwitch.setTextColor(ContextCompat.getColor(this, R.color.almost_white));
          } else {
              shiftSwitch.setBackgroundResource(R.drawable.main_menu_btn_day);
              shiftSwitch.setTextColor(ContextCompat.getColor(this, R.color.primary));
          }
      } else {
        shiftSwitch.setBackgroundResource(R.drawable.main_menu_btn_red);
        shiftSwitch.setTextColor(ContextCompat.getColor(this, R.color.almost_white));
      }
    }

    // Final visibility depends on program status alone: status -1 or 9 hides the switch, shows the
    // alert on the disabled colour and drops the listener, whatever colour was passed.
    if (isShiftSwitchAvailable()) {
      alertText.setVisibility(View.GONE);
      shiftSwitch.setVisibility(View.VISIBLE);
      shiftSwitch.setOnCheckedChangeListener(this);
    } else {
      alertText.setBackgroundColor(ContextCompat.getColor(this, R.color.disabled_switch));
      alertText.setVisibility(View.VISIBLE);
      shiftSwitch.setVisibility(View.GONE);
      shiftSwitch.setOnCheckedChangeListener(null);
    }
  }

  @Override
  public void onGpsLost() {
    // Lost GPS is passed to the base activity's permission handling under the "GPS" key.
    onPermissionRequired("GPS");
  }

  /**
   * Only the toolbar switch is handled. When the switch is available, isChecked goes to setPaused
   * and then to goOnLine or goOffLine. Text and colours change at once, before NetworkService
   * answers.
   */
  @Override
  public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
    if (buttonView.getId() == R.id.switch_toolbar) {
      if (isShiftSwitchAvailable()) {
          getParkingViewModel().setPaused(isChecked);
          if (isChecked) {
            NetworkService.getInstance().goOnLine(-1, null);
          } else {
              NetworkService.getInstance().goOffLine();
          }
      }

      final byte programStatus = NetworkService.getInstance().getProgramStatus();

      if (isChecked) {
          // Проверка режима завершения смены
          if (programStatus == 11) {
            shiftSwitch.setText(R.string.Want_to_go_home);
          } else {
            shiftSwitch.setText(R.string.parking_switch_text_on);
          }
        } else {
          shiftSwitch.setText(R.string.parking_switch_text_off);
      }

      if (isChecked) {
          if (com.jaldario.taxi.AppSettings.isNightMode(this)){
              shiftSwitch.setBackgroundResource(R.drawable.main_menu_btn_night);
              shiftSwitch.setTextColor(ContextCompat.getColor(this, R.color.almost_white));
          } else {
              shiftSwitch.setBackgroundResource(R.drawable.main_menu_btn_day);
              shiftSwitch.setTextColor(ContextCompat.getColor(this, R.color.primary));
          }
      } else {
          shiftSwitch.setBackgroundResource(R.drawable.main_menu_btn_red);
          shiftSwitch.setTextColor(ContextCompat.getColor(this, R.color.almost_white));
      }

      // The switch stays disabled after each toggle until a later non-red showStateMessage call
      // re-enables it, so repeated taps cannot fire further online or offline requests.
      shiftSwitch.setEnabled(false);
    }
  }

  @Override
  public void onClick(final View view) {
    // Logged-out drivers get dialog 200 and nothing else. For a logged-in driver, any status other
    // than -1 or 9 sets disableShift and nothing is launched. If the car shift is disabled, a
    // dialog shows and the method returns before launching. Example: logged in, status 9, shift
    // not disabled opens DriverSelectActivity under request code 12.
    if (view.getId() == R.id.alert && isShiftNotOpened) {

        if (!NetworkService.getInstance().isLoggedIn()) {
          AppLogger.info("Запрос открытия смена отклонен из-за разлогина");
          showDialog(200, getString(R.string.attention), getString(R.string.not_logged_text));
        } else {
            final byte programStatus = NetworkService.getInstance().getProgramStatus();
            AppLogger.info("Нажата кнопка Смен, статус программы " + programStatus);
        boolean disableShift = false;
        if (programStatus == -1) {
            AppLogger.info("Предлагаем подождать - статус неизвестен");
        } else if (programStatus == 9) {
            AppLogger.info("Предлагаем открыть смену");
        } else {
            AppLogger.info("Предлагаем закрыть смену");
            disableShift = true;
        }
        if (NetworkService.getInstance().isCarShiftDisabled()) {
          showDialog(200, null, getString(R.string.car_shift_disable_dialog),
              getString(R.string.car_shift_disable_dialog_btn));
          return;
        }
          if (!disableShift) {
              Intent intent = new Intent(this, DriverSelectActivity.class);
              startActivityForResult(intent, 12);
          }
      }
    }
  }



  @Override
  @SuppressLint("InlinedApi")
  public void onCreate(final Bundle bundle) {
      // maskSecret runs on whichever thread logs, so it reads the settings, not the view model (made on the main thread only).
      final app.repository.DataRepository settings = org.koin.java.KoinJavaComponent.get(app.repository.DataRepository.class);
      // Logging is configured before super.onCreate, so anything the base class logs during its
      // own onCreate already uses these options.
      AppLogger.setupLogging(this, "Taxi",
              true,
              com.jaldario.taxi.AppSettings.isDebugBuild(),
              new AppLogger.LogOptions() {

        @Override
        public boolean isEnabled() {
            // In release builds logging is always on; in debug builds only when
            // FeatureFlags.logOrders is set.
            return (!com.jaldario.taxi.AppSettings.isDebugBuild()) || FeatureFlags.logOrders;
        }

        @Override
        public Cipher getCipher(final int mode) throws Exception {
          // A new CipherFactory is built on each call for the requested mode.
          return new CipherFactory(new CipherImpl()).getCipher(mode);
        }

        @Override
        public String maskSecret(final String line) {
          // The token is read on every call, so a token set after startup is still masked; when it
          // is empty the line is returned unchanged.
          if (TextUtils.isEmpty(settings.getSessionToken())) {
            return line;
          } else {
            return line.replace(settings.getSessionToken(), "xxx");
          }
        }
      });
    super.onCreate(bundle);

    AppLogger.info("Разрешаем запуск приложения ParkingsActivity.onCreate()");

      shiftSwitch = (SwitchCompat) findViewById(R.id.switch_toolbar);
    alertText = (TextView) findViewById(R.id.alert);
    // The alert starts hidden with the not-opened text and the disabled colour; showStateMessage
    // and onResume decide later whether it shows.
    alertText.setVisibility(View.GONE);
    alertText.setText(R.string.Shift_is_not_opened);
    alertText.setBackgroundColor(ContextCompat.getColor(this, R.color.disabled_switch));
    alertText.setOnClickListener(this);

      // Any caller waiting for a result sees RESULT_CANCELED unless something later sets another
      // result.
      setResult(Activity.RESULT_CANCELED);

    // Получить ориентацию из конфигурации:
    final int orientation = getResources().getConfiguration().orientation;
    final boolean landscapeOrientation = orientation == Configuration.ORIENTATION_LANDSCAPE;
    final boolean tabletOrientation = getResources().getBoolean(R.bool.tablet);

    // On tablets the switch and alert heights are raised to 64dp and 48dp; the null checks guard
    // layouts without these views.
    if (tabletOrientation) {
      if (shiftSwitch != null) {
        ViewGroup.LayoutParams params = shiftSwitch.getLayoutParams();
        params.height = DimenUtils.dpToPx(64);
      }

      if (alertText != null) {
        ViewGroup.LayoutParams params = alertText.getLayoutParams();
        params.height = DimenUtils.dpToPx(48);
      }
    }

    notificationText = findViewById(R.id.notificationText);
    notificationShape = findViewById(R.id.notificationShape);

    View wrapperMenu = findViewById(R.id.wrapperMenu);
    wrapperMenu.setBackgroundResource(com.jaldario.taxi.AppSettings.isNightMode(this) ? R.drawable.main_menu_btn_night : R.drawable.main_menu_btn_day);
    TextView buttonMenu = findViewById(R.id.buttonMenu);

    // On tablets the text size is set first in sp, 18 in landscape and 20 in portrait, and then
    // scaleTextSize is applied to the resulting pixel size; on phones only the layout size is
    // scaled. The same pattern is repeated for the pre-orders and bridge buttons.
    if (tabletOrientation) {
      buttonMenu.setTextSize(landscapeOrientation ? 18F : 20F);
    }
    buttonMenu.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(buttonMenu.getTextSize()));
    buttonMenu.setOnClickListener(this::onMenuClick);
    buttonMenu.setTextColor(ContextCompat.getColor(this, com.jaldario.taxi.AppSettings.isNightMode(this) ? R.color.light_grey : R.color.primary));
    View wrapperMode = findViewById(R.id.wrapperMode);
    wrapperMode.setBackgroundResource(com.jaldario.taxi.AppSettings.isNightMode(this) ? R.drawable.main_menu_btn_night : R.drawable.main_menu_btn_day);
    CheckableImageView listModeBtn = findViewById(R.id.ivList);
    CheckableImageView gridModeBtn = findViewById(R.id.ivGrid);
    listModeBtn.setBackgroundResource(com.jaldario.taxi.AppSettings.isNightMode(this) ? R.drawable.sl_parking_mode : R.drawable.sl_parking_mode_day);
    gridModeBtn.setBackgroundResource(com.jaldario.taxi.AppSettings.isNightMode(this) ? R.drawable.sl_parking_mode : R.drawable.sl_parking_mode_day);
    listModeBtn.setOnClickListener(this::onListModeClick);
    gridModeBtn.setOnClickListener(this::onGridModeClick);
    listPreButton = findViewById(R.id.listPre);
    listBridgeButton = findViewById(R.id.listBridge);

    if (tabletOrientation) {
      listPreButton.setTextSize(landscapeOrientation ? 18F : 20F);
    }
    listPreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(listPreButton.getTextSize()));
    listPreButton.setOnClickListener(this::onPreOrdersClick);
    listPreButton.setTextColor(ContextCompat.getColor(this, com.jaldario.taxi.AppSettings.isNightMode(this) ? R.color.sl_list_type : R.color.sl_list_type_day));
    listPreButton.setBackgroundResource(com.jaldario.taxi.AppSettings.isNightMode(this) ? R.drawable.main_menu_btn_night : R.drawable.menu_st_button_light);

    if (tabletOrientation) {
      listBridgeButton.setTextSize(landscapeOrientation ? 18F : 20F);
    }
    listBridgeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(listBridgeButton.getTextSize()));
    listBridgeButton.setOnClickListener(this::onBridgeClick);
    listBridgeButton.setTextColor(ContextCompat.getColor(this, !com.jaldario.taxi.AppSettings.isNightMode(this)  ? R.color.sl_list_type_day : R.color.sl_list_type));
    listBridgeButton.setBackgroundResource(!com.jaldario.taxi.AppSettings.isNightMode(this) ? R.drawable.menu_st_button_light : R.drawable.main_menu_btn_night);

      // Обмен событиями между активити через издателя событий EventBus.
    subscribeToEvents();

    // The update flow starts only when an update is available, the flexible type is allowed and
    // the view model's canRefresh returns true.
    appUpdateManager = AppUpdateManagerFactory.create(this);

    // Checks that the platform will allow the specified type of update.
    appUpdateManager.getAppUpdateInfo().addOnSuccessListener(
        appUpdateInfo -> {
          if (appUpdateInfo.updateAvailability()
              == UpdateAvailability.UPDATE_AVAILABLE
              && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
              && getParkingViewModel().canRefresh()) {
            try {
              appUpdateManager.startUpdateFlowForResult(
                  appUpdateInfo,
                  AppUpdateType.FLEXIBLE,
                  // The current activity making the update request.
                  this,
                  // Include a request code to later monitor this update request.
                  UPDATE_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
              e.printStackTrace();
            }

            // Register a listener for the update state.
            appUpdateManager.registerListener(installStateListener);
          }
        });

    parkingsFragment = new ParkingsFragment();
    final OrdersFragment ordersFragment = new OrdersFragment();

    // Fragments swapping
    getParkingViewModel().listModeLiveData.observe(this, aBoolean -> {
      listModeBtn.setChecked(aBoolean);
      gridModeBtn.setChecked(!aBoolean);
      if (aBoolean) {
        showFragment("OrdersFragment", ordersFragment);
      } else {
        showFragment("ParkingsFragment", parkingsFragment);
      }
    });
    // A change in the confirmed state recolours the bridge button, since updateMenuButton reads
    // isConfirmed.
    getParkingViewModel().confirmedData.observe(this, (v) -> updateMenuButton());

    if (getParkingViewModel().consumeListOpen()) showTutorial();

    hideNotification();
  }

  public void openParkingsDialog(
      LinkedHashMap<String, ArrayList<DetailedParking>> parkingsMap, String geoParkingId) {
    // The dialog id routes the chosen group index back through onDialogButton to parkingsFragment.
    showParkingsDialog(DIALOG_PARKINGS, parkingsMap, geoParkingId);
  }

  @Override
  public boolean isChecked() {
    // A null LiveData value counts as not checked.
    return Boolean.TRUE.equals(getParkingViewModel().listModeLiveData.getValue());
  }

  /**
   * Кнопка Назад вызывает диалоговое окно DIALOG_EXIT, кнопка Меню открывает главное меню.
   */
  @Override
  public boolean onKeyDown(int keyCode, final KeyEvent event) {
    // Back never closes the screen directly; it asks through the exit dialog.
    switch (keyCode) {
      case KeyEvent.KEYCODE_MENU:
        openMainMenu();
        return true;

      case KeyEvent.KEYCODE_BACK:
        showExitDialog();
        return true;

      default:
        return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  public void onDialogButton(
          final int id, final DialogInterface d, final DialogSpec config, final int whichButton) {
    switch (id) {
      case DIALOG_PARKINGS:
        // DialogInterface button constants are negative, so only list item indices reach
        // selectGroupAt.
        if (whichButton >= 0) {
          if (parkingsFragment != null) parkingsFragment.selectGroupAt(whichButton);
        }
        break;
      case DIALOG_EXIT:
        switch (whichButton) {
          // Свернуть.
          case DialogInterface.BUTTON_NEUTRAL:
            // Finishes only this activity, without ProgramController.stopAll, unlike the positive
            // button.
            this.finish();
            break;
          // Отмена.
          case DialogInterface.BUTTON_NEGATIVE:
            break;
          // Завершить.
          case DialogInterface.BUTTON_POSITIVE:
            closeApp();
            break;
        }
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Menu result 1 closes the app and 22 switches to the bridge through exitToIntro. Codes 16 and
    // 18 pass a RESULT_OK order result to NetworkService; other request codes, including 12 and
    // the update code, reach only super.
    if (requestCode == 8) {
      if (resultCode == 1) {
        AppLogger.info(
                "Окно меню завершилось со статусом \"Выйти из программы\". Выходим.");
        closeApp();
      }
      if (resultCode == 22) {
        AppLogger.info(
                "Окно меню завершилось со статусом \"Перейти в Мост\". Переходим.");
        exitToIntro();
      }
    } else if (requestCode == 16) {
      if (resultCode == Activity.RESULT_OK) {
        NetworkService.getInstance().processOrderResult(data);
      }
    } else if (requestCode == 18) {
      if (resultCode == Activity.RESULT_OK) {
        NetworkService.getInstance().processOrderResult(data);
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Cleared on pause and set again in onResume, so NetworkService does not call back into a
    // screen that is not in front.
    NetworkService.getInstance().setProgramListener(null);
    NetworkService.getInstance().setStatusListener(null);
  }

  @Override
  protected void onDestroy() {
    if (appUpdateManager != null) {
      appUpdateManager.unregisterListener(installStateListener);
    }
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();

    getParkingViewModel().clearSwitchSource();

    // A running taximeter takes over: its form is shown and the method returns early, skipping
    // listener registration, order restore and the update check.
    if (TaximeterService.getInstance() != null
        && TaximeterService.getInstance().isRunning()) {
      TaximeterService.getInstance().showTaximeterForm();
      return;
    } else if (isShiftSwitchAvailable()) {
      alertText.setVisibility(View.GONE);
      shiftSwitch.setVisibility(View.VISIBLE);

      shiftSwitch.setOnCheckedChangeListener(null);
      shiftSwitch.setChecked(NetworkService.getInstance().isCarOnLine());
      shiftSwitch.setOnCheckedChangeListener(this);
      final byte programStatus =
              NetworkService.getInstance().getProgramStatus();
      if (NetworkService.getInstance().isCarOnLine()) {
        // Проверка режима завершения смены
        if (programStatus == 11) {
          shiftSwitch.setText(R.string.Want_to_go_home);
        } else {
          shiftSwitch.setText(R.string.parking_switch_text_on);
        }
      } else {
        shiftSwitch.setText(R.string.parking_switch_text_off);
      }

      if (NetworkService.getInstance().isCarOnLine()) {
          if (com.jaldario.taxi.AppSettings.isNightMode(this)){
              shiftSwitch.setBackgroundResource(R.drawable.main_menu_btn_night);
              shiftSwitch.setTextColor(ContextCompat.getColor(this, R.color.almost_white));
          } else {
              shiftSwitch.setBackgroundResource(R.drawable.main_menu_btn_day);
              shiftSwitch.setTextColor(ContextCompat.getColor(this, R.color.primary));
          }
      } else {
        shiftSwitch.setBackgroundResource(R.drawable.main_menu_btn_red);
        shiftSwitch.setTextColor(ContextCompat.getColor(this, R.color.almost_white));
      }

    } else {
      alertText.setVisibility(View.VISIBLE);
      shiftSwitch.setVisibility(View.GONE);
      shiftSwitch.setOnCheckedChangeListener(null);
    }

    updateSwitchEnabled();

    NetworkService.getInstance().setProgramListener(this);
    NetworkService.getInstance().setStatusListener(this);

    // Восстановление текущего заказа, если он есть.
    if (!isFinishing()) {
      log("Проверяем, есть ли текущий заказ");
      CurrentOrder.RestoreIfNeededResult result =
              CurrentOrder.restoreIfNeeded(getParkingViewModel().getSessionRepository());
      // The restore result is passed to NetworkService, which acts on any restored order.
      NetworkService.getInstance().applyRestoreResult(result);
    }

    // Checks whether a flexible update has already been downloaded.
    if (appUpdateManager != null) {
      // A download finished while the screen was away brings the snackbar back on return.
      appUpdateManager
          .getAppUpdateInfo()
          .addOnSuccessListener(
              appUpdateInfo -> {
                if (appUpdateInfo.installStatus()
                    == InstallStatus.DOWNLOADED) {
                  showUpdateReadySnackbar();
                }
              });
    }
  }

  /** Displays the snackbar notification and call to action. */
  private void showUpdateReadySnackbar() {
    if (appUpdateManager == null) {
      return;
    }
    // Unregistered first, so later DOWNLOADED states do not show it again through the listener;
    // onResume can still show it.
    appUpdateManager.unregisterListener(installStateListener);

    Snackbar snackbar =
        Snackbar.make(
            findViewById(R.id.coordinator), R.string.btn_uploaded_title, Snackbar.LENGTH_INDEFINITE);
    snackbar.setAction(R.string.btn_uploaded_desc, this::completeUpdate);
    snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.et_active));
    snackbar.show();
  }

  private void completeUpdate(View v) {
    appUpdateManager.completeUpdate();
  }

  /** Обработчик события из EventBus. */
  private void onBusEvent(Event event) throws Exception {
    // recreate reruns onCreate, which picks the layout and colours again for the current night
    // mode.
    if (event instanceof RecreateEvent) recreate();
  }

  private static void hideTutorial(View view, View try_button) {
    view.setVisibility(View.GONE);
  }
}
