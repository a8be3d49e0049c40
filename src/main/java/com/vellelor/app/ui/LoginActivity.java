package com.vellelor.app.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.api.ApiUtils;
import com.example.api.OnCallback;
import com.vellelor.app.R;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.model.User;
import com.vellelor.app.utils.StorageUtil;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private EditText password_edit;
    private EditText phone_edit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        phone_edit = findViewById(R.id.phone_edit);
        password_edit = findViewById(R.id.password_edit);
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phone_edit.getText().toString();
                String password = password_edit.getText().toString();
                // Both fields must have text before anything is sent.
                if (TextUtils.isEmpty(password) || TextUtils.isEmpty(phone)) {
                    Toast.makeText(context, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Login goes ahead only once RegisterActivity has stored "isRegister". Otherwise
                // the user is told to register first.
                boolean isRegister = (boolean) StorageUtil.get("isRegister", false);
                if (isRegister) {
                    loginFromDb(phone, password);
                } else {
                    Toast.makeText(LoginActivity.this, "账户未注册，请去注册！", Toast.LENGTH_LONG).show();
                }

            }
        });
        findViewById(R.id.register_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RegisterActivity.class);
            }
        });

        findViewById(R.id.reset_psw_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ResetPasswordActivity.class);
            }
        });
    }

    private void loginFromDb(String phone, String password) {
        ApiUtils.login(this, phone, password, new OnCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // The "ok" and "isLogin" flags are set, and the user singleton gets the fixed id
                // 1001, the typed phone and password, and the password lock turned off.
                StorageUtil.put("ok", true);
                StorageUtil.put("isLogin", true);
                Log.d("objectId", "成功");
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                User.getInstance().setId(1001);
                User.getInstance().setPhone(phone);
                User.getInstance().setPassword(password);
                User.getInstance().setPswLock(false);
                startActivity(intent);
                // Finishing here keeps the login screen out of the back stack.
                finish();
            }

            @Override
            public void onError(String error) {
                Toast.makeText(LoginActivity.this, error, Toast.LENGTH_LONG).show();
            }
        });
    }
}
