/*
 * Turns the compass image so it follows the device's heading. The activity listens to the
 * accelerometer and the magnetometer from onResume until onPause, so readings arrive only while it
 * is in front. Each reading overwrites the latest gravity or geomagnetic vector. Both vectors are
 * then combined into a rotation matrix, and its azimuth sets the image rotation.
 */
package com.dallevia.muktashif

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity

class CompassActivity : AppCompatActivity(), SensorEventListener {
    lateinit var sensorManager: SensorManager
    val gravity = FloatArray(3)
    val geomagnetic = FloatArray(3)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compass)
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    override fun onResume() {
        super.onResume()
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI)
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI)
    }

    override fun onPause() {
        super.onPause()
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> event.values.copyInto(gravity)
            Sensor.TYPE_MAGNETIC_FIELD -> event.values.copyInto(geomagnetic)
        }
        val rotationMatrix = FloatArray(9)
        // getRotationMatrix returns false until both sensors have reported, and also while in free
        // fall; in those cases the image keeps its last rotation.
        if (SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) {
            val orientation = FloatArray(3)
            // orientation[0] is the azimuth in radians, from -π to π. For example, π/2 (facing
            // east) rotates the image by -90 degrees.
            SensorManager.getOrientation(rotationMatrix, orientation)
            // turn the compass against the heading so that its north points north
            findViewById<ImageView>(R.id.img_compass).rotation = -Math.toDegrees(orientation[0].toDouble()).toFloat()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
