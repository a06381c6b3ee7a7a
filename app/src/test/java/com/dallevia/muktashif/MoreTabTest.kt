/*
 * Exercises the More tab's cards and the screens they open: Quran para and surah pages, namaz and
 * plain library pages, the dua and names lists, the zakat calculator and the compass. entry()
 * builds one list-row record, and pages() writes a node with count children. A screen's item count
 * therefore shows whether it read the node the card should lead to. openMore starts the app and
 * switches to the tab before any card is clicked. The compass test also feeds sensor events into
 * the activity and checks the image's rotation.
 */
package com.dallevia.muktashif

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast

class MoreTabTest : AppTest() {
    /**
     * Each record has a serial number plus English and Arabic names; the Arabic name is the
     * English one with a prefix, so rows stay distinct.
     */
    private fun entry(name: String) = mapOf("serialNum" to "1", "paraSuraNameEng" to name, "paraSuraNameArabic" to "ar-$name")

    /**
     * Writes keys p1 to pN, each holding one advertImage, so a screen listing the node shows count
     * items.
     */
    private fun pages(path: String, count: Int) = database(path).setValue((1..count).associate { "p$it" to mapOf("advertImage" to IMAGE) })

    private fun openMore(): MainActivity {
        val main = startApp()
        main.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = R.id.more
        idle()
        return main
    }

    private fun items(screen: android.app.Activity, list: Int) = screen.findViewById<RecyclerView>(list).adapter!!.itemCount

    @Test
    fun quranParaOpensTheRukooChoiceAndItsPages() {
        // Keys 01 and 02 keep the paras in that order, which makes row 1 Sayaqool.
        database("/Quran/byPara").setValue(mapOf("01" to entry("Alif"), "02" to entry("Sayaqool")))
        pages("/QuranDetails/sixToTenSayaqool", 3)
        val main = openMore()
        main.click(R.id.card_Quran)
        val paras = main.follow(SurahParaListActivity::class.java)
        assertEquals("List of all Para", paras.findViewById<TextView>(R.id.txt_listOfSurahPara).text)
        val list = paras.findViewById<RecyclerView>(R.id.recyclerview_SurahParaList)
        assertEquals(2, list.adapter!!.itemCount)
        list.row(1).performClick()
        // Choosing the 6-to-10 card for the second para leads to /QuranDetails/sixToTenSayaqool,
        // the node seeded with 3 pages.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.card_6to10).performClick()
        val quranPages = paras.follow(QuranPagesActivity::class.java)
        assertEquals(3, items(quranPages, R.id.recyclerview_quranPages))
    }

    @Test
    fun refusedReadsEndTheLibraryScreensProgress() {
        refuseReads()
        for (screen in listOf(SurahParaListActivity::class.java, QuranPagesActivity::class.java, ListForMoreArabicActivity::class.java, TextandDetailForLibrary::class.java)) {
            // One set of extras covers the keys each library screen reads, so all four screens
            // start and meet the refused read.
            assertNotLoaded(open(screen, "paraOrSura" to "byPara", "surahParaNameOrRukoo" to "surahKahaf", "whichCard" to "dua", "whichCardorNode" to "duaSafar").findViewById(R.id.progressLayout))
        }
    }

    @Test
    fun surahCardOpensItsPages() {
        pages("/QuranDetails/surahKahaf", 2)
        val main = openMore()
        main.click(R.id.card_surahKahaf)
        assertEquals(2, items(main.follow(QuranPagesActivity::class.java), R.id.recyclerview_quranPages))
    }

    @Test
    fun namazTypesAndPlainCardsOpenTheirLibraryPages() {
        pages("/LibraryDetails/namazWitr", 2)
        pages("/LibraryDetails/ayatulKursi", 1)
        val main = openMore()
        main.click(R.id.card_namaz)
        // The namaz dialog's witr card opens namazWitr's 2 pages; ayatulKursi opens directly with
        // its 1 page.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.card_witr).performClick()
        assertEquals(2, items(main.follow(TextandDetailForLibrary::class.java), R.id.recyclerview_forTextAndDetailLibrary))
        main.click(R.id.card_ayatulKursi)
        assertEquals(1, items(main.follow(TextandDetailForLibrary::class.java), R.id.recyclerview_forTextAndDetailLibrary))
        main.click(R.id.txt_flatIconLink)
        assertEquals("https://www.flaticon.com/", main.nextIntent().dataString)
    }

