/*
 * Follows a masjid through the app: finding it by area or by name, viewing its details,
 * subscribing, opening its location and editing its prayer times with a code. masjid() builds the
 * record that the detail and editor screens read. search() types into a screen's search field and
 * returns its result list. openDetails walks the name search from the main screen to
 * MasjidDetails. Tests seed Firestore for the searches and the database for lists and details, and
 * the last tests check the wrong-code and refused-read endings.
 */
package com.dallevia.muktashif

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

class MasjidsTest : AppTest() {
    /**
     * The default coordinates place the masjid at a real point; passing "00.00" for both is how
     * the location test marks a masjid with no location.
     */
    private fun masjid(name: String, latitude: String = "20.93", longitude: String = "77.75") = mapOf(
        "masjidname" to name, "areaname" to "Camp", "cityname" to "Amravati", "fajr" to "05:00", "zuhar" to "13:30",
        "asar" to "17:00", "maghrib" to "18:45", "isha" to "20:30", "juma" to "13:45", "image" to IMAGE,
        "latitude" to latitude, "longitude" to longitude, "lastChangedDate" to "01/12/26", "txtAdnew" to "Eid offer", "imgAdnew" to IMAGE
    )

    /**
     * Setting the text triggers the search, and idle() lets its query return, so the returned
     * RecyclerView already holds the matches.
     */
    private fun search(screen: android.app.Activity, text: String): RecyclerView {
        screen.findViewById<EditText>(R.id.search_field).setText(text)
        idle()
        return screen.findViewById(R.id.search_list)
    }

    // The name search of the main screen, as a user reaches a masjid's details
    private fun openDetails(main: MainActivity, code: String): MasjidDetails {
        // The code is the document's only search keyword, so typing it (in upper case below) puts
        // this masjid in row 0.
        firestore("MasjidName", code, mapOf("masjidname" to "Masjid $code", "masjidcode" to code, "searh_keywords" to listOf(code)))
        main.click(R.id.card_findmasjid)
        val names = main.follow(SearchMasjidName::class.java)
        val row = search(names, code.uppercase()).row(0)
        assertEquals("Masjid $code", row.findViewById<TextView>(R.id.text_in_single_item).text)
        row.performClick()
        // Tapping the row opens MasjidDetails for that code even when /MasjidDetails has no entry
        // for it, which aListedMasjidWithoutDetailsSaysSo relies on.
        return names.follow(MasjidDetails::class.java)
    }

    @Test
    fun areaSearchListsTheAreasMasjidsAndOpensOne() {
        firestore("Areas", "camp", mapOf("street" to "Camp", "searh_keywords" to listOf("c", "ca")))
        // Two masjids under the Camp area node; the list shows them in key order, so row 1 is m2.
        for (code in listOf("m1", "m2")) {
            database("/areaWiseMasjids/Camp/$code").setValue(mapOf("title" to "Masjid $code", "code" to code, "areaname" to "Camp", "cityname" to "Amravati", "image" to IMAGE))
        }
        val main = startApp()
        main.click(R.id.card_searchArea)
        val areas = main.follow(SearchActivity::class.java)
        // "zz" matches neither stored keyword, which gives zero rows and the no-area view.
        assertEquals(0, search(areas, "zz").adapter!!.itemCount)
        assertTrue(areas.findViewById<View>(R.id.rlNoAreaFound).isVisible)
        val row = search(areas, "CA").row(0)
        assertEquals("Camp", row.findViewById<TextView>(R.id.text_in_single_item).text)
        row.performClick()

        val list = areas.follow(MasjidList::class.java)
        val masjids = list.findViewById<RecyclerView>(R.id.recyclerview_masjidList)
        assertEquals(2, masjids.adapter!!.itemCount)
        assertEquals("Masjid m2", masjids.row(1).findViewById<TextView>(R.id.txt_masjidList_name).text)
        masjids.row(1).performClick()
        // The tapped row passes the masjid's code, not its title, to the next screen.
        assertEquals("m2", list.nextIntent().getStringExtra("code"))
    }

    @Test
    fun detailsShowTheMasjidAndSubscribingTogglesItInTheSubscribedTab() {
        database("/MasjidDetails/m1").setValue(masjid("Jama Masjid"))
        val main = startApp()
        val details = openDetails(main, "m1")
        assertEquals(listOf("Jama Masjid", "05:00", "13:45", "01/12/26", "Eid offer"),
            listOf(R.id.txt_masjiddetails_masjidname, R.id.txt_fajrTime, R.id.txt_jumaTime, R.id.txt_dateLastChanged, R.id.txt_advertNew).map { details.findViewById<TextView>(it).text.toString() })
        val subscribe = details.findViewById<Button>(R.id.btn_subscribe)
        assertEquals("subscribe", subscribe.text)
        // The button toggles: its text flips between subscribe and subscribed, and the masjid
        // enters or leaves the subscribed tab.
        subscribe.performClick()
        assertEquals("subscribed", subscribe.text)

        val tabs = main.findViewById<BottomNavigationView>(R.id.navigationView)
        tabs.selectedItemId = R.id.subscribed
        idle()
        val row = main.findViewById<RecyclerView>(R.id.frg_recyclerview_subscribedmasjidList).row(0)
        assertEquals("Jama Masjid", row.findViewById<TextView>(R.id.txt_masjidList_name).text)
        row.findViewById<View>(R.id.linearlayout_masjidlistSingleItem).performClick()
        assertEquals("m1", main.nextIntent().getStringExtra("code"))

        subscribe.performClick()
        assertEquals("subscribe", subscribe.text)
        // Switching to home and back makes the subscribed tab build its list again, which is now
        // empty.
        tabs.selectedItemId = R.id.home
        tabs.selectedItemId = R.id.subscribed
        idle()
        assertTrue(main.findViewById<View>(R.id.rlNoFavorites).isVisible)
    }

