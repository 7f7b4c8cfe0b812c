/*
 * Chat screen whose contact and message lists live in fields that adapters read directly, while
 * repository callbacks refill them asynchronously and then notify the adapters. Picking a contact,
 * by button or through an incoming new-message broadcast, narrows the messages to that user and
 * prefills an @name mention. Sending stores the message in the local database first and then sends
 * it through ChatUtils. Incoming messages open a dialog that cannot be cancelled, whose buttons
 * acknowledge, offer canned replies loaded from the content provider, or open the composer.
 * Sending, replying and acknowledging a single message each set CoreApplication.sMotionLockEnabled
 * to true.
 */
package com.dalrolio.android.emobile.ui;

import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.entity.ChatState;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.io.model.ChatMessage;
import com.dalrolio.android.emobile.io.model.ChatMessageResponse;
import com.dalrolio.android.emobile.io.model.User;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.ui.adapter.ChatMessageAdapter;
import com.dalrolio.android.emobile.ui.adapter.ChatViewHolder;
import com.dalrolio.android.emobile.ui.adapter.ContactsListAdapter;
import com.dalrolio.android.emobile.util.ChatUtils;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.Lists;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.MenuItemUtils;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.util.Toaster;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Messaging screen: shows contacts and chat messages and sends new messages and replies.
 */
public class ChatActivity extends BaseActivity {
    /**
     * Shared by all instances and built once in the static initializer; chat lookups go through it
     * and deliver results to callbacks.
     */
    public static final RouteStopRepository routeStopRepository;
    /**
     * Backing list handed to the chat adapter in onCreate; it is cleared and refilled in place,
     * never replaced, so the adapter always sees the same object.
     */
    public final ArrayList<ChatState> chatStates = new ArrayList<>();
    /**
     * Backing list for the contacts adapter; setContactNames rebuilds it in place with Dispatcher
     * first.
     */
    public final ArrayList<String> contactNames = new ArrayList<>();

