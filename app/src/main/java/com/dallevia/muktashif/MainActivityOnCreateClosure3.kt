package com.dallevia.muktashif

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import java.util.Locale

class MainActivityOnCreateClosure3(private val activity: MainActivity) :View.OnClickListener {
    override fun onClick(p0: View?) {
        if (ConnectionManger().checkConnectivity(activity)) {

            activity.mDialogViewCityName = LayoutInflater.from(activity).inflate(R.layout.dialogue_getcityname, null)
            val builderCityName = AlertDialog.Builder(activity)
                .setView(activity.mDialogViewCityName)
            activity.mAlertDialogCityName = builderCityName.show()

            activity.mDialogViewCityName.findViewById<Button>(R.id.btn_getLocation_dial).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {

                    activity.mDialogViewCityName.findViewById<Button>(R.id.btn_getLocation_dial).isVisible = false
                    activity.mDialogViewCityName.findViewById<RelativeLayout>(R.id.progressLayout).isVisible = true

                    activity.getLocation()

                }
            })

            activity.mDialogViewCityName.findViewById<Button>(R.id.btn_gotomapsactivity_dial)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent = Intent(activity, NearbyMapsActivity::class.java)
                        val theCityName =
                            activity.mDialogViewCityName.findViewById<TextView>(R.id.txt_cityName_dial).text.toString()
                                .lowercase(Locale.getDefault())
                        intent.putExtra("cityName", theCityName)
                        activity.startActivity(intent)
                        activity.mAlertDialogCityName.dismiss()
                    }
                })

        } else {
            Toast.makeText(activity, "internet not found", Toast.LENGTH_SHORT).show()
        }


    }
}
