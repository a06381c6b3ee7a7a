/*
 * Drives MainActivity's bottom-navigation tabs end to end. Each test writes fixture data into the
 * database or Firestore, starts the app, switches tabs with openTab and checks the resulting
 * texts, visibility and launched intents. The shared magazine map supplies the fields the home
 * tab's daily magazine card shows. nakshaIds names the prayer-time rows of the timing tab. Fixture
 * data is always written before startApp, and refuseReads and a cleared network show how each tab
 * ends its loading.
 */
package com.dallevia.muktashif

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class HomeTabsTest : AppTest() {
    /**
     * One DailyMagazine day: the Arabic and English pairs must appear verbatim in the six home
     * texts checked below, while dailyPost and advertImage both use IMAGE.
     */
    private val magazine = mapOf(
        "asmaHusnaArab" to "ar-rahman", "asmaHusnaEng" to "The Merciful", "duaArab" to "dua-ar", "duaForEng" to "dua-en",
        "hadeesArab" to "hadith-ar", "hadeesEng" to "hadith-en", "dailyPost" to IMAGE, "advertImage" to IMAGE
    )
    /**
     * Each id names a timing row with a Starts and an Ends text, so the ten ids give the 20 view
     * ids of the form txt_naksha_<id><Starts|Ends>.
     */
    private val nakshaIds = listOf("fajr", "zuhar", "asar", "maghrib", "isha", "sahr", "sunrise", "ishraque", "chaasht", "iftaar")

    private fun text(main: MainActivity, id: Int) = main.findViewById<TextView>(id).text.toString()

    /**
     * Setting selectedItemId runs the navigation listener as a tap would, and idle() lets the tab
     * change and its queued work finish before the caller asserts.
     */
    private fun openTab(main: MainActivity, item: Int) {
        main.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId = item
        idle()
    }

    @Test
    fun homeShowsRamzanTimesAndTheDailyMagazineWithSharesAndViewAlls() {
        // The district key is the one the app starts with (Amravati MH, as MainScreenTest checks),
        // so the Ramzan card finds this day's sahr, iftaar and roza values.
        database("/HomeScreenRamzan/Amravati MH/$today").setValue(mapOf("sahr" to "04:50", "iftaar" to "18:40", "roza" to "12"))
        database("/DailyMagazine/$today").setValue(magazine)
        val main = startApp()
        assertTrue(main.findViewById<View>(R.id.card_sahrIftaarTime).isVisible)
        assertEquals(listOf("04:50", "18:40", "12"), listOf(R.id.txt_ramzanSahrTimeHome, R.id.txt_ramzanIftaarTimeHome, R.id.txt_whichRamzan).map { text(main, it) })
        assertEquals(listOf("ar-rahman", "The Merciful", "dua-ar", "dua-en", "hadith-ar", "hadith-en"),
            listOf(R.id.txt_asmaHusnaArab, R.id.txt_asmaHusnaEng, R.id.txt_duaArab, R.id.txt_duaForEng, R.id.txt_hadithArab, R.id.txt_hadithEng).map { text(main, it) })

        main.click(R.id.card_tutorialVideoOnYT)
        assertEquals("https://www.youtube.com/watch?v=vEMQz6_am0g", main.nextIntent().dataString)
        main.click(R.id.btn_share_ramzanTiming)
        // The shared text embeds the district and both times in this exact spacing and asterisk
        // layout, so changing the format breaks this check.
        assertTrue(main.nextIntent().getStringExtra(Intent.EXTRA_TEXT)!!.contains("District: *Amravati MH* \n\n Sahr time: 04:50\n Iftaar time: 18:40"))
        main.click(R.id.btn_share_hadith)
        assertTrue(main.nextIntent().getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("hadith-ar\nhadith-en"))

        main.click(R.id.btn_viewAll_99names)
        // Each view-all button names the node to list through the whichCardorNode extra; the
        // hadith button opens TextandDetailForLibrary instead of the list screen.
        assertEquals("asmaulHusna", main.follow(ListForMoreArabicActivity::class.java).intent.getStringExtra("whichCardorNode"))
        main.click(R.id.btn_viewAll_dua)
        assertEquals("masnoonDua", main.follow(ListForMoreArabicActivity::class.java).intent.getStringExtra("whichCardorNode"))
        main.click(R.id.btn_viewAll_hadith)
        assertEquals("hadithFourty", main.follow(TextandDetailForLibrary::class.java).intent.getStringExtra("whichCardorNode"))
        main.click(R.id.btn_viewAll_post)
        // Only the launch is checked here; the screen's contents are covered by
        // dailyPostsListOnePostPerDate.
        main.follow(DailyPostViewAllActivity::class.java)
    }

    @Test
    fun homeHidesTheRamzanCardWithoutItsData() {
        database("/DailyMagazine/$today").setValue(magazine)
        val main = startApp()
        // No /HomeScreenRamzan entry exists, so the card stays hidden while the magazine still
        // fills in.
        assertFalse(main.findViewById<View>(R.id.card_sahrIftaarTime).isVisible)
        assertEquals("ar-rahman", text(main, R.id.txt_asmaHusnaArab))
    }

    @Test
    fun timingTabShowsTheDaysTimesAndFollowsTheChosenDistrict() {
        // Builds keys from each id and suffix, for example "fajr" gives fajrStarts → "fajr
        // Starts". For "ishraque" the key is spelled ishraqStarts but the value is "ishraque
        // Starts", because the stored field names use ishraq while the view ids use ishraque.
        val times = nakshaIds.flatMap { id -> listOf("Starts", "Ends").map { "${id.replace("ishraque", "ishraq")}$it" to "$id $it" } }.toMap()
        database("/timingNaksha/Akola MH/$today").setValue(times + ("advertImage" to IMAGE))
        // The keyword "ak" is what the district search types below, so this document is the first
        // row.
        firestore("DistrictName", "akola", mapOf("street" to "Akola MH", "searh_keywords" to listOf("ak")))
        val main = startApp()
        openTab(main, R.id.timingnaksha)
        // The tab first reads the starting district, which has no naksha under today's date, so
        // the toast appears before any district is chosen.
        assertEquals("data unavailable for selected district and date", ShadowToast.getTextOfLatestToast())

        main.click(R.id.txt_changeDistrict)
        main.mDialogView.findViewById<EditText>(R.id.search_field).setText("ak")
        idle()
        // Tapping the match switches the district, and the timing tab then shows Akola MH's rows
        // for today.
        main.mDialogView.findViewById<RecyclerView>(R.id.search_list).row(0).performClick()
        idle()
        assertEquals("Akola MH", text(main, R.id.txt_districtNameNaksha))
        assertEquals(today, text(main, R.id.txt_currentDate))
        for (id in nakshaIds) for (end in listOf("Starts", "Ends")) {
            // Ids are looked up by name so all 20 rows are checked without listing them; a name
            // with no id resolves to 0 and the lookup fails the test.
            assertEquals("$id $end", text(main, main.resources.getIdentifier("txt_naksha_$id$end", "id", main.packageName)))
        }
    }

    @Test
    fun withoutNetworkTheTabsSayInternetNotFound() {
        // With no active network, each of the three tabs must show rlInternetNotFound instead of
        // loading.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val main = startApp()
        for (tab in listOf(R.id.home, R.id.timingnaksha, R.id.more)) {
            openTab(main, tab)
            assertTrue(main.findViewById<View>(R.id.rlInternetNotFound).isVisible)
        }
    }

    @Test
    fun refusedReadsEndTheTabsAndDailyPostsProgress() {
        // With reads refused, each screen gets a cancelled read and must hide its progress view;
        // the daily posts screen is opened directly, not through its button.
        refuseReads()
        val main = startApp()
        assertNotLoaded(main.findViewById(R.id.progressLayout))
        openTab(main, R.id.timingnaksha)
        assertNotLoaded(main.findViewById(R.id.naksha_progressBar))
        assertNotLoaded(open(DailyPostViewAllActivity::class.java).findViewById(R.id.progressLayout))
    }

    @Test
    fun dailyPostsListOnePostPerDate() {
        database("/DailyMagazine/$today").setValue(magazine)
        // A second date key: the view-all screen adds one item per child, so two keys must give
        // two items.
        database("/DailyMagazine/00Jan").setValue(magazine)
        val main = startApp()
        main.click(R.id.btn_viewAll_post)
        val posts = main.follow(DailyPostViewAllActivity::class.java)
        assertEquals(2, posts.findViewById<RecyclerView>(R.id.recyclerview_forTextAndDetailLibrary).adapter!!.itemCount)
    }
}
