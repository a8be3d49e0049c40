/* Stand-in for the step-counter library's StepActivity, which is not served: today's steps from the step counter. */
package com.fyspring.stepcounter.ui.activities;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class StepActivity extends FragmentActivity implements SensorEventListener {

    private SensorManager sensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initUI();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor != null)
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public abstract int getLayoutId();

    public abstract void initUI();

    public abstract void getData(int stepNumber, String today);

    @Override
    public void onSensorChanged(SensorEvent event) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        SharedPreferences preferences = getSharedPreferences("step", MODE_PRIVATE);
        int reading = (int) event.values[0];
        if (!preferences.contains(today))
            preferences.edit().putInt(today, reading).apply();
        getData(reading - preferences.getInt(today, reading), today);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }
}
