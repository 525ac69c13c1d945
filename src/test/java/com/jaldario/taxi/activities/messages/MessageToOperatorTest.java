package com.jaldario.taxi.activities.messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.activities.MainMenuActivity;
import com.jaldario.taxi.services.NetworkService;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.callback.NotificationItem;
import stubs.dispatch.DispatchServer;

/** The operator's message pops up, is answered from the message screens (free text and a ready phrase) to the dispatch server, and all stand in the history with the server's notices. */
@RunWith(RobolectricTestRunner.class)
public class MessageToOperatorTest {

    private DispatchServer server;

    @After
    public void stopKoin() throws Exception {
        if (NetworkService.instance != null)
            NetworkService.instance.onDestroy();
        DefaultContextExtKt.stopKoin();
        // App sets WorkManager up again in the next test; the previous one is let go first.
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        server.stop();
    }

    @Test
    public void theOperatorsMessageIsShownAnsweredAndKeptInTheHistory() throws Exception {
        server = DispatchServer.start(0, DispatchServer.defaultData());
        DispatchLogin.connect(server);
        Application app = RuntimeEnvironment.getApplication();

        server.sendChat(0, "Подъедьте к вокзалу");
        DispatchLogin.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(NewMessageActivity.class.getName(), shown.getComponent().getClassName());
        Activity message = Robolectric.buildActivity(NewMessageActivity.class, shown).setup().get();
        assertEquals("Подъедьте к вокзалу", ((TextView) message.findViewById(R.id.messageText)).getText().toString());

        message.findViewById(R.id.sendAnswer).performClick();
        Intent answer = shadowOf(message).getNextStartedActivityForResult().intent;
        Activity grid = Robolectric.buildActivity(SendMessageActivity.class, answer).setup().get();
        grid.findViewById(R.id.writeButton).performClick();
        Intent write = shadowOf(grid).getNextStartedActivityForResult().intent;
        assertEquals(ComplexMessageActivity.class.getName(), write.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(ComplexMessageActivity.class, write).setup().get();
        EditText text = screen.findViewById(R.id.messageText);
        text.setText("Задерживаюсь на 5 минут");
        screen.findViewById(R.id.send).performClick();

        DispatchLogin.waitFor(() -> !server.chat.isEmpty());
        assertEquals("[Задерживаюсь на 5 минут]", server.chat.toString());
        assertEquals("", text.getText().toString());

        // The grid holds the server's ready phrases; a tapped one is sent by its code once confirmed.
        GridView phrases = grid.findViewById(R.id.messagesLayout);
        View phrase = phrases.getAdapter().getView(1, null, phrases).findViewById(R.id.text_msg);
        assertEquals("Буду через 5 минут", ((TextView) phrase).getText().toString());
        phrase.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        DispatchLogin.waitFor(() -> server.chat.size() > 1);
        assertEquals("[Задерживаюсь на 5 минут, #2]", server.chat.toString());

        // A server notice, with no car shift screen listening, is kept in the history too.
        server.sendServerMessage("Смена до 22:00");
        DispatchLogin.waitFor(() -> NetworkService.getInstance().getChatStore().getMessages().size() > 3);

        // The main menu's last tile opens the history, newest first.
        Activity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ViewGroup rows = menu.findViewById(R.id.buttonsLayout);
        ViewGroup lastRow = (ViewGroup) rows.getChildAt(rows.getChildCount() - 1);
        ((ViewGroup) lastRow.getChildAt(lastRow.getChildCount() - 1)).getChildAt(0).performClick();
        Intent history = shadowOf(menu).getNextStartedActivity();
        Activity log = Robolectric.buildActivity(MessageHistoryActivity.class, history).setup().get();
        ListView list = log.findViewById(R.id.messagesLayout);
        assertEquals(4, list.getCount());
        assertEquals("Смена до 22:00", ((NotificationItem) list.getItemAtPosition(0)).getText());
        assertEquals("Буду через 5 минут", ((NotificationItem) list.getItemAtPosition(1)).getText());
        assertEquals("Задерживаюсь на 5 минут", ((NotificationItem) list.getItemAtPosition(2)).getText());
        assertEquals("Подъедьте к вокзалу", ((NotificationItem) list.getItemAtPosition(3)).getText());
    }

    /** The order's client chat shows the driver's message and the client's answer at once, and both reach the server. */
    @Test
    public void sentAndReceivedMessagesShowInTheOpenChat() throws Exception {
        server = DispatchServer.start(0, DispatchServer.defaultData());
        DispatchLogin.connect(server);
        // as the chat choice of the current order opens it; it loads the order's chat from the server
        Activity chat = Robolectric.buildActivity(ChatMessageActivity.class,
                ChatMessageActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 5001)).setup().get();
        DispatchLogin.waitFor(() -> NetworkService.getInstance().getChatHistory(5001) != null);
        RecyclerView list = chat.findViewById(R.id.list_history);

        ((EditText) chat.findViewById(R.id.messageText)).setText("Буду через 2 минуты");
        chat.findViewById(R.id.send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());

        server.sendClientMessage(5001, "Жду у подъезда");
        DispatchLogin.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(List.of("Буду через 2 минуты", "Жду у подъезда"), server.orderChat(5001));
    }
}
