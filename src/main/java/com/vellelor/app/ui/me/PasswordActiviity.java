/*
 * Lock screen that shows the tips text passed in the intent and closes only when the typed
 * password equals the current User's password. An empty entry or a mismatch shows a toast and
 * keeps the screen open.
 */
package com.vellelor.app.ui.me;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vellelor.app.R;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.model.User;

public class PasswordActiviity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_password;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tips_tv)).setText(getIntent().getStringExtra("tips"));
        EditText password_edit = findViewById(R.id.password_edit);
        findViewById(R.id.ok_btn).setOnClickListener(v -> {
            String password = password_edit.getText().toString();
            if (TextUtils.isEmpty(password))
                Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
            else if (password.equals(User.getInstance().getPassword()))
                finish();
            else
                Toast.makeText(context, "密码错误", Toast.LENGTH_SHORT).show();
        });
    }
}
