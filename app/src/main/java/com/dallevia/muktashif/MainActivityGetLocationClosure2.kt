package com.dallevia.muktashif

import android.content.DialogInterface

object MainActivityGetLocationClosure2 : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
    }
}
