package com.dallevia.muktashif

import android.view.View
import androidx.appcompat.app.AlertDialog

class MainActivityOnNavigationItemSelectedClosure14(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