    @Test
    fun duaListOpensTheTappedDuaWhileAsmaUlHusnaHasNoPages() {
        database("/LibraryList/masnoonDua").setValue(mapOf("1" to entry("Safar"), "2" to entry("Sona")))
        database("/LibraryList/asmaulHusna").setValue(mapOf("1" to entry("ArRahman")))
        pages("/LibraryDetails/masnoonDuaSona", 2)
        val main = openMore()
        main.click(R.id.card_dua)
        val duas = main.follow(ListForMoreArabicActivity::class.java)
        assertEquals("Dua-دعا", duas.findViewById<TextView>(R.id.txt_topTitle).text)
        // Row 1 is the Sona entry, and its pages sit under masnoonDua joined with that English
        // name.
        duas.findViewById<RecyclerView>(R.id.recyclerview_forListOfLibrary).row(1).performClick()
        val dua = duas.follow(TextandDetailForLibrary::class.java)
        assertEquals(2, items(dua, R.id.recyclerview_forTextAndDetailLibrary))

        main.click(R.id.card_asmaulHusna)
        val names = main.follow(ListForMoreArabicActivity::class.java)
        names.findViewById<RecyclerView>(R.id.recyclerview_forListOfLibrary).row(0).performClick()
        // No asmaulHusna details exist, so tapping a name shows a toast and starts no activity.
        assertEquals("No data", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(names).nextStartedActivity)
    }

    @Test
    fun zakatIsDueFromSixHundredTwelveGramsOfSilverAtOneFortieth() {
        val main = openMore()
        main.click(R.id.card_zakat)
        val zakat = main.follow(ZakaatCalculatorActivity::class.java)
        fun enter(field: Int, button: Int, value: String) {
            zakat.findViewById<EditText>(field).setText(value)
            zakat.click(button)
        }
        // A price that is not a number is refused, and the amount step stays hidden.
        enter(R.id.edttxt_silverprice_field, R.id.btn_next, "abc")
        assertEquals("enter valid amount !", ShadowToast.getTextOfLatestToast())
        assertTrue(!zakat.findViewById<View>(R.id.layout_getUserAmount).isVisible)
        enter(R.id.edttxt_silverprice_field, R.id.btn_next, "50")
        assertTrue(zakat.findViewById<View>(R.id.layout_getUserAmount).isVisible)

        // At a price of 50 the threshold is 612 × 50 = 30600: 30599 is not eligible, 30600 is, and
        // its zakat is 30600 / 40 = 765.0 INR.
        enter(R.id.edttxt_useramount_field, R.id.btn_next_userAmount, "30599")
        assertTrue(zakat.findViewById<View>(R.id.layout_zakatNotEligible).isVisible)
        enter(R.id.edttxt_useramount_field, R.id.btn_next_userAmount, "30600")
        assertTrue(zakat.findViewById<View>(R.id.layout_howMuchZakat).isVisible)
        assertEquals("765.0 INR", zakat.findViewById<TextView>(R.id.txt_zakatToatalAmount).text)
        // Zero is refused as an amount, just as non-numeric text is.
        enter(R.id.edttxt_useramount_field, R.id.btn_next_userAmount, "0")
        assertEquals("enter valid amount !", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun compassTurnsWithTheDevicesHeading() {
        val sensors = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
        // Both sensors are registered before the compass screen starts, so the screen can find
        // them and listen to them.
        shadowOf(sensors).addSensor(accelerometer)
        shadowOf(sensors).addSensor(magnetometer)
        val main = openMore()
        main.click(R.id.card_compass)
        val compass = main.follow(CompassActivity::class.java)
        val image = compass.findViewById<ImageView>(R.id.img_compass)
        // Sends one reading from the given sensor to every listener registered with the sensor
        // manager.
        fun read(sensor: Sensor, vararg values: Float) = shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build())

        // Gravity straight down means the device lies flat. A field along y then gives a rotation
        // of 0 and a field along x gives 90, each checked to within 1 degree.
        read(accelerometer, 0f, 0f, 9.81f)
        read(magnetometer, 0f, 30f, -40f)
        assertEquals(0f, image.rotation, 1f)
        read(magnetometer, 30f, 0f, -40f)
        assertEquals(90f, image.rotation, 1f)
    }
}
