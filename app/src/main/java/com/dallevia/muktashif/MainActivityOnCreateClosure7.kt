package com.dallevia.muktashif

import android.app.AlertDialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

class MainActivityOnCreateClosure7(private val activity: MainActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        if (ConnectionManger().checkConnectivity(activity)) {

            val mDialogView =
                LayoutInflater.from(activity).inflate(R.layout.dialogue_entercode, null)
            val alertDialog = AlertDialog.Builder(activity)
                .setView(mDialogView).show()
            mDialogView.findViewById<Button>(R.id.btn_dial_changetime)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        val intent = Intent(activity, EditMasjidDetails::class.java)

                        val specials2 = arrayOf(".","#","$","[","]")
                        val edit_text = mDialogView.findViewById<EditText>(R.id.edttxt_code_field)
                        val code =
                            edit_text?.text.toString().lowercase()
                        if (code.isEmpty()) {
                            Toast.makeText(
                                activity,
                                "please enter code !",
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        } else if (specials2.contains(code)) {
                            Toast.makeText(
                                activity,
                                "please enter valid code !",
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                        intent.putExtra("code", code)
                        activity.startActivity(intent)
                        alertDialog.dismiss()
                    }
                })


        } else {
            Toast.makeText(activity, "internet not found", Toast.LENGTH_SHORT).show()
        }

    }
}