    @Test
    fun aListedMasjidWithoutDetailsSaysSo() {
        // m9 can be found by the name search but has no /MasjidDetails entry.
        openDetails(startApp(), "m9")
        assertEquals("Details not available", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun refusedReadsEndTheSearchesListDetailsAndEditorProgress() {
        val main = startApp()
        // Reads are refused only after the app has started, so the main screen loads and every
        // later read fails.
        refuseReads()
        main.click(R.id.card_searchArea)
        val areas = main.follow(SearchActivity::class.java)
        search(areas, "ca")
        assertNotLoaded(areas.findViewById(R.id.progressLayout))
        main.click(R.id.txt_changeDistrict)
        main.mDialogView.findViewById<EditText>(R.id.search_field).setText("ak")
        idle()
        assertNotLoaded(main.mDialogView.findViewById(R.id.progressLayout))
        for (screen in listOf(MasjidList::class.java, MasjidDetails::class.java, EditMasjidDetails::class.java)) {
            // Every screen gets both extras, so each one finds whichever it reads and then meets
            // the refused read.
            assertNotLoaded(open(screen, "areaCode" to "Camp", "code" to "m1").findViewById(R.id.progressLayout))
        }
    }

    @Test
    fun locationButtonOpensMapsOrSaysItIsUnavailable() {
        database("/MasjidDetails/m1").setValue(masjid("Jama Masjid"))
        // A masjid with "00.00" for both coordinates counts as unlocated: the button toasts and
        // starts no activity.
        database("/MasjidDetails/m2").setValue(masjid("Noor Masjid", "00.00", "00.00"))
        val main = startApp()
        val located = openDetails(main, "m1")
        located.click(R.id.btn_location)
        // The maps link carries the latitude and longitude, followed by the masjid name in
        // parentheses.
        assertEquals("http://maps.google.com/maps?q=loc:20.93,77.75 (Jama Masjid)", located.nextIntent().data.toString())

        val unlocated = openDetails(main, "m2")
        unlocated.click(R.id.btn_location)
        assertEquals("Location not available", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(unlocated).nextStartedActivity)
    }

    @Test
    fun editingTimesSavesThemWithTodaysDate() {
        database("/MasjidDetails/m1").setValue(masjid("Jama Masjid"))
        val main = startApp()
        main.click(R.id.card_changetime)
        // "M1" is lower-cased to m1 on the way to the editor, which matches the stored record.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.edttxt_code_field).setText("M1")
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_dial_changetime).performClick()
        val edit = main.follow(EditMasjidDetails::class.java)
        assertEquals("Jama Masjid", edit.findViewById<TextView>(R.id.txt_editMasjiddetails_masjidname).text)
        assertEquals("20:30", edit.findViewById<TextView>(R.id.txt_ishaTime).text)

        edit.click(R.id.layout_ishanamaztime)
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // Picking 20:45 displays "08:45": the hour is shown in 12-hour form (20 − 12 = 8) with no
        // AM/PM marker, and that text is what gets saved.
        picker.updateTime(20, 45)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("08:45", edit.findViewById<TextView>(R.id.txt_ishaTime).text)

        edit.click(R.id.btn_savechanges)
        assertEquals("Time updated successfully", ShadowToast.getTextOfLatestToast())
        // Only isha changed. The other five times and the name are written back as they were, and
        // lastChangedDate becomes today's date in dd/MM/yy.
        val saved = read("/MasjidDetails/m1", MasjidDetailsFirebase::class.java)!!
        assertEquals(listOf("05:00", "13:30", "17:00", "18:45", "08:45", "13:45"), listOf(saved.fajr, saved.zuhar, saved.asar, saved.maghrib, saved.isha, saved.juma))
        assertEquals(SimpleDateFormat("dd/MM/yy").format(Date()), saved.lastChangedDate)
        assertEquals("Jama Masjid", saved.masjidname)
    }

    @Test
    fun anUnknownCodeSaysWrongCodeAndCloses() {
        val main = startApp()
        main.click(R.id.card_changetime)
        // "nope" passes the dialog's format check but has no record, so the editor itself reports
        // the wrong code.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.edttxt_code_field).setText("nope")
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_dial_changetime).performClick()
        val edit = main.follow(EditMasjidDetails::class.java)
        val wrong = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Wrong code !", wrong.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        wrong.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming the Wrong code dialog finishes the editor.
        assertTrue(edit.isFinishing)
    }
}
