/*
 * Shows the saved masjid list. A background task reads every MasjidEntity from the local Room
 * database, and view creation waits for that result. If the list is empty it reveals the
 * empty-state layout; otherwise it hands the list to FragSubsMasjidAdapter on the recycler view.
 */
package com.dallevia.muktashif

import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room

class SubscribedFragment : Fragment() {

    /**
     * Assigned only when the list is non-empty, so reading it after an empty load throws an
     * uninitialized-property error.
     */
    lateinit var adapter: FragSubsMasjidAdapter
    var frg_dbMasjidList: List<MasjidEntity> = emptyList()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_subscribed, container, false)
        val noFavorites = view.findViewById<RelativeLayout>(R.id.rlNoFavorites)

        // get() blocks until doInBackground returns, so the list is filled before the emptiness
        // check below.
        frg_dbMasjidList = FragRetrieveSubsMasjid(activity as Context).execute().get()

        if (frg_dbMasjidList.isEmpty()) {
            noFavorites.visibility = View.VISIBLE
        } else {
            adapter = FragSubsMasjidAdapter(activity as Context, frg_dbMasjidList)
            val recyclerView = view.findViewById<RecyclerView>(R.id.frg_recyclerview_subscribedmasjidList)
            recyclerView.adapter = adapter
        }

        return view
    }

    class FragRetrieveSubsMasjid(val context: Context) : AsyncTask<Void, Void, List<MasjidEntity>>() {

        override fun doInBackground(vararg params: Void?): List<MasjidEntity> {

            // Builds a new database handle on each run, against the database file named
            // "masjid-d".
            val db = Room.databaseBuilder(
                context,
                MasjidDatabase::class.java, "masjid-d"
            ).build()

            return db.masjiddao().getAllMasjid()

        }

    }
}
