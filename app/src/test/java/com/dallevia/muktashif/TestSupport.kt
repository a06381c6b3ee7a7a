package com.dallevia.muktashif

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

// What the tests share: the app started from its launcher intent, the Firebase stand-in emptied before each test
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun emptyFirebase() {
        // the stand-ins live as long as the test JVM: drop the data and the listeners of earlier tests' screens
        for ((store, fields) in listOf(FirebaseDatabase.getInstance() to listOf("root", "watches", "readsRefused"), FirebaseFirestore.getInstance() to listOf("collections", "readsRefused"))) {
            for (name in fields) {
                val field = store.javaClass.getDeclaredField(name).apply { isAccessible = true }
                when (val value = field.get(store)) {
                    is MutableCollection<*> -> value.clear()
                    is MutableMap<*, *> -> value.clear()
                    is Boolean -> field.set(store, false)
                    else -> field.set(store, null)
                }
            }
        }
    }
}

const val IMAGE = "file:///nonexistent/image.png"

/**
 * Day of month and short month name in the default locale, recomputed on each read, e.g. "05Mar"
 * on 5 March in an English locale.
 */
val today: String get() = SimpleDateFormat("ddLLL").format(Date())

// From here on the stand-ins' security rules refuse every read, as the servers do a client they don't allow
fun refuseReads() {
    for (store in listOf(FirebaseDatabase.getInstance(), FirebaseFirestore.getInstance())) {
        store.javaClass.getDeclaredField("readsRefused").apply { isAccessible = true }.set(store, true)
    }
}

// The screen's progress is gone and the user told that its data could not be loaded
fun assertNotLoaded(progress: View) {
    assertFalse(progress.isVisible)
    assertEquals("unable to load data", ShadowToast.getTextOfLatestToast())
    // So a later assertNotLoaded in the same test needs a new toast.
    ShadowToast.reset()
}

fun <T : Activity> open(screen: Class<T>, vararg extras: Pair<String, String>): T {
    val intent = Intent(RuntimeEnvironment.getApplication(), screen)
    for ((name, value) in extras) intent.putExtra(name, value)
    return Robolectric.buildActivity(screen, intent).setup().get().also { idle() }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun database(path: String): DatabaseReference = FirebaseDatabase.getInstance().getReference(path)

fun firestore(collection: String, id: String, data: Map<String, Any>) {
    FirebaseFirestore.getInstance().collection(collection).document(id).set(data)
}

fun <T> read(path: String, type: Class<T>): T? {
    var value: T? = null
    database(path).addListenerForSingleValueEvent(object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            value = snapshot.getValue(type)
        }

        override fun onCancelled(error: DatabaseError) {}
    })
    // The listener fires only when the looper runs; an absent node and a refused read both return
    // null.
    idle()
    return value
}

fun startApp(): MainActivity {
    // Picasso gets its context from this provider, which must exist before a screen loads an
    // image.
    Robolectric.setupContentProvider(PicassoProvider::class.java)
    val context = RuntimeEnvironment.getApplication()
    // The launcher activity comes from the manifest; the cast below fails if it isn't
    // MainActivity.
    val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup().get()
    idle()
    return activity as MainActivity
}

/**
 * Each call takes the next started intent off Robolectric's queue; with none left, the non-null
 * return type throws.
 */
fun Activity.nextIntent(): Intent = shadowOf(this).nextStartedActivity

// Takes the screen this one started and runs it with the intent it was given
fun <T : Activity> Activity.follow(screen: Class<T>): T {
    val intent = nextIntent()
    assertEquals(screen.name, intent.component!!.className)
    val next = Robolectric.buildActivity(screen, intent).setup().get()
    idle()
    return next
}

fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

fun RecyclerView.row(position: Int): View {
    // Rows get view holders only after measure and layout: at 4000 px high with 100 px rows,
    // positions 0 to 39 exist and position 40 fails on !!.
    measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 480, 4000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}
