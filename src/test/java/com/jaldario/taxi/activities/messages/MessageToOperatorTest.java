package com.jaldario.taxi.activities.messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jaldario.taxi.DispatchLogin;
import com.jaldario.taxi.services.NetworkService;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.dispatch.DispatchServer;

/** J12: a message written to the operator from the message screen reaches the dispatch server and the chat store. */
@RunWith(RobolectricTestRunner.class)
public class MessageToOperatorTest {

    private DispatchServer server;

    @After
    public void stopKoin() throws Exception {
        if (NetworkService.getInstance() != null)
            NetworkService.getInstance().onDestroy();
        DefaultContextExtKt.stopKoin();
        // App sets WorkManager up again in the next test; the previous one is let go first.
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        server.stop();
    }

    @Test
    public void aWrittenMessageIsSentToTheOperator() throws Exception {
        server = DispatchServer.start(0, DispatchServer.defaultData());
        NetworkService service = DispatchLogin.connect(server);

        // As NewMessageActivity answers the operator's message (source -1 is recipient 0).
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), SendMessageActivity.class)
                .putExtra("to", 0).putExtra("is_bridge_mode", false);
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
        assertEquals(1, service.getChatStore().getMessages().size());
    }
}
