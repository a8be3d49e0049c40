/*
 * Nickname editor: opens a dialog filled with the current nickname. On confirm it sets the new
 * name on the shared User, saves the user to the database and posts user_update so that listening
 * views refresh.
 */
package com.vellelor.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.vellelor.app.model.Msg;
import com.vellelor.app.model.User;
import com.vellelor.app.utils.db.DBUtils;

import org.greenrobot.eventbus.EventBus;

public class EditProfileDialog {

    public static void showTab2(Activity activity) {
        EditText nickname_edit = new EditText(activity);
        nickname_edit.setText(User.getInstance().getNickname());
        new AlertDialog.Builder(activity)
                .setTitle("修改昵称")
                .setView(nickname_edit)
                .setPositiveButton("确定", (dialog, which) -> {
                    String nickname = nickname_edit.getText().toString();
                    // An empty nickname only shows a toast; the positive button still dismisses
                    // the dialog, so nothing is saved and the user must reopen it.
                    if (TextUtils.isEmpty(nickname)) {
                        Toast.makeText(activity, "请输入昵称", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    User.getInstance().setNickname(nickname);
                    DBUtils.getInstance().saveOrUpdate(User.getInstance());
                    EventBus.getDefault().post(new Msg("user_update"));
                })
                .show();
    }
}
