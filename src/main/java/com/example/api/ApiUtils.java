/*
 * Keeps a local account store in the "accounts" SharedPreferences file, keyed by phone number,
 * where each value is a JSON text holding objectId, phone, password, mibao and nickname. It also
 * fetches a remote JSON config into a shared Data holder. getJsonInfo reads CONFIG_URL on a new
 * thread, copies the config's status and url into that holder, then posts the callback to the main
 * looper. toBrowser opens the url stored there, so it needs a successful fetch first. register,
 * login and resetPassword run synchronously and call their callback before they return.
 */
package com.example.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ApiUtils {

    /**
     * Public and non-final, so it can be reassigned; getJsonInfo reads it again on each call.
     */
    public static String CONFIG_URL = "http://localhost:8080/config.json";

    /**
     * One holder shared by all callers: the background thread in getJsonInfo writes it and
     * toBrowser reads it.
     */
    private static final Data data = new Data();

    public static class Data {

        private int status;
        private String url;

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }

    public static Data getData() {
        return data;
    }

    public static void getJsonInfo(Context context, OnCallback<JSONObject> callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(CONFIG_URL).openStream()) {
                JSONObject object = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
                // optInt and optString give 0 and an empty string for an absent key, so a config
                // without status or url still reaches onSuccess.
                data.status = object.optInt("status");
                data.url = object.optString("url");
                handler.post(() -> callback.onSuccess(object));
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null" rather than
                // passing null to onError.
                handler.post(() -> callback.onError(String.valueOf(e.getMessage())));
            }
        }).start();
    }

    public static void toBrowser(Context context) {
        WebActivity.hideTitleLaunch(context, data.getUrl());
    }

    private static SharedPreferences accounts(Context context) {
        return context.getSharedPreferences("accounts", Context.MODE_PRIVATE);
    }

    private static JSONObject account(Context context, String phone) {
        // An unknown phone and a stored text that is not valid JSON both give null, which every
        // caller treats as no account.
        String json = accounts(context).getString(phone, null);
        try {
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Overwrites the whole entry for phone, so a reset replaces the password while keeping the
     * objectId and nickname it is given.
     */
    private static JSONObject save(Context context, String objectId, String phone, String password, String mibao, String nickname) {
        Map<String, String> map = new HashMap<>();
        map.put("objectId", objectId);
        map.put("mibao", mibao);
        map.put("phone", phone);
        map.put("password", password);
        map.put("nickname", nickname);
        JSONObject object = new JSONObject(map);
        accounts(context).edit().putString(phone, object.toString()).apply();
        return object;
    }

    public static void register(Context context, String phone, String password, String mibao, String nickname, OnCallback<JSONObject> callback) {
        // A phone already present fails at once. Otherwise the new objectId is the count of stored
        // entries plus one: with two accounts saved, the third gets "3".
        if (account(context, phone) != null)
            callback.onError("该手机号已注册");
        else
            callback.onSuccess(save(context, String.valueOf(accounts(context).getAll().size() + 1), phone, password, mibao, nickname));
    }

    /**
     * An unknown phone and a wrong password produce the same error, so the caller cannot tell
     * which check failed.
     */
    public static void login(Context context, String phone, String password, OnCallback<JSONObject> callback) {
        JSONObject object = account(context, phone);
        if (object == null || !password.equals(object.optString("password")))
            callback.onError("手机号或密码错误");
        else
            callback.onSuccess(object);
    }

    public static void resetPassword(Context context, String phone, String mibao, String password, OnCallback<JSONObject> callback) {
        JSONObject object = account(context, phone);
        // On a matching mibao the entry is rewritten with the new password, keeping the stored
        // objectId and nickname.
        if (object == null || !mibao.equals(object.optString("mibao")))
            callback.onError("手机号或密保不正确");
        else
            callback.onSuccess(save(context, object.optString("objectId"), phone, password, mibao, object.optString("nickname")));
    }
}
