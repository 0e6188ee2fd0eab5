/*
 * Password gate for the secret group. The "pwd" key in the "password" preferences decides the
 * mode: when it is absent, the entry typed becomes the new password; otherwise the entry must
 * match it. PasswordView reports each completed entry through keyEnterPress. On success the
 * activity sets RESULT_OK and finishes, which MainActivity takes as permission to show the secret
 * group.
 */
package com.dorvedor.EasyNote.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lafonapps.common.base.BaseActivity;
import com.dorvedor.EasyNote.R;
import com.dorvedor.EasyNote.widget.PasswordView;

public class PasswordActivity extends BaseActivity implements PasswordView.PasswordListener{

    private LinearLayout bannerViewContainer;
    private TextView pwd_activity_title;
    private PasswordView passwordView;
    /**
     * Decided once in onCreate. true means a password exists and must be matched.
     */
    private boolean isSet;//现在是输入密码还是再次输入

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        setToolbar();
        passwordView = findViewById(R.id.passwordView);
        passwordView.setPasswordListener(this);
        // Runs after setToolbar, because isSetPWD also sets the title through pwd_activity_title.
        isSet = isSetPWD();
    }

    void setToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar_pwd);
        setSupportActionBar(toolbar);
        pwd_activity_title = findViewById(R.id.pwd_activity_title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void setTitle(String title){
        pwd_activity_title.setText(title);
    }


    @Override
    protected ViewGroup getBannerViewContainer() {
        if (bannerViewContainer == null){
            bannerViewContainer = findViewById(R.id.pwd_banner_view_container);
        }
        return bannerViewContainer;
    }

    @Override
    public void passwordChange(String changeText) {

    }

    @Override
    public void passwordComplete() {
    }

    private boolean isSetPWD(){
        SharedPreferences mSharedPreferences = getSharedPreferences("password", MODE_PRIVATE);
        String pwd = mSharedPreferences.getString("pwd", "error");
        boolean responseFlag = false;
        // getString falls back to "error" when no password is stored, so that value marks "not set
        // yet".
        if ("error".equals(pwd)) {
            setTitle(getString(R.string.create_new_pwd));
        }else {
            setTitle(getString(R.string.input_pwd));
            responseFlag = true;

        }
        return responseFlag;
    }

    private void confirmPwd(String password){
        SharedPreferences mSharedPreferences = getSharedPreferences("password", MODE_PRIVATE);
        String pwd = mSharedPreferences.getString("pwd", "error");
        // The strings must match exactly. On a mismatch the view is refreshed for another try and
        // the activity stays open, so the caller gets a result only on success.
        if (pwd.equals(password)){
            Intent intent = new Intent();
            setResult(RESULT_OK,intent);
            closeKeyboard();
            finish();

        }else{
            Toast.makeText(this,getString(R.string.error_pwd),Toast.LENGTH_SHORT).show();
            passwordView.refresh();
        }
    }

    private void createNewPwd(String pwd){
        SharedPreferences mSharedPreferences = getSharedPreferences("password", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("pwd",pwd);
        // commit writes synchronously, so the password is stored before the activity finishes.
        mEditor.commit();
        passwordView.refresh();
        Toast.makeText(this,getString(R.string.pwd_saved),Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        // Creating a password counts as passing the gate, so MainActivity opens the secret group
        // right away.
        setResult(RESULT_OK,intent);
        finish();
        closeKeyboard();
    }

    @Override
    public void keyEnterPress(String password, boolean isComplete) {
        // Key presses before the entry is complete are ignored.
        if (isComplete){
            if (isSet){
                confirmPwd(password);
            }else{
                createNewPwd(password);
            }
        }
    }

    private void closeKeyboard() {
        // peekDecorView returns null when the window has no decor view yet, and then there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                closeKeyboard();
                // No result is set on this path, so the caller gets the default RESULT_CANCELED,
                // which MainActivity ignores.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
