package com.jaldario.taxi.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.common.PasswordHasher;
import com.jaldario.taxi.services.NetworkService;
import com.taptaxi.terminal.R;

public class WebBrowserActivity extends WebBrowserKtActivity {
    public static final String EXTRA_URL = "WebBrowserActivity.EXTRA_URL";
    public static final String EXTRA_TITLE = "WebBrowserActivity.EXTRA_TITLE";
    public static final String PRIVATE_CABINET = "private_cabinet";

    private WebView webView;
    private String currentUrl;

    @Override
    protected boolean isBridgeMode() {
        return getGetViewModel().isBridgeEnabled();
    }

    /**
     * Ссылка на новости портала водителя с номером договора и хешем пароля.
     */
    private String buildNewsUrl() {
        String passwordHash = PasswordHasher.hashPassword(getGetViewModel().getPassword());
        return String.format("%s?contractNumber=%s&password=%s",
                "http://driver-portal.example/bridge-1.1/driverPortal/news.html", getGetViewModel().getContractNumber(),
                passwordHash);
    }
    /** Вызывается при нажатии системной кнопки Назад, функция предназначена для отката к предыдущей на WebView */
    @Override
    public void onBackPressed() {
        if(webView.canGoBack()) {
            // Если на WebView осталась история, то переключаем на неё
            webView.goBack();
            // Если был выбран файл
            if(fileChosen){
                // Сбрасываем флаг загрузки
                fileChosen = false;
                // И запускаем еще раз перезагрузку страницы
                webView.postDelayed(this::reloadWebView, 300);
            }
        } else {
            // Если истории нет, то обрабатываем кнопку стандартно
            super.onBackPressed();
        }
    }

    // Флаг показывает, что или файл был выбран или нет.
    // Если был выбран, то при возврате с помощью кнопки Назад - запускаем обновление страницы еще раз
    private boolean fileChosen = false;

