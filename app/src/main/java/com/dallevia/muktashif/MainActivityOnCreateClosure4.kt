package com.dallevia.muktashif

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

class MainActivityOnCreateClosure4(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View?) {

        if (ConnectionManger().checkConnectivity(activity)) {
            activity.mDialogView =
                LayoutInflater.from(activity).inflate(R.layout.dialogue_changedistrictsearch, null)
            val builder = AlertDialog.Builder(activity)
                .setView(activity.mDialogView)
            activity.mAlertDialog = builder.show()


            activity.mDialogView.findViewById<RecyclerView>(R.id.search_list).hasFixedSize()
            activity.mDialogView.findViewById<RecyclerView>(R.id.search_list).layoutManager =
                LinearLayoutManager(activity)

            activity.mDialogView.findViewById<RecyclerView>(R.id.search_list).adapter = activity.searhListAdapter

            activity.mDialogView.findViewById<EditText>(R.id.search_field)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        val mSearchField =
                            activity.mDialogView.findViewById<EditText>(R.id.search_field).text.toString()
                        activity.mDialogView.findViewById<RelativeLayout>(R.id.progressLayout).isVisible = true
                        activity.mDialogView.findViewById<RelativeLayout>(R.id.rlNoAreaFound).isVisible = false

                        val theCityName = mSearchField.lowercase(Locale.getDefault())

                        activity.searchInFirestore(theCityName)

                    }

                    override fun afterTextChanged(p0: Editable?) {

                    }

                })



            activity.mDialogView.findViewById<TextView>(R.id.btn_cancel)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        activity.mAlertDialog.dismiss()
                    }
                })

        } else {
            Toast.makeText(activity, "internet not found", Toast.LENGTH_SHORT).show()
        }

    }

}
