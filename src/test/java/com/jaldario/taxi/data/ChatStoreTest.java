package com.jaldario.taxi.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jaldario.taxi.bridge.data.BridgeMessage;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The chat store's rules: unread messages, marking read, and an order's chat newest first. */
public class ChatStoreTest {

    private static ChatRecord record(String text, int time) {
        ChatRecord record = new ChatRecord();
        record.text = text;
        record.time = time;
        return record;
    }

    @Test
    public void messageArrivesIsUnreadUntilReadAndOrderChatIsNewestFirst() {
        ChatStore store = new ChatStore();
        BridgeMessage message = new BridgeMessage(0, 7, "Hello");
        message.isRead(false);
        store.add(message);
        store.put(message);
        store.add(new BridgeMessage(-2, 7, "Read"));

        assertEquals(2, store.getMessages().size());
        assertEquals(1, store.getUnreadCount());
        assertEquals(Arrays.asList(message), store.getUnread());

        message.isRead(true);
        assertEquals(0, store.getUnreadCount());

        store.setHistory(42, Arrays.asList(record("first", 100), record("third", 300)));
        store.addRecord(42, record("second", 200));
        List<ChatRecord> history = store.getHistory(42);
        assertEquals("third", history.get(0).text);
        assertEquals("second", history.get(1).text);
        assertEquals("first", history.get(2).text);

        store.reset();
        assertNull(store.getHistory(42));
        assertEquals(2, store.getMessages().size());
    }
}
