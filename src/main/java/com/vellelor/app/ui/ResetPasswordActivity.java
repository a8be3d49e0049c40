/*
 * Screen that resets a stored account's password after ApiUtils.resetPassword checks the mibao
 * answer. On success it records the new password under "pass" in StorageUtil and closes.
 */
package com.vellelor.app.ui;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.example.api.ApiUtils;
import com.example.api.OnCallback;
import com.vellelor.app.R;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.utils.StorageUtil;

import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void initView() {
        EditText phone_edit = findViewById(R.id.phone_edit);
        EditText mibao_edit = findViewById(R.id.mibao_edit);
        EditText password_edit = findViewById(R.id.password_edit);
        findViewById(R.id.reset_btn).setOnClickListener(v -> {
            String phone = phone_edit.getText().toString();
            String mibao = mibao_edit.getText().toString();
            String password = password_edit.getText().toString();
            // All three fields are required; if any is empty, a toast appears and no lookup is
            // made.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(mibao) || TextUtils.isEmpty(password)) {
                Toast.makeText(context, "请输入全部资料", Toast.LENGTH_SHORT).show();
                return;
            }
            // resetPassword calls back synchronously, so finish runs before the click handler
            // returns; on failure the screen stays open and shows the error as a toast.
            ApiUtils.resetPassword(context, phone, mibao, password, new OnCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject object) {
                    StorageUtil.put("pass", password);
                    finish();
                }

                @Override
                public void onError(String error) {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}
