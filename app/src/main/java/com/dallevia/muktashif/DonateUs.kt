/*
 * Shows the activity_donate_us layout and adds no behavior of its own.
 */
package com.dallevia.muktashif

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class DonateUs : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_donate_us)
    }
}