    /* Результат выбора файла(и) для загрузки средствами WebView */
    private final ActivityResultLauncher<Intent> fileChooserLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onFileChooserResult);

    /* Callback, через который выбранные файлы передаются в WebView */
    private ValueCallback<Uri[]> filePathCallback;

    /* Функция обрабатывает результат выбора файла(ов) */
    private void onFileChooserResult(ActivityResult result) {
        /* Получаем Uri и передаем их в filePathCallback */
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.getResultCode(), result.getData()));
                filePathCallback = null;
                // Файл выбран. Можно выставлять флаг для повторного обновления
                fileChosen = true;
            }
        } else if (filePathCallback != null) {
            // Выбор отменен, сообщаем WebView пустой результат
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    private void reloadWebView() {
        webView.reload();
    }

    /**
     * Загрузить страницу, сохранить URL для повторной загрузки при повороте экрана
     */
    private void loadPage(final String url) {
        currentUrl = url;
        webView.loadUrl(currentUrl);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_browser;
    }

    @Override
    protected boolean shouldShowLogo() {
        return true;
    }

    @Override
    public void onGpsRequired() {
        onPermissionRequired("GPS");
    }

    /***************/

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Если кто-то будет спрашивать результ вызова, то выдаем отмену
        setResult(Activity.RESULT_CANCELED);
        // Так же если что, всталяем иконку на панель
        setHomeAsUpIcon(null);
        // По умолчанию рисуем заголовок портала водителя
        setActionBarTitle(getString(R.string.Drivers_portal));
        final boolean isPrivateCabinet;
        if (getIntent() != null && getIntent().hasExtra(PRIVATE_CABINET)
                && getIntent().getStringExtra(PRIVATE_CABINET).equals(PRIVATE_CABINET))
        {
            // Нужно открыть только личный кабинет
            isPrivateCabinet = true;
        } else {
            // Заголовок новостей
            setActionBarTitle(getString(R.string.Drivers_news));
            // Считаем, что уже прочитана новость
            NetworkService.getInstance().setNewsRead(true);
            isPrivateCabinet = false;
        }

        // Если есть в намерении заголовок...
        String newTitleApp = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(newTitleApp)) {
            setActionBarTitle(newTitleApp);
        }
        // Получаем WebView
        webView = (WebView) findViewById(R.id.webView);
        if (webView != null) {
            // Очищаем историю заполнения форм
            webView.clearFormData();
            // Очищаем историю перехода по страницам
            webView.clearHistory();
            // Очищаем кэш
            webView.clearCache(true);
            // Можно JavaScript на странице заработает...
            try {
                webView.getSettings().setJavaScriptEnabled(true);
            } catch (Exception e) {
            }
            // Можно Базу данных на клиенте стандартной методикой пользовать
            webView.getSettings().setDatabaseEnabled(true);
            // Можно DOM работать
            webView.getSettings().setDomStorageEnabled(true);

            // Если есть желание к консоли Chrome подключаться для отладки
            // просто chrome://inspect/#devices добавляем такого "девайса"
            WebView.setWebContentsDebuggingEnabled(
                    (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

            // Разрешаем доступ к файлам
            webView.getSettings().setAllowFileAccess(true);

            // Если надо файлы загружать на сервер через форму INPUT TYPE=FILE accept=*.* multiple
            webView.setWebChromeClient(new WebChromeClient() {

                /* В filePathCallback после выбора придут Uri файлов, которые
                * надо поместить в форму для закачки */
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    WebBrowserActivity.this.filePathCallback = filePathCallback;

                    /* Ловим исключения, в этом случае выдаем сообщение */
                    try {
                        /* Запускаем выбор файлов */
                        fileChooserLauncher.launch(fileChooserParams.createIntent());
                    } catch (Exception e) {
                        Toast.makeText(WebBrowserActivity.this, "Exception: " + e, Toast.LENGTH_SHORT).show();
                        WebBrowserActivity.this.filePathCallback = null;
                        return false;
                    }

                    return true;
                }
            });
            if (isBridgeMode()) {
                // В режиме bridge ссылки t.me и не сетевые ссылки открываем внешним приложением
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String url = request.getUrl().toString();
                        Intent intent;
                        if (URLUtil.isNetworkUrl(url) && !url.startsWith("https://t.me/")) {
                            // В нормальные сетевые URL не лезем, отдаем их на обработку движку
                            return false;
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // Вызываем стандартное активити для операции
                            startActivity(intent);
                            return true;
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Intent intent;
                        if (URLUtil.isNetworkUrl(url) && !url.startsWith("https://t.me/")) {
                            // В нормальные сетевые URL не лезем, отдаем их на обработку движку
                            return false;
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // Вызываем стандартное активити для операции
                            startActivity(intent);
                            return true;
                        }
                    }

                    @Override
                    public void onReceivedError(WebView view, final int errorCode, final String description, final String failingUrl) {
                        if (failingUrl.startsWith("intent:")) {
                            // Срезаем префикс intent:
                            final String intentUri = failingUrl.substring(7);
                            AppLogger.info("Вызываем произвольный intent uri = " + intentUri);
                            // Открываем такую ссылку стандартным активити
                            final Intent intent =
                                    new Intent(Intent.ACTION_VIEW, Uri.parse(intentUri));
                            // Вызываем
                            startActivity(intent);
                            // Возвращаемся со страницы ошибки
                            webView.goBack();
                        } else {
                            AppLogger.error("Ошибка при отображении, но не intent: errorCode = " + errorCode
                                    + "; description = " + description + "; failingUrl = " + failingUrl);
                        }

                    }
                });
            }
            else {
                // Ссылки tg: и не сетевые ссылки на .html открываем внешним приложением, остальные - в WebView
                webView.setWebViewClient(new WebViewClient() {

                    // При нажатии на ссылку перед ее открытием будет вызвана эта функция
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String url = request.getUrl().toString();
                        if (url.endsWith(".html") || url.startsWith("tg:resolve") || url.startsWith("tg://resolve")
                                || url.startsWith("tg:join") || url.startsWith("tg://join")) {
                            if (URLUtil.isNetworkUrl(url)
                                    && !url.startsWith("tg:resolve") && !url.startsWith("tg://resolve")
                                    && !url.startsWith("tg:join") && !url.startsWith("tg://join")) {
                                loadPage(url);
                                return false;
                            }
                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                        loadPage(url);
                        return false;
                    }

                    // При нажатии на ссылку перед ее открытием будет вызвана эта функция
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (url.endsWith(".html") || url.startsWith("tg:resolve") || url.startsWith("tg://resolve")
                                || url.startsWith("tg:join") || url.startsWith("tg://join")) {
                            if (URLUtil.isNetworkUrl(url)
                                    && !url.startsWith("tg:resolve") && !url.startsWith("tg://resolve")
                                    && !url.startsWith("tg:join") && !url.startsWith("tg://join")) {
                                loadPage(url);
                                return false;
                            }
                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                        loadPage(url);
                        return false;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);

                        String javascript = "javascript:";
                        view.loadUrl(javascript + "replace('<b>Новости&nbsp;</b>', 'new content 1')");
                        view.loadUrl(javascript + "replace('Объявления', 'new content 2')");
                    }

                    @Override
                    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                        if (failingUrl.startsWith("intent:")) {
                            // Срезаем префикс intent:
                            final String intentUri = failingUrl.substring(7);
                            AppLogger.info("Вызываем произвольный intent uri = " + intentUri);
                            // Открываем такую ссылку стандартным активити
                            final Intent intent =
                                    new Intent(Intent.ACTION_VIEW, Uri.parse(intentUri));
                            // Вызываем
                            startActivity(intent);
                            // Возвращаемся со страницы ошибки
                            webView.goBack();
                        } else {
                            AppLogger.error("Ошибка при отображении, но не intent: errorCode = " + errorCode
                                    + "; description = " + description + "; failingUrl = " + failingUrl);
                        }

                    }
                });
            }
            // Это первая загрузка...
            if (savedInstanceState == null) {
                if (isBridgeMode()) {
                    // Ссылку берем из EXTRA_URL, если ее нет - открываем новости
                    final String bridgeUrl = getIntent().getStringExtra(EXTRA_URL);
                    loadPage(TextUtils.isEmpty(bridgeUrl) || !URLUtil.isNetworkUrl(bridgeUrl)
                            ? buildNewsUrl() : bridgeUrl);
                } else {
                    int pageMode = getGetViewModel().getPageMode();
                    if (!NetworkService.getInstance().isShiftActive()) {
                        AppLogger.warn("не подключены ИЛИ смена не открыта ИЛИ смена не подтверждена");
                        pageMode = 0;
                    }
                    final String pageUrl = getGetViewModel().getPageUrl(pageMode);
                    AppLogger.info("Открываем браузер со страницей " + pageUrl);
                if (isPrivateCabinet) {
                    // Для личного кабинета открываем страницу баланса
                        loadPage(pageUrl.replace("news", "balance"));
                } else {
                        loadPage(pageUrl);
                    }
                }
            }
        }
        if (!getGetViewModel().isNightMode()) {
            // Цвет Action Bar из дневной палитры
            setSystemBarColors(false);
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false);
        }
    }

    /***************/

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.web_browser_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /***************/

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Очищаем WebView
            webView.clearView();
            webView.destroy();
        }
        super.onDestroy();
    }

    /***************/

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.refresh) {
            // Обновить страницу
            webView.reload();
        } else if (id == R.id.close) {
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Восстанавливаем сохраненный URL и открываем страницу повторно
        currentUrl = savedInstanceState.getString("URL");
        if (currentUrl != null && !currentUrl.isEmpty()) {
            loadPage(currentUrl);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("URL", currentUrl);
    }

    /***************/

    // Запускаем активити, только если есть приложение для обработки, иначе показываем сообщение
    @Override
    public void startActivity(Intent intent) {
        try {
            if (intent.resolveActivity(getPackageManager()) != null) {
                super.startActivity(intent);
            } else {
                try {
                    Toast.makeText(this, "Application isn't available", Toast.LENGTH_LONG).show();
                } catch (Exception e) {

                }
            }
        } catch (ActivityNotFoundException e) {
            try {
                Toast.makeText(this, "Application isn't available", Toast.LENGTH_LONG).show();
            } catch (Exception e1) {

            }
        }
    }
}
