/*
 * A lazily created singleton that runs two Facebook actions for the script side. share hands a
 * text URL to the Facebook app through an ACTION_SEND intent and logs any failure instead of
 * throwing. login registers a fresh callback with LoginManager and asks for the public_profile
 * read permission. It then reports back by emitting a 'facebook_login' script event on the GL
 * thread, carrying the access token on success and an empty string on cancel or error.
 */
package com.pelnetec.b;

import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.util.Collections;

public class FacebookManager {
    private static FacebookManager instance;

    /**
     * The check-then-create is not synchronized, so it holds only when every call comes from one
     * thread.
     */
    public static FacebookManager getInstance() {
        if (instance == null)
            instance = new FacebookManager();
        return instance;
    }

    public void share(String url) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, url);
            sendIntent.setType("text/plain");
            // setPackage limits the share to com.facebook.katana; if that package is absent,
            // startActivity throws and the catch below logs it.
            sendIntent.setPackage("com.facebook.katana");
            SDKWrapper.getInstance().getContext().startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void login() {
        // The cast requires SDKWrapper to hold the AppActivity, as AppActivity.onCreate sets it.
        AppActivity activity = (AppActivity) SDKWrapper.getInstance().getContext();
        CallbackManager callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                notifyLogin(activity, result.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                notifyLogin(activity, "");
            }

            @Override
            public void onError(FacebookException error) {
                notifyLogin(activity, "");
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    private void notifyLogin(AppActivity activity, String token) {
        // The emit is posted to the GL thread, which runs the Cocos script engine, rather than
        // evaluated on the thread that delivers the Facebook callback.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.game.emit('facebook_login', '" + token + "')");
            }
        });
    }
}
