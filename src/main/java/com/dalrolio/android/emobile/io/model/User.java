package com.dalrolio.android.emobile.io.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.webcore.Api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Response;

/**
 * A chat contact (dispatcher or driver), row of table User, and the sender of a ChatMessage.
 */
@Entity
public class User {

    @PrimaryKey(autoGenerate = true)
    private int id;
    public String Name;
    public boolean Active;
    public String Status;
    public String LastActivity;

    public User() {
    }

    public User(String name) {
        this.Name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Downloads the chat users (api/chat/getusers/ plus the device token) and puts them in place
     * of the stored ones. An empty list when the server gave none.
     */
    public static Callable<List<User>> refreshUsers(final Api api) {
        return () -> {
            String token = WebCoreApi.getCredentials(CoreApplication.sNetworkUtils).token;
            Response<List<User>> response = api.getService()
                    .getUsers(Config.getHostAddress() + Config.MESSAGE_USERS + token).execute();
            if (!response.isSuccessful() || response.body() == null) {
                LogUtil.e("User", "refreshUsers failed: " + response.code());
                return new ArrayList<User>();
            }

            List<User> users = response.body();
            CoreApplication app = CoreApplication.getsInstance();
            RouteDefaultsRepository repository = new RouteDefaultsRepository(app.getExecutors(), app.getDatabase());
            repository.clearUsers();
            repository.insertUsers(users.toArray(new User[0]));
            return users;
        };
    }
}
