// Stands in for the Kotlin Android Extensions' synthetic view properties of activity_main (the plugin cannot run beside kapt here)
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.dallevia.muktashif.R
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Each access calls findViewById again here, whereas Kotlin Android Extensions caches each view
 * per activity after the first lookup.
 */
val Activity.img_shareapp_mainactivty: ImageView get() = findViewById(R.id.img_shareapp_mainactivty)
val Activity.txt_districtName: TextView get() = findViewById(R.id.txt_districtName)
val Activity.txt_todaysDate: TextView get() = findViewById(R.id.txt_todaysDate)
val Activity.img_iconForDrawerOpen: ImageView get() = findViewById(R.id.img_iconForDrawerOpen)
val Activity.card_nearbymasjid: CardView get() = findViewById(R.id.card_nearbymasjid)
val Activity.txt_changeDistrict: TextView get() = findViewById(R.id.txt_changeDistrict)
val Activity.card_findmasjid: CardView get() = findViewById(R.id.card_findmasjid)
val Activity.card_searchArea: CardView get() = findViewById(R.id.card_searchArea)
val Activity.card_changetime: CardView get() = findViewById(R.id.card_changetime)
val Activity.navigationView: BottomNavigationView get() = findViewById(R.id.navigationView)
