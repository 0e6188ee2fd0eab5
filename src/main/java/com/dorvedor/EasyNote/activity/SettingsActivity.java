/*
 * Settings screen with a password change flow and a rating button. The change flow has two steps
 * on one PasswordView: the current password must match first, then the next complete entry becomes
 * the new password. isComfirmPwd tracks the step. It uses the same "password" preferences file and
 * "pwd" key as PasswordActivity, so a change here sets the password the secret group asks for.
 */
package com.dorvedor.EasyNote.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lafonapps.common.AppRater;
import com.lafonapps.common.base.BaseActivity;
import com.dorvedor.EasyNote.R;
import com.dorvedor.EasyNote.widget.PasswordView;

public class SettingsActivity extends BaseActivity implements PasswordView.PasswordListener{

    private PasswordView passwordView;
    private LinearLayout pwd_layout;
    private TextView tv_title_pwd;
    private Button changePwdBtn;
    private Button rate_go_rate;
    /**
     * true while the current password still has to be confirmed. It goes false after a match and
     * back to true once a new password is saved.
     */
    private boolean isComfirmPwd = true;//现在是确认原密码还是创建新密码

    private LinearLayout bannerViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setToolbar();
        initUI();
    }

    /**
     * 设置toolbar
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_settings);
        toolbar.setTitle(R.string.action_settings);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    /**
     * 初始化UI的方法
     */
    private void initUI() {
        passwordView = findViewById(R.id.confirm_pwd);
        passwordView.setPasswordListener(this);
        pwd_layout = findViewById(R.id.confirm_pwd_layout);
        tv_title_pwd = findViewById(R.id.title_change_pwd);
        changePwdBtn = findViewById(R.id.change_pwd);
        changePwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only reveals the entry area and does not reset the step, so a flow left
                // half done continues where it stopped.
                pwd_layout.setVisibility(View.VISIBLE);
            }
        });

        rate_go_rate = findViewById(R.id.rate_go_rate);
        rate_go_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the rating page is left to the library's shared AppRater instance.
                AppRater.defaultAppRater.goRating(SettingsActivity.this);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                closeKeyboard();
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void passwordChange(String changeText) {

    }

    @Override
    public void passwordComplete() {

    }

    @Override
    public void keyEnterPress(String password, boolean isComplete) {
        // Only complete entries act. The current step decides whether the entry is checked or
        // stored.
        if (isComplete){
            if (isComfirmPwd){
                //验证原密码
                comfirmPwd(password);
            }else{
                //创建新密码
                createNewPwd(password);
            }
        }
    }

    private void createNewPwd(String pwd) {
        SharedPreferences mSharedPreferences = getSharedPreferences("password", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString("pwd",pwd);
        // commit writes the new password synchronously, before the layout is hidden.
        mEditor.commit();
        passwordView.refresh();
        Toast.makeText(this,getString(R.string.pwd_saved),Toast.LENGTH_SHORT).show();
        closeKeyboard();
        pwd_layout.setVisibility(View.GONE);
        // Returning to the confirm step means the next change has to confirm the password just
        // saved.
        isComfirmPwd = true;
    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        if (bannerViewContainer == null){
            bannerViewContainer = findViewById(R.id.settings_banner_view_container);
        }
        return bannerViewContainer;
    }

    private void closeKeyboard() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    private void comfirmPwd(String password) {
        SharedPreferences mSharedPreferences = getSharedPreferences("password", MODE_PRIVATE);
        String pwd = mSharedPreferences.getString("pwd", "error");
        // On a match the title asks for the new password, the view is cleared and the step
        // advances. On a mismatch only a toast appears and refresh is not called.
        if (pwd.equals(password)){
            tv_title_pwd.setText(getString(R.string.input_new_pwd));
            passwordView.refresh();
            isComfirmPwd = false;
        }else{
            Toast.makeText(this,getString(R.string.pwd_incorrect),Toast.LENGTH_SHORT).show();
        }
    }
}
