package com.vellelor.app.ui;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.api.ApiUtils;
import com.example.api.OnCallback;
import com.vellelor.app.R;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.utils.StorageUtil;
import com.vellelor.app.view.RadiusImageView;

import java.util.Random;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    private EditText repassword_edit;
    private EditText phone_edit;
    private EditText password_edit;
    private EditText mibao_edit;
    private RadiusImageView photo_iv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        phone_edit = findViewById(R.id.phone_edit);
        password_edit = findViewById(R.id.password_edit);
        repassword_edit = findViewById(R.id.repassword_edit);
        mibao_edit = findViewById(R.id.mibao_edit);
        photo_iv = findViewById(R.id.photo_iv);
        findViewById(R.id.register_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phone_edit.getText().toString();
                String password = password_edit.getText().toString();
                String repassword = repassword_edit.getText().toString();
                String mibao = mibao_edit.getText().toString();

                // All four fields are required.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) || TextUtils.isEmpty(repassword) || TextUtils.isEmpty(mibao)) {
                    Toast.makeText(context, "请输入全部资料", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The password and its confirmation must match exactly.
                if (!password.equals(repassword)) {
                    Toast.makeText(context, "密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The default nickname is "用户" followed by a random number from 0 to 9998, for
                // example "用户42". It is not guaranteed to be unique.
                ApiUtils.register(v.getContext(), phone, password, mibao, "用户" + new Random().nextInt(9999), new OnCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // Stores the server's objectId and the credentials locally. LoginActivity
                        // checks "isRegister" before it allows a login.
                        StorageUtil.put("userid", object.optString("objectId"));
                        StorageUtil.put("isRegister", true);
                        StorageUtil.put("phone", phone);
                        StorageUtil.put("pass", password);
                        finish();
                    }

                    @Override
                    public void onError(String error) {
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Only request code 1001 is handled, and a single denied permission closes the screen. An
     * empty result array, as after a cancelled request, counts as all granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001:
                boolean allGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_DENIED) {
                        allGranted = false;
                        break;
                    }
                }
                if (!allGranted) {
                    finish();
                    Toast.makeText(context, "请同意权限再注册", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
