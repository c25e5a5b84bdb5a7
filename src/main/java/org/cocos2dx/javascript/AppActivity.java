/*
 * The game's main activity, acting as a thin bridge. It forwards every lifecycle, result,
 * permission, state and configuration callback to the single JoyoSdkWrapper instance, after the
 * base engine activity has handled that callback. onCreate first hands the activity to the wrapper
 * and then starts SDK initialization, so the wrapper has the activity before init runs. Back
 * presses are handled entirely by the wrapper.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.javascript.joyo.JoyoSdkWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主界面: 创建时初始化 SDK, 生命周期与结果都交给 JoyoSdkWrapper
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so the activity is fully created before the SDK receives it.
        super.onCreate(savedInstanceState);
        JoyoSdkWrapper.get().onCreate(this);
        // Runs only after the wrapper's onCreate has been given this activity.
        JoyoSdkWrapper.get().initByAppId(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        JoyoSdkWrapper.get().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JoyoSdkWrapper.get().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JoyoSdkWrapper.get().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        JoyoSdkWrapper.get().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JoyoSdkWrapper.get().onDestroy(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JoyoSdkWrapper.get().onRestart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JoyoSdkWrapper.get().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JoyoSdkWrapper.get().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        JoyoSdkWrapper.get().onSaveInstanceState(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        JoyoSdkWrapper.get().onRestoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JoyoSdkWrapper.get().onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JoyoSdkWrapper.get().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the default finish does not happen. The wrapper
        // handles back first, and then exit decides how the game closes.
        JoyoSdkWrapper.get().onBackPressed(this);
        JoyoSdkWrapper.get().exit(this);
    }
}
