/*
 * Stores chat state locally and reports chat events to the server. Local changes go through one
 * RouteStopRepository built when the class loads from the application's executors and database.
 * Each server call runs in its own AsyncTask, which builds an endpoint URL from the host address,
 * a path and the API token, fills a ChatResponse with an id, the current location if known and a
 * timestamp, and posts it synchronously on the background thread; failures are only logged. Sends
 * pass their work id through the pendingWorkId field.
 */
package com.dalrolio.android.emobile.util;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.db.entity.ChatState;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.io.model.ChatMessage;
import com.dalrolio.android.emobile.io.model.ChatResponse;
import com.dalrolio.android.emobile.webcore.Api;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ChatUtils {

    private static final String TAG = "ChatUtils";
    public static final RouteStopRepository routeStopRepository;
    public String pendingWorkId;

    static {
        CoreApplication coreApplication = CoreApplication.getsInstance();
        routeStopRepository = new RouteStopRepository(coreApplication.getExecutors(), coreApplication.getDatabase());
    }

    /**
     * Builds a ChatState for the current username from CoreUtils.getUsername(false), hands it to
     * the repository for insertion and returns the same object; the unread argument goes into
     * setReadStatus as given, without being inverted.
     */
    public ChatState insRoomGetChatState(String workId, ChatMessage chatMessage, boolean unread, boolean replyRequired) {
        ChatState chatState = new ChatState();
        chatState.setChatMessage(chatMessage);
        chatState.setDriverId(CoreUtils.getUsername(false));
        chatState.setWorkId(workId);
        chatState.setReadStatus(unread);
        chatState.setReplyStatus(replyRequired);
        routeStopRepository.insertChatState(chatState);
        return chatState;
    }

    /**
     * Drops an entry whose timestamp equals, ignoring case, that of the entry just before it in
     * the input, keeping the first one; only neighbours are compared, so timestamps A, A, B, A
     * come out as A, B, A. Input order is kept and the list passed in is not changed.
     */
    public static List<ChatState> cleanChats(final List<ChatState> chats) {
        List<ChatState> sortedChats = new ArrayList<>();
        String tempTimestamp = "";
        for (ChatState chatState : chats) {
            if (chatState.getTimestamp().equalsIgnoreCase(tempTimestamp))
                continue;
            tempTimestamp = chatState.getTimestamp();
            sortedChats.add(chatState);
        }

        return sortedChats;
    }

    /**
     * The local read flag is set before the server call, so the chat shows as read even when the
     * acknowledgement post later fails.
     */
    public void acknowledgeMessage(final String messageId) {
        routeStopRepository.setChatRead(messageId);
        new AsyncAcknowledgeMessage().execute(messageId);
    }

    private void acknowledgeChats(List<ChatState> chats) {
        if (chats.size() > 0) {
            for (ChatState chatState : chats)
                acknowledgeMessage(chatState.getMessageId());
        }
    }

    /**
     * The repository hands the unread chats to acknowledgeChats, which marks each one read locally
     * as well as on the server; an empty list does nothing.
     */
    public void acknowledgeAllUnread() {
        LogUtil.i(TAG, "marking all unread chats as acknowledged");
        // Mark all unread chats as acknowledged on the server
        routeStopRepository.getChatsUnread(this::acknowledgeChats);
    }

    // Send a new message to the server
    public void sendNewMessage(String workId, String Content) {
        // The task takes pendingWorkId when it is created, so a later send does not change the
        // work id this one posts.
        this.pendingWorkId = workId;
        new AsyncSendMessage().execute(Content);
    }

    // Send a reply message to the server
    public void sendReplyMessage(String workId, String Content) {
        // Same path as sendNewMessage; the server request carries nothing that marks the message
        // as a reply.
        this.pendingWorkId = workId;
        new AsyncSendMessage().execute(Content);
    }

    public static String getWorkId(ChatUtils chatUtils) {
        return chatUtils.pendingWorkId;
    }

    // Member function to notify the Server that the message arrived to the App
    public void notifyServerMessageReceived(String MessageId) {
        // Runs as a background task and returns at once; the outcome is only logged.
        new AsyncMessageReceived().execute(MessageId);
    }

    /**
     * Posts to api/chat/MessageAcknowledged; the private constructor means only ChatUtils creates
     * it.
     */
    public class AsyncAcknowledgeMessage extends AsyncTask<String, Void, Void> {
        private AsyncAcknowledgeMessage() {}

        @Override
        public Void doInBackground(String... arg0) {
            String messageId = null;
            // Only a single argument is used; zero or several leave messageId null, and the post
            // still goes out.
            if (arg0.length == 1) {
                messageId = arg0[0];
            }

            CoreApplication coreApplication = CoreApplication.getsInstance();
            Context context = coreApplication.getApplicationContext();

            String urlString = Config.getHostAddress(context) + "api/chat/MessageAcknowledged/" + Config.getApiCredentials().token;
            ChatResponse chatResponse = new ChatResponse();
            chatResponse.MessageId = messageId;

            // Lat and Lon are set only when a location is available; otherwise they keep the
            // ChatResponse defaults.
            Location location = LocationUtils.getLocation(context);
            if (location != null) {
                chatResponse.Lat = location.getLatitude();
                chatResponse.Lon = location.getLongitude();
            }
            chatResponse.When = NetworkUtils.getJSONDate(null);

            // post chat response
            Api api = new Api(context);
            try {
                // execute() blocks, which is allowed here because doInBackground runs off the main
                // thread; a non-2xx response and an IOException are both only logged, with no
                // retry.
                Response response = api.getService().postChatResponse(urlString, chatResponse).execute();
                if (response.isSuccessful()) {
                    LogUtil.d(TAG, "message acknowledged !!!");
                } else {
                    LogUtil.e(TAG, "message acknowledge failed with response code : " + response.code());
                }
            } catch (IOException e) {
                LogUtil.e(TAG, "message acknowledge failed : " + e.getMessage());
            }
            return null;
        }
    }

    /**
     * Same request as AsyncAcknowledgeMessage but posted to api/chat/MessageReceived, telling the
     * server the message reached the device.
     */
    public class AsyncMessageReceived extends AsyncTask<String, Void, Void> {
        private AsyncMessageReceived() {}

        @Override
        public Void doInBackground(String... arg0) {
            String messageId = null;
            if (arg0.length == 1) {
                messageId = arg0[0];
            }

            CoreApplication coreApplication = CoreApplication.getsInstance();
            Context context = coreApplication.getApplicationContext();

            String urlString = Config.getHostAddress(context) + "api/chat/MessageReceived/" + Config.getApiCredentials().token;
            ChatResponse chatResponse = new ChatResponse();
            chatResponse.MessageId = messageId;

            Location location = LocationUtils.getLocation(context);
            if (location != null) {
                chatResponse.Lat = location.getLatitude();
                chatResponse.Lon = location.getLongitude();
            }
            chatResponse.When = NetworkUtils.getJSONDate(null);

            // post chat response
            Api api = new Api(context);
            try {
                Response response = api.getService().postChatResponse(urlString, chatResponse).execute();
                if (response.isSuccessful()) {
                    LogUtil.d(TAG, "message received !!!");
                } else {
                    LogUtil.e(TAG, "message received failed with response code : " + response.code());
                }
            } catch (IOException e) {
                LogUtil.e(TAG, "message received failed : " + e.getMessage());
            }
            return null;
        }
    }

    // Async task to send new message to the Server
    public class AsyncSendMessage extends AsyncTask<String, Void, Void> {
        /**
         * Fixed at construction from pendingWorkId, so the value cannot change between execute()
         * and the background run.
         */
        private final String workId;

        private AsyncSendMessage() {
            this.workId = getWorkId(ChatUtils.this);
        }

        @Override
        public Void doInBackground(String... arg0) {
            String content = null;
            if (arg0.length == 1) {
                content = arg0[0];
            }

            CoreApplication coreApplication = CoreApplication.getsInstance();
            Context context = coreApplication.getApplicationContext();

            String urlString = Config.getHostAddress(context) + "api/chat/SendMessage/" + Config.getApiCredentials().token;
            ChatResponse chatResponse = new ChatResponse();
            // The work id travels in the MessageId field, alongside the message text in Content.
            chatResponse.MessageId = workId;
            chatResponse.Content = content;

            Location location = LocationUtils.getLocation(context);
            if (location != null) {
                chatResponse.Lat = location.getLatitude();
                chatResponse.Lon = location.getLongitude();
            }
            chatResponse.When = NetworkUtils.getJSONDate(null);

            // post chat response
            Api api = new Api(context);
            try {
                Response response = api.getService().postChatResponse(urlString, chatResponse).execute();
                if (response.isSuccessful()) {
                    LogUtil.i(TAG, "message sent !!!");
                } else {
                    LogUtil.e(TAG, "message send failed with response code : " + response.code());
                }
            } catch (IOException e) {
                LogUtil.e(TAG, "message send failed : " + e.getMessage());
            }
            return null;
        }
    }
}
