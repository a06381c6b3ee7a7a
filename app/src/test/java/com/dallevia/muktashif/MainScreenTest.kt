/*
 * Checks MainActivity's own frame rather than its tabs: the header's district and date, the
 * change-district search dialog, the change-time code dialog, the drawer menu's actions and the
 * back button. Tests reach into the activity's drawerLayout, navView, mDialogView and mAlertDialog
 * fields. They inspect the intents the activity starts, which Robolectric records instead of
 * showing. settleDrawer advances the main looper in steps so drawer slides finish before
 * isDrawerOpen is asked.
 */
package com.dallevia.muktashif

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class MainScreenTest : AppTest() {
    // Robolectric draws no frames: run the drawer's slide to its end as drawing would
    private fun settleDrawer(main: MainActivity) = repeat(10) {
        // Ten 100 ms steps give the slide a full second of looper time, and each computeScroll
        // moves the drawer on as one drawn frame would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        main.drawerLayout.computeScroll()
    }

    @Test
    fun startShowsTheSavedDistrictTodayAndTheHomeTab() {
        // On the first start the header shows Amravati MH and today's date, and HomeFragment fills
        // the frame.
        var main = startApp()
        assertEquals("Amravati MH", main.findViewById<TextView>(R.id.txt_districtName).text)
        assertEquals(today, main.findViewById<TextView>(R.id.txt_todaysDate).text)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.frame) is HomeFragment)

        // commit() writes synchronously, so the second startApp already reads Pune MH from
        // textDistrict.
        main.getSharedPreferences(main.getString(R.string.SHARED_PREFS), Context.MODE_PRIVATE).edit().putString("textDistrict", "Pune MH").commit()
        main = startApp()
        assertEquals("Pune MH", main.findViewById<TextView>(R.id.txt_districtName).text)
    }

    @Test
    fun changingDistrictListsMatchesAndSavesTheTappedOne() {
        // Keywords are stored in lower case, yet the typed "AK" below finds Akola, so the search
        // matches regardless of the case the user types; Pune's keywords never match it.
        firestore("DistrictName", "akola", mapOf("street" to "Akola MH", "searh_keywords" to listOf("a", "ak", "ako")))
        firestore("DistrictName", "pune", mapOf("street" to "Pune MH", "searh_keywords" to listOf("p", "pu")))
        val main = startApp()
        main.click(R.id.txt_changeDistrict)
        val search = main.mDialogView.findViewById<EditText>(R.id.search_field)
        search.setText("xyz")
        idle()
        // "xyz" matches no keyword, so the no-area view is shown.
        assertTrue(main.mDialogView.findViewById<View>(R.id.rlNoAreaFound).isVisible)

        search.setText("AK")
        idle()
        assertFalse(main.mDialogView.findViewById<View>(R.id.rlNoAreaFound).isVisible)
        val list = main.mDialogView.findViewById<RecyclerView>(R.id.search_list)
        assertEquals(1, list.adapter!!.itemCount)
        list.row(0).performClick()
        idle()
        // The tapped district is saved (fetchData returns it), both the header and the home tab's
        // district text update, and the dialog closes.
        assertEquals("Akola MH", main.fetchData())
        assertEquals("Akola MH", main.findViewById<TextView>(R.id.txt_districtName).text)
        assertEquals("Akola MH", main.findViewById<TextView>(R.id.txt_districtNameHome).text)
        assertFalse(main.mAlertDialog.isShowing)

        // Cancel closes the reopened dialog without changing the district.
        main.click(R.id.txt_changeDistrict)
        main.mDialogView.findViewById<TextView>(R.id.btn_cancel).performClick()
        assertFalse(main.mAlertDialog.isShowing)
    }

    @Test
    fun changeTimeAsksForAValidCodeAndOpensItsEditor() {
        val main = startApp()
        main.click(R.id.card_changetime)
        val dialog = ShadowDialog.getLatestDialog()
        val code = dialog.findViewById<EditText>(R.id.edttxt_code_field)
        val change = dialog.findViewById<Button>(R.id.btn_dial_changetime)
        // An empty field and a bare "#" are refused with different toasts before any code is
        // accepted.
        change.performClick()
        assertEquals("please enter code !", ShadowToast.getTextOfLatestToast())
        code.setText("#")
        change.performClick()
        assertEquals("please enter valid code !", ShadowToast.getTextOfLatestToast())

        // "M12" is accepted and reaches EditMasjidDetails as "m12", so the code is lower-cased on
        // the way, and the dialog closes.
        code.setText("M12")
        change.performClick()
        val intent = main.nextIntent()
        assertEquals(EditMasjidDetails::class.java.name, intent.component!!.className)
        assertEquals("m12", intent.getStringExtra("code"))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun drawerOpensTheStoreDonationAndSharing() {
        val main = startApp()
        main.click(R.id.img_iconForDrawerOpen)
        // Opening the drawer animates, so it counts as open only after the drawer has settled.
        settleDrawer(main)
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START))
        val menu = main.navView.menu

        // performIdentifierAction runs the item's selection handler as a tap would; each intent is
        // taken with nextIntent before the next item fires.
        menu.performIdentifierAction(R.id.opt_navdraw_feedback, 0)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", main.nextIntent().dataString)
        menu.performIdentifierAction(R.id.opt_navdraw_shareapp, 0)
        assertEquals(Intent.ACTION_SEND, main.nextIntent().action)
        menu.performIdentifierAction(R.id.opt_navdraw_donateus, 0)
        val donate = main.follow(DonateUs::class.java)
        // innerText gathers all text on the DonateUs screen, which must include the contact
        // address.
        assertTrue(shadowOf(donate.window.decorView).innerText().contains("support@mail.example"))

        // With the active network cleared, the same feedback item shows a toast instead of opening
        // the store.
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        menu.performIdentifierAction(R.id.opt_navdraw_feedback, 0)
        assertEquals("internet not found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun drawerFollowAndContactDialogsFireTheirLinks() {
        val main = startApp()
        val menu = main.navView.menu
        menu.performIdentifierAction(R.id.opt_navdraw_followus, 0)
        var dialog = ShadowDialog.getLatestDialog()
        // Tapping a link card both starts its intent and dismisses the follow dialog.
        dialog.findViewById<View>(R.id.card_youtubefl).performClick()
        assertEquals("https://www.youtube.com/channel/EXAMPLE_CHANNEL/featured", main.nextIntent().dataString)
        assertFalse(dialog.isShowing)

        menu.performIdentifierAction(R.id.opt_navdraw_contactus, 0)
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.card_callwhatsapp70).performClick()
        val call = main.nextIntent()
        // The call card uses ACTION_DIAL, which only fills the dialer and needs no call
        // permission.
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:%2B910000000001", call.dataString)

        // The add-masjid dialog is opened twice: once to send mail, and once to check that its
        // close text dismisses it.
        menu.performIdentifierAction(R.id.opt_navdraw_addmasjid, 0)
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.card_mail).performClick()
        assertEquals(Intent.ACTION_SENDTO, main.nextIntent().action)

        menu.performIdentifierAction(R.id.opt_navdraw_addmasjid, 0)
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.txt_dialogclose).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun headerSharesTheAppAndBackClosesTheDrawerElseAsksToExit() {
        val main = startApp()
        main.click(R.id.img_shareapp_mainactivty)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", main.nextIntent().getStringExtra(Intent.EXTRA_TEXT))

        // The drawer is opened without animation so the back press meets an already open drawer;
        // the close that back triggers does animate and has to be settled.
        main.drawerLayout.openDrawer(GravityCompat.START, false)
        main.onBackPressed()
        settleDrawer(main)
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START))
        // The first back press only closes the drawer and shows no dialog.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing)

        // With the drawer shut, back shows the Exit App dialog, and its positive button finishes
        // the activity.
        main.onBackPressed()
        val exit = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Exit App", exit.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(main.isFinishing)
    }
}