    /**
     * Matches the new-message broadcast that messageReceiver handles while the activity is
     * resumed.
     */
    public final IntentFilter intentFilter = new IntentFilter("com.dalrolio.android.emobile.action.ACTION_SHOW_NEW_MESSAGE_RECEIVED");
    /**
     * Handles a tapped chat row: the row's ChatViewHolder tag supplies the chat ID, and the stored
     * chat is then looked up asynchronously.
     */
    public final AdapterView.OnItemClickListener chatItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ChatViewHolder vh = (ChatViewHolder) view.getTag();
            String chatId = vh.getChatId();
            routeStopRepository.getChat(
                    chatId,
                    (List<ChatState> stateList) -> handleChatSelection(stateList));
        }

        // Uses only the first result; an empty list does nothing. The chat's message ID and sender
        // become the fields that showReplyOptionsDialog and loadChatHistory later read.
        private void handleChatSelection(List<ChatState> stateList) {
            if (stateList.size() > 0) {
                ChatState state = stateList.get(0);
                messageId = state.getMessageId();
                username = state.getFromUsername();

                // Canned replies are loaded once: when none are cached, loadChatHistory(true)
                // fetches them and shows the reply dialog itself when its query finishes.
                if (messageResponses == null) {
                    loadChatHistory(true);
                } else {
                    showReplyOptionsDialog(messageId, username, null, messageResponses);
                }
            }
        }
    };

    /**
     * Turns a new-message broadcast into a contact selection, so the conversation with the sender
     * comes into view.
     */
    public BroadcastReceiver messageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String messageJson = intent.getStringExtra("com.dalrolio.android.emobile.extra.EXTRA_MESSAGE_JSON");
            if (messageJson == null) {
                return;
            }
            // The extra holds a ChatMessage as JSON; a broadcast without it, or whose message has
            // no User, is ignored.
            ChatMessage message = new Gson().fromJson(messageJson, ChatMessage.class);
            if (message == null || message.User == null) {
                return;
            }
            LogUtil.d("ChatActivity", "Message from : " + message.User.Name);
            // Example: a message from Bob narrows the list to Bob's chats when Bob is a loaded
            // contact, otherwise all chats and contacts are reloaded.
            onContactClicked(message.User.Name);
        }
    };
    /**
     * Set in onCreate; keyboardToggleRunnable returns early while it is still null.
     */
    public Context activityContext;
    public EditText messageEditText;
    public ContactsListAdapter contactsAdapter;
    public ChatMessageAdapter chatAdapter;
    public ListView chatListView;
    public String workHeaderId;
    /**
     * Empty between sends; sendMessage sets a fresh UUID only while recording and sending, and
     * selecting a chat row sets it to that chat's message ID.
     */
    public String messageId = "";
    /**
     * Canned replies, null until loadChatHistory loads them or showNewMessageDialog supplies them;
     * showReplyOptionsDialog builds its labels from this field.
     */
    public List<ChatMessageResponse> messageResponses;
    public ChatUtils chatUtils2;
    /**
     * Sender used for reply dialogs opened from a chat row; stays Me until a row is selected.
     */
    public String username = "Me";
    /**
     * Run right after each send; the 450 threshold is compared with the pixel height of the
     * visible display frame of the message box's window.
     */
    public final Runnable keyboardToggleRunnable = new Runnable() {
        @Override
        public void run() {
            if (activityContext == null) {
                return;
            }

            View view = findViewById(R.id.edit_new_message);
            InputMethodManager imm = (InputMethodManager) activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            Rect rect = new Rect();
            view.getWindowVisibleDisplayFrame(rect);
            // Toggle the soft keyboard when the visible window frame is small
            if (rect.height() <= 450 || imm == null) {
                imm.toggleSoftInputFromWindow(view.getWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    };

    static {
        // Runs when the class is first loaded, so the application instance, with its executors and
        // database, must already exist by then.
        CoreApplication sInstance = CoreApplication.getsInstance();
        routeStopRepository = new RouteStopRepository(sInstance.getExecutors(), sInstance.getDatabase());
    }

    /**
     * Callback for loading all chats. The old list is cleared only when rows arrived, so an empty
     * result keeps the current chats on screen; rows pass through ChatUtils.cleanChats and the
     * list scrolls to its end.
     */
    private void refreshChats(List<ChatState> stateList) {
        if (stateList.size() > 0) {
            chatStates.clear();
        }

        chatStates.addAll(ChatUtils.cleanChats(stateList));
        chatAdapter.notifyDataSetChanged();
        chatListView.smoothScrollToPosition(chatStates.size());
    }

    private void filterChats(String username, List<ChatState> stateList) {
        if (stateList.size() > 0) {
            chatStates.clear();
            stateList = ChatUtils.cleanChats(stateList);

            for (ChatState state : stateList) {
                if (state.getFromUsername().equalsIgnoreCase(username)) {
                    chatStates.add(state);
                } else if (state.getContent().contains(username)) {
                    chatStates.add(state);
                } else {
                    if (state.getContent().toLowerCase().contains("@" + username.toLowerCase())) {
                        chatStates.add(state);
                    }
                }
            }
            chatAdapter.notifyDataSetChanged();
            chatListView.smoothScrollToPosition(chatStates.size());
        }
    }

    /**
     * Callback for the username lookup: usernames Ann and Bob give Dispatcher, Ann, Bob, and an
     * empty result gives just Dispatcher.
     */
    private void setContactNames(List<String> contactNames) {
        this.contactNames.clear();
        this.contactNames.add("Dispatcher");
        if (contactNames.size() > 0) {
            this.contactNames.addAll(contactNames);
        }
        contactsAdapter.notifyDataSetChanged();
    }

    /**
     * Confirmed action of the Mark Messages As Read dialog; unlike single acknowledgements it
     * leaves the motion lock flag alone.
     */
    private void acknowledgeAllAndDismiss(DialogInterface dialog, int which) {
        chatUtils2.acknowledgeAllUnread();
        dialog.dismiss();
    }

    /**
     * Static so dialog lambdas can call it without an activity; it logs, records an acknowledge
     * event, acknowledges through a new ChatUtils and shows a toast.
     */
    public static void acknowledgeMessageAndLog(String messageId, String from, String content) {
        String logMessage = "Message: " + content + ". From: " + from + ". Acknowledged.";
        LogUtil.d("ChatActivity", logMessage);
        EventUtils.eventAcknowledge(logMessage);
        new ChatUtils().acknowledgeMessage(messageId);
        Toaster.shortToast("Message acknowledged.");
    }

    /**
     * Enter on a hardware keyboard arrives as IME_NULL with both a down and an up event; sending
     * only on the up event sends once, and returning true consumes both.
     */
    private boolean handleEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_NULL) {
            // The soft keyboard's send action delivers no key event
            if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                sendMessage();
            }
            return true;
        }
        return false;
    }

    /**
     * Fallback for recordMessage when no header is selected: the first header found gives the work
     * ID, or 0 when there is none, before the chat is stored and appended.
     */
    private void recordChatWithHeaders(ChatMessage chatMessage, List<WorkHeader> workHeaderList) {
        if (workHeaderList.size() > 0) {
            workHeaderId = String.valueOf(workHeaderList.get(0).workHeaderID);
        } else {
            workHeaderId = "0";
        }

        ChatState chat = chatUtils2.insRoomGetChatState(workHeaderId, chatMessage, true, true);
        addChatState(chat);
        LogUtil.ilt("ChatActivity", "Chat recorded with no work ID");
    }

    private void composeResponse(String username, DialogInterface dialog, int which) {
        dialog.dismiss();
        replyToUser(username);
        CoreApplication.sMotionLockEnabled = true;
    }

    private void sendSelectedReply(final String[] replyOptions, final String username, final String messageId, final DialogInterface dialog, final int which) {
        dialog.dismiss();
        final String contentText = replyOptions[which];
        if (contentText != null) {
            ChatMessage message = new ChatMessage();
            message.Content = "@" + username + " " + contentText;
            message.Id = messageId;
            message.When = NetworkUtils.getFormattedDate(null);
            message.User = new User("Me");
            recordMessage(message);
            chatUtils2.sendReplyMessage(message.Id, message.Content);
            CoreApplication.sMotionLockEnabled = true;
        }
    }

    /**
     * Only button offered while the motion lock is visible; acts like acknowledgeAndLogMessage.
     */
    public static void acknowledgeLockedMessage(String id, String from, String message, DialogInterface dialog, int which) {
        dialog.dismiss();
        acknowledgeMessageAndLog(id, from, message);
        CoreApplication.sMotionLockEnabled = true;
    }

    /**
     * Reply button: shows the canned-reply list when any exist, otherwise goes straight to the
     * composer.
     */
    private void onReplyChosen(List<ChatMessageResponse> messageResponses, String messageId, String username, String content, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (messageResponses != null && messageResponses.size() > 0) {
            showReplyOptionsDialog(messageId, username, content, messageResponses);
        } else {
            replyToUser(username);
        }
    }

    /**
     * Acknowledge & Dismiss button of the new-message dialog.
     */
    public static void acknowledgeAndLogMessage(String id, String from, String message, DialogInterface dialog, int which) {
        dialog.dismiss();
        acknowledgeMessageAndLog(id, from, message);
        CoreApplication.sMotionLockEnabled = true;
    }

    /**
     * Cancel button of the reply-options dialog; it still acknowledges and logs the message, so
     * cancelling a reply counts as an acknowledgement.
     */
    public static void dismissMessageAndLog(String id, String from, String message, DialogInterface dialog, int which) {
        dialog.dismiss();
        acknowledgeMessageAndLog(id, from, message);
        CoreApplication.sMotionLockEnabled = true;
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onSendClicked(View v) {
        sendMessage();
    }

    /**
     * Wires views and adapters; both adapters get lists that asynchronous repository callbacks
     * fill later, each followed by notifyDataSetChanged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LogUtil.i("ChatActivity", "onCreate()");

        setContentView(R.layout.activity_chat);
        activityContext = this;
        messageEditText = findViewById(R.id.edit_new_message);

        Toolbar toolbar = findViewById(R.id.app_bar);
        toolbar.setTitle(getResources().getString(R.string.title_appbar)
                + "  |  "
                + "Messaging");

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Now do what the intent launching us told us to.
        final Intent intent = getIntent();
        if (intent.hasExtra("com.dalrolio.android.emobile.extra.EXTRA_MESSAGE_JSON")) {
            handleGCMMessage(intent.getStringExtra("com.dalrolio.android.emobile.extra.EXTRA_MESSAGE_JSON"));
        }

        chatUtils2 = new ChatUtils();
        findViewById(R.id.button_send_message).setOnClickListener(this::onSendClicked);

        contactsAdapter = new ContactsListAdapter(ChatActivity.this, loadContacts());
        ListView contactListView = findViewById(R.id.lvContactsList);
        contactListView.setAdapter(contactsAdapter);

        // addChatState(null) starts loading all chats and returns chatStates at once; refreshChats
        // uses chatAdapter and chatListView, which are assigned just after, so its callback has to
        // run later.
        chatAdapter = new ChatMessageAdapter(ChatActivity.this, addChatState(null));
        chatListView = findViewById(R.id.lvChatMessages);
        chatListView.setAdapter(chatAdapter);
        chatListView.setOnItemClickListener(chatItemClickListener);
    }

    @CallSuper
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.chat, menu);
        MenuItemUtils.increaseMenuFontSize(menu);
        return true;
    }

    @CallSuper
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    /**
     * Any item other than Mark all read, including Up, goes back and then delegates to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_mark_all_read:
                AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
                builder.setTitle("Mark Messages As Read")
                        .setMessage("This will mark all unread messages as acknowledged, are you sure you want to continue?")
                        .setPositiveButton("Yes", (dialog, which) -> acknowledgeAllAndDismiss(dialog, which))
                        .setNegativeButton("Cancel", (dialog, which) -> dismissDialog(dialog, which))
                        .create().show();
                break;
            default:
                onBackPressed();
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Undoes the registration from onResume; unregistering a receiver that is not registered
     * throws IllegalArgumentException, which is logged here.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            activityContext.unregisterReceiver(messageReceiver);
        } catch (IllegalArgumentException e) {
            LogUtil.e("ChatActivity", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("ChatActivity", "onResume()");
        try {
            // Registered only while resumed and not exported, so broadcasts from other apps do not
            // reach it.
            ContextCompat.registerReceiver(ChatActivity.this, messageReceiver, intentFilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (NullPointerException e) {
            LogUtil.e("ChatActivity", e);
        }
        final EditText editText = findViewById(R.id.edit_new_message);
        // The editor listener is reattached on each resume, and the Enter key is labelled Send.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setImeActionLabel("Send", KeyEvent.KEYCODE_ENTER);
        editText.setOnEditorActionListener(this::handleEditorAction);
    }

    @Override
    public void onButtonClick(int buttonCode) {
    }

    /**
     * Alert dialog when a new message is received.
     *
     * @param id               message id
     * @param from             sender name
     * @param message          message text
     * @param messageResponses canned replies offered to the user
     */
    @Override
    public void showNewMessageDialog(final String id, final String from, final String message, final List<ChatMessageResponse> messageResponses) {

        // Caches the replies because showReplyOptionsDialog reads the field, not its parameter.
        // While the motion lock is visible, the dialog offers acknowledgement only.
        this.messageResponses = messageResponses;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Message From: " + from).setMessage(message)
                .setCancelable(false); //  Make sure they respond to dialog!

        if (!CoreApplication.sMotionLockVisible) {
            builder.setPositiveButton("Reply", (dialog, which) -> onReplyChosen(messageResponses, id, from, message, dialog, which))
                    .setNegativeButton("Acknowledge & Dismiss", (dialog, which) -> acknowledgeAndLogMessage(id, from, message, dialog, which));
        } else {
            builder.setPositiveButton("Acknowledge & Dismiss", (dialog, which) -> acknowledgeLockedMessage(id, from, message, dialog, which));
        }
        try {
            AlertDialog alert = builder.create();
            if (!isFinishing()) {
                alert.show();
            }

            // After showing, the message text grows by half, e.g. 20 px to 30 px; a
            // NullPointerException here, such as from a missing message view, falls back to a long
            // toast naming the sender.
            TextView textView = alert.findViewById(android.R.id.message);
            float textSize = textView.getTextSize() * 1.5f;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        } catch (NullPointerException e) {
            Toaster.longToast("New message has been received from " + from);
            LogUtil.e("ChatActivity", e);
        }
    }

    /**
     * Labels come from the messageResponses field in loaded order; tapping one sends it at once,
     * Compose Response opens the composer, and Cancel acknowledges the message.
     */
    @Override
    public void showReplyOptionsDialog(final String id, final String from, final String message, final List<ChatMessageResponse> messageResponses) {

        final String title = "Reply";
        final int res = this.messageResponses.size();
        String[] replyOptions = new String[res];
        for (int i = 0; i < res; i++) replyOptions[i] = this.messageResponses.get(i).Content;

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton("Compose Response", (dialog1, which) -> composeResponse(from, dialog1, which))
                .setNegativeButton("Cancel", (dialog12, which) -> dismissMessageAndLog(id, from, message, dialog12, which))
                .setItems(replyOptions, (dialog13, which) -> sendSelectedReply(replyOptions, from, id, dialog13, which))
                .create();
        dialog.show();
    }

    public final void replyToUser(String username) {
        EditText newMessageEditText = findViewById(R.id.edit_new_message);
        newMessageEditText.append("@" + username + " ");
        newMessageEditText.requestFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(newMessageEditText, 1);
        imm.toggleSoftInputFromWindow(newMessageEditText.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    public final List<ChatState> addChatState(ChatState chat) {

        if (chat == null) {
            routeStopRepository.getChats(this::refreshChats);
        } else if (chat.getContent() == null) {
            final String username = chat.getFromUsername();
            EditText newMessageEditText = findViewById(R.id.edit_new_message);
            // Cleared first so the new @name mention replaces earlier text instead of joining it.
            newMessageEditText.getText().clear();

            if (username.equalsIgnoreCase("dispatcher")) {
                addChatState((ChatState) null);
                return null;
            } else {
                newMessageEditText.getText().insert(
                        newMessageEditText.getSelectionStart(),
                        "@" + username + " ");

                routeStopRepository.getChats(username, (List<ChatState> stateList) -> filterChats(username, stateList));
            }

        } else {
            this.chatStates.add(chat);
            chatAdapter.notifyDataSetChanged();
        }

        return chatStates;
    }

    /**
     * Starts an asynchronous username lookup and returns contactNames right away; setContactNames
     * fills it when the lookup completes.
     */
    public final List<String> loadContacts() {
        CoreApplication sInstance = CoreApplication.getsInstance();
        RouteDefaultsRepository repository = new RouteDefaultsRepository(sInstance.getExecutors(), sInstance.getDatabase());
        repository.getUsernames(this::setContactNames);
        return contactNames;
    }

    /**
     * Queries canned replies from the content provider off the main thread, sorted by
     * message_sort; when isResponseSelection is true, the reply dialog opens for the current
     * messageId and username once rows arrive.
     */
    public final void loadChatHistory(boolean isResponseSelection) {
        AsyncQueryHandler queryHandler = new AsyncQueryHandler(this.getContentResolver()) {

            @Override
            public void onQueryComplete(int token, Object cookie, Cursor cursor) {
                switch (token) {
                    case ChatResponseQuery._TOKEN:
                        // A null or empty cursor leaves messageResponses as it was and shows no
                        // dialog.
                        if (cursor != null && cursor.moveToFirst()) {

                            messageResponses = Lists.newArrayList();
                            while (!cursor.isAfterLast()) {
                                messageResponses.add(ChatMessageResponse.parseCursor(cursor));
                                cursor.moveToNext();
                            }

                            if (isResponseSelection)
                                showReplyOptionsDialog(messageId, username, null, messageResponses);
                        }
                        // Closed whether or not it had rows.
                        if (cursor != null) {
                            cursor.close();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        queryHandler.startQuery(
                ChatResponseQuery._TOKEN,
                null,
                WorkContract.ChatResponse.CONTENT_URI,
                ChatResponseQuery.PROJECTION,
                null,
                null,
                "message_sort ASC");
    }

    /*
     * Save message in Local DB, origin is header selected in Activity
     */
    public final void recordMessage(ChatMessage message) {
        // Takes the selected header's work ID; any failure is ignored, leaving workHeaderId at its
        // value from an earlier call.
        try {
            workHeaderId = String.valueOf(mWorkContainer.getSelectedHeader().workHeaderID);
        } catch (Exception ignore) {
        }

        // The field starts null, so until a work ID is known it comes from an asynchronous header
        // lookup instead.
        if (!TextUtils.isEmpty(workHeaderId)) {
            ChatState chat = chatUtils2.insRoomGetChatState(workHeaderId, message, true, true);
            addChatState(chat);

        } else {    // If no header is currently selected, try to lookup assigned
            routeStopRepository.getSelectedHeader(
                    (List<WorkHeader> workHeaderList) -> recordChatWithHeaders(message, workHeaderList)
            );
        }
    }

    /* Records the typed message locally and sends it */
    public final void sendMessage() {

        // Looked up again when the lookup in onCreate left it null.
        if (messageEditText == null) {
            messageEditText = findViewById(R.id.edit_new_message);
        }

        String content = messageEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toaster.longToast("No message to send, please enter text.");
            return;
        }

        // Each send gets a new random ID, shared by the local record and the outgoing message, and
        // cleared after sending.
        messageId = UUID.randomUUID().toString();
        ChatMessage message = new ChatMessage();
        message.Content = content;
        message.Id = messageId;
        message.When = NetworkUtils.getFormattedDate(null);
        message.User = new User("Me");
        // Stored and shown locally before sendNewMessage is called.
        recordMessage(message);

        chatUtils2.sendNewMessage(messageId, content);
        messageEditText.setText("");

        keyboardToggleRunnable.run();
        messageId = "";

        CoreApplication.sMotionLockEnabled = true;
    }

    /**
     * Compares the name against the loaded contacts ignoring case; a known contact gets a
     * ChatState without content, which addChatState treats as a selection, while an unknown name
     * reloads all chats and the contact list.
     */
    public void onContactClicked(String contact) {

        boolean contactClicked = false;
        for (String name : this.contactNames) {
            if (name.equalsIgnoreCase(contact)) {
                contactClicked = true;
                break;
            }
        }

        if (contactClicked) {
            ChatState chat = new ChatState();
            chat.setFromUsername(contact);
            addChatState(chat);
        } else {
            addChatState((ChatState) null);
            loadContacts();
        }
    }

    /**
     * Click handler for contact buttons; the button's label is the contact name.
     */
    public void onContactClicked(View view) {
        Button b = (Button) view;
        onContactClicked((String) b.getText());
    }

    /**
     * Describes the canned-reply query: _TOKEN identifies it in onQueryComplete, and the column
     * indices match the positions in PROJECTION.
     */
    public interface ChatResponseQuery {
        int _TOKEN = 1;
        int _ID = 0;
        int CONTENT = 1;
        int SORT = 2;

        String[] PROJECTION = {
                "_id",
                "message_content",
                "message_sort",
        };
    }
}
