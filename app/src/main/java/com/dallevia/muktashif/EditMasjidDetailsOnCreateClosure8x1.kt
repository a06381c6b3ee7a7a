package com.dallevia.muktashif

import android.widget.Toast
import com.google.android.gms.tasks.OnSuccessListener

internal class EditMasjidDetailsOnCreateClosure8x1(val closure: EditMasjidDetailsOnCreateClosure8) : OnSuccessListener<Void> {
    override fun onSuccess(v: Void?) {
        Toast.makeText(closure.details, "Time updated successfully", Toast.LENGTH_SHORT).show()
    }
}
