/*
 * Each getter reads the "user" preference file afresh, so values survive restarts without an
 * in-memory copy. login writes all three keys in one apply and then calls every registered
 * listener synchronously on the caller's thread. BaseFragment adds itself when its view is created
 * and removes itself when that view is destroyed.
 */
package app.shared.core.user.manager;

import android.content.Context;
import android.content.SharedPreferences;

import app.shared.core.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the user (logged in or not, nickname, avatar) in the app's preferences and tells the
 * listeners when it changes.
 */
public class UserManager {
    public interface OnUserChangedListener {
        void onUserChanged();
    }

    private static final UserManager instance = new UserManager();
    private final List<OnUserChangedListener> listeners = new ArrayList<>();

    public static UserManager getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return BaseApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return preferences().getBoolean("login", false);
    }

    public String getNickname() {
        return preferences().getString("nickname", "");
    }

    public String getAvatar() {
        // Null when the user never logged in or logged in with a null avatar, as LoginActivity
        // does.
        return preferences().getString("avatar", null);
    }

    public void login(String nickname, String avatar) {
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new values, so listeners reading the getters see them.
        preferences().edit().putBoolean("login", true).putString("nickname", nickname).putString("avatar", avatar).apply();
        // Iterates over a copy, so a listener that adds or removes listeners during its callback
        // causes no ConcurrentModificationException.
        for(OnUserChangedListener listener : new ArrayList<>(listeners)){
            listener.onUserChanged();
        }
    }

    public void addListener(OnUserChangedListener listener) {
        // Duplicates are not checked: a listener added twice is called twice per login, and one
        // remove takes out only one copy.
        listeners.add(listener);
    }

    public void removeListener(OnUserChangedListener listener) {
        listeners.remove(listener);
    }
}
