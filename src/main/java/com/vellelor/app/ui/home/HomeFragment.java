/*
 * Home tab that shows the step count and date carried by step_update messages on EventBus. It
 * registers once its text views exist and unregisters when its view is destroyed, so events are
 * only handled while those views are alive.
 */
package com.vellelor.app.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vellelor.app.R;
import com.vellelor.app.model.Msg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment {

    private TextView steps_tv;
    private TextView date_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        steps_tv = view.findViewById(R.id.steps_tv);
        date_tv = view.findViewById(R.id.date_tv);
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Delivered on the main thread, so the text views can be set directly; messages with any other
     * code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Msg msg) {
        if ("step_update".equals(msg.getCode())) {
            steps_tv.setText(msg.getIntValue() + " 步");
            date_tv.setText(msg.getStringValue());
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
