/*
 * Detects shakes from the accelerometer and calls every registered ShakeListener. registerSensor
 * subscribes at game rate, and the updates go on until unregisterSensor is called. onSensorChanged
 * samples at most once per 100 ms, measures how far the acceleration vector moved since the last
 * sample, scales that by the elapsed time, and fires the listeners when the result exceeds
 * shakeThreshold.
 */
package com.tencent.album.business.homeshare.adapter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.FloatMath;

import java.util.ArrayList;

/**
 * 重力感应器检测类
 */
public class ShakeDetector implements SensorEventListener
{
    private SensorManager sensorManager;

    /**
     * Previous sample and its time all start at zero, so the first event is measured over the
     * whole time since the epoch and gives a tiny speed.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastTime;

    /**
     * Compared with the scaled change computed in onSensorChanged.
     */
    private int shakeThreshold = 3000;
    private ArrayList<ShakeListener> listeners;

    public interface ShakeListener
    {
        public void handleEvent();
    }

    public ShakeDetector(Context context)
    {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        listeners = new ArrayList<ShakeListener>();
    }

    public void addListener(ShakeListener l)
    {
        // Duplicates are ignored, so each listener is called once per shake.
        if (!listeners.contains(l))
        {
            listeners.add(l);
        }
    }

    public void removeListener(ShakeListener l)
    {
        if (listeners.contains(l))
        {
            listeners.remove(l);
        }
    }

    /**
     * Throws UnsupportedOperationException when there is no sensor service or no accelerometer, or
     * when registration fails.
     */
    public void registerSensor()
    {
        if (sensorManager == null)
        {
            throw new UnsupportedOperationException();
        }
        //获取加速度感应的Sensor对象
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        if (sensor == null)
        {
            throw new UnsupportedOperationException();
        }

        //注册事件监听
        boolean success = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);

        //判断是否成功
        if (!success)
        {
            throw new UnsupportedOperationException();
        }
    }

    public void unregisterSensor()
    {
        if (sensorManager != null)
        {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        long curTime = System.currentTimeMillis();
        long diffTime = curTime - lastTime;

        // Events less than 100 ms apart are dropped without updating the last sample, so each
        // delta spans at least 100 ms.
        if (diffTime < 100)
        {
            return;
        }

        lastTime = curTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // Change per millisecond times 10000: a change of magnitude 40 over 100 ms gives 40 / 100
        // * 10000 = 4000 and fires, while 30 over 100 ms gives exactly 3000 and does not.
        float speed = FloatMath.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / diffTime * 10000;

        if (speed > shakeThreshold)
        {
            notifyListeners();
        }
    }

    private void notifyListeners()
    {
        for (ShakeListener l : listeners)
        {
            l.handleEvent();
        }
    }
}
