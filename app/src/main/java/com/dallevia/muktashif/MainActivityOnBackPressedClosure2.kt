package com.dallevia.muktashif

import android.content.DialogInterface

object MainActivityOnBackPressedClosure2 : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
    }
}
