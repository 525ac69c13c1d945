package com.jaldario.taxi.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.callback.NotificationItem;

/**
 * The driver's messages: the operator, system and client chat items in the order they came
 * (oldest first) with their read flags, the server's standard messages, and each order's chat
 * history. Filled by NetworkService from the dispatch connection, or by the bridge binder.
 */
public class ChatStore {
    private final List<NotificationItem> messages = new CopyOnWriteArrayList<>();
    private final List<ChatMessage> standardMessages = new CopyOnWriteArrayList<>();
    private final Map<Integer, List<ChatRecord>> histories = new ConcurrentHashMap<>();

    public synchronized void add(NotificationItem message) {
        messages.add(message);
    }

    /**
     * Adds the message unless the store already holds it.
     */
    public synchronized void put(NotificationItem message) {
        if (!messages.contains(message))
            messages.add(message);
    }

    public List<NotificationItem> getMessages() {
        return new ArrayList<>(messages);
    }

    public List<NotificationItem> getUnread() {
        List<NotificationItem> unread = new ArrayList<>();
        for (NotificationItem message : messages)
            if (!message.isRead())
                unread.add(message);
        return unread;
    }

    public int getUnreadCount() {
        return getUnread().size();
    }

    /**
     * Puts the messages in time order, oldest first.
     */
    public synchronized void refresh() {
        List<NotificationItem> sorted = new ArrayList<>(messages);
        Collections.sort(sorted, (a, b) -> Long.compare(a.getTime(), b.getTime()));
        messages.clear();
        messages.addAll(sorted);
    }

    /**
     * Ends the order chats: drops the client chat messages and every order's history.
     */
    public synchronized void reset() {
        for (NotificationItem message : messages)
            if (message.isClientChat())
                messages.remove(message);
        histories.clear();
    }

    public List<ChatMessage> getStandardMessages() {
        return new ArrayList<>(standardMessages);
    }

    public void setStandardMessages(ChatMessage[] list) {
        standardMessages.clear();
        Collections.addAll(standardMessages, list);
    }

    /**
     * The text of the standard message with this id, or null when the server sent none.
     */
    public String getStandardText(int id) {
        for (ChatMessage message : standardMessages)
            if (message.getId() == id)
                return message.getText();
        return null;
    }

    /**
     * The order's chat, newest first; null before anything of it is known.
     */
    public List<ChatRecord> getHistory(int orderId) {
        List<ChatRecord> history = histories.get(orderId);
        if (history == null)
            return null;
        List<ChatRecord> sorted = new ArrayList<>(history);
        Collections.sort(sorted, (a, b) -> Integer.compare(b.time, a.time));
        return sorted;
    }

    public void setHistory(int orderId, List<ChatRecord> records) {
        histories.put(orderId, new CopyOnWriteArrayList<>(records));
    }

    public void addRecord(int orderId, ChatRecord record) {
        List<ChatRecord> history = histories.get(orderId);
        if (history == null) {
            history = new CopyOnWriteArrayList<>();
            histories.put(orderId, history);
        }
        history.add(record);
    }

    public String getSummary() {
        return messages.size() + " messages, " + getUnreadCount() + " unread";
    }
}
