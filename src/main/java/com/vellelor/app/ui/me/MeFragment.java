/*
 * Profile tab that shows the current user's nickname and phone. It binds one switch to the
 * "recommend" setting, which defaults to on, and another to User.pswLock, and it posts a "per"
 * message when per_tv is tapped. A lock change is written to the database at once, and the labels
 * refresh on a user_update message, such as the one EditProfileDialog posts after saving a
 * nickname.
 */
package com.vellelor.app.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vellelor.app.R;
import com.vellelor.app.model.Msg;
import com.vellelor.app.model.User;
import com.vellelor.app.utils.SettingConfig;
import com.vellelor.app.utils.db.DBUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends Fragment {

    private TextView nickname_tv;
    private TextView phone_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        nickname_tv = view.findViewById(R.id.nickname_tv);
        phone_tv = view.findViewById(R.id.phone_tv);
        showUser();
        SettingConfig config = SettingConfig.getInstance(getContext());
        Switch recommend_switch = view.findViewById(R.id.recommend_switch);
        // setChecked runs before the listener is attached, so loading the saved state does not
        // write it back.
        recommend_switch.setChecked(config.getBooleanPreference("recommend", true));
        recommend_switch.setOnCheckedChangeListener((buttonView, isChecked) -> config.setBooleanPreference("recommend", isChecked));
        Switch lock_switch = view.findViewById(R.id.lock_switch);
        lock_switch.setChecked(User.getInstance().isPswLock());
        lock_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Changes the shared instance first, then saves that same object, so the screen and
            // the database row agree.
            User.getInstance().setPswLock(isChecked);
            DBUtils.getInstance().saveOrUpdate(User.getInstance());
        });
        view.findViewById(R.id.per_tv).setOnClickListener(v -> EventBus.getDefault().post(new Msg("per")));
        // Registered after the labels are set, so a user_update can refresh them; onDestroyView
        // unregisters it.
        EventBus.getDefault().register(this);
        return view;
    }

    private void showUser() {
        nickname_tv.setText(User.getInstance().getNickname());
        phone_tv.setText(User.getInstance().getPhone());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Msg msg) {
        if ("user_update".equals(msg.getCode()))
            showUser();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
