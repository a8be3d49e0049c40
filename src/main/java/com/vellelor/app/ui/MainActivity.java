package com.vellelor.app.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.api.UserUtils;
import com.fyspring.stepcounter.ui.activities.StepActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.vellelor.app.R;
import com.vellelor.app.model.Msg;
import com.vellelor.app.model.User;
import com.vellelor.app.ui.home.HomeFragment;
import com.vellelor.app.ui.me.MeFragment;
import com.vellelor.app.ui.me.PasswordActiviity;
import com.vellelor.app.utils.EditProfileDialog;
import com.vellelor.app.utils.SettingConfig;
import com.vellelor.app.utils.db.DBUtils;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the home and me fragments, switched by the two tabs. Step counts from StepActivity are
 * passed on through EventBus.
 */
public class MainActivity extends StepActivity {

    private HomeFragment homeFragment;
    private MeFragment meFragment;


    /**
     * 0 shows home, and any other value shows me. Both fragments must already have been added in
     * initUI.
     */
    private void selectTab(int i) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if(i==0){
            ft.show(homeFragment);
            ft.hide(meFragment);
        }else {
            ft.show(meFragment);
            ft.hide(homeFragment);

        }

        ft.commit();
    }

    @Override
    public void getData(int stepNumber, String today) {
        // Subscribers receive a "step_update" message carrying the date and the step count.
        EventBus.getDefault().post(new Msg("step_update").setStringValue(today).setIntValue(stepNumber));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initUI() {
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .init();
        // A user id of 0 means nobody is logged in, so login opens and setup stops here.
        if (UserUtils.getUser(this).getId() == 0) {
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            finish();
            return;
        }

        // Replaces the in-memory user with the stored row for its id.
        User.setUser(DBUtils.getInstance().selectById(User.class, User.getInstance().getId()));
        if (User.getInstance().isPswLock()) {
            Intent intent = new Intent(this, PasswordActiviity.class);
            intent.putExtra("tips", "请输入密码");
            intent.putExtra("type", "1");
            startActivity(intent);
        }
        // "permission" defaults to true, so this request runs only on the first launch and the
        // flag is then cleared. Later requests arrive through the "per" event.
        if (SettingConfig.getInstance(MainActivity.this).getBooleanPreference("permission", true)) {
            SettingConfig.getInstance(MainActivity.this).setBooleanPreference("permission", false);
            requestPermission();
        }

        homeFragment = new HomeFragment();
        meFragment = new MeFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Both fragments are added once and afterwards only shown or hidden, so each keeps its
        // state across tab switches.
        ft.add(R.id.layout, homeFragment);
        ft.add(R.id.layout, meFragment).hide(meFragment);
        ft.commit();


        findViewById(R.id.tab1_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });

        findViewById(R.id.tab2_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });
        findViewById(R.id.tab2_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditProfileDialog.showTab2(MainActivity.this);
            }
        });

        // showDialog clears "isFirst", so this notice appears only once.
        if (MMKV.defaultMMKV().decodeBool("isFirst", true)) showDialog();

    }

    private void showDialog() {
        MMKV.defaultMMKV().encode("isFirst", false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        SpannableString msg = new SpannableString("您的“个性推荐”开关已开启\n可在我的-查看个性化推荐开关");
        ForegroundColorSpan yellowColorSpan = new ForegroundColorSpan(Color.YELLOW);
        // Characters 2 to 7 are the quoted phrase, quotes included.
        msg.setSpan(yellowColorSpan, 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置要变色的字符区间
        builder.setMessage(msg);
        SpannableString yes = new SpannableString("确定");
        ForegroundColorSpan redColorSpanYes = new ForegroundColorSpan(Color.RED);
        yes.setSpan(redColorSpanYes, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置要变色的字符区间
        builder.setPositiveButton(yes, null);
        builder.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Msg msg) {
        if ("per".equals(msg.getCode())) {
            requestPermission();
        }
    }

    public void requestPermission() {
        // ACTIVITY_RECOGNITION is requested only on API 29 and above. Below that, nothing is
        // asked.
        if (Build.VERSION.SDK_INT >= 29) {
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, 1);
                if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.ACTIVITY_RECOGNITION)) {
                    Toast.makeText(MainActivity.this, "请允许获取健身运动信息，不然不能为你计步哦~", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters before super so the bus keeps no reference to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
