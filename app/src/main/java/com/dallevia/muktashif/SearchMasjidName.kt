/*
 * Searches the MasjidName collection as the user types, reusing activity_search and searchAsTyped.
 * Each result set builds a fresh Groupie adapter of MasjidnameSearchItem rows and replaces the
 * list's adapter, so earlier rows and their listener are dropped. Tapping a row opens
 * MasjidDetails with the masjid code passed as "code".
 */
package com.dallevia.muktashif

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder

class SearchMasjidName : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        searchAsTyped("MasjidName") {
            val adapter = GroupAdapter<ViewHolder>()
            it.toObjects(MasjidnameSearchModel::class.java).forEach { adapter.add(MasjidnameSearchItem(it)) }
            adapter.setOnItemClickListener { item, _ ->
                val intent = Intent(this, MasjidDetails::class.java)
                intent.putExtra("code", (item as MasjidnameSearchItem).masjid.masjidcode)
                startActivity(intent)
            }
            findViewById<RecyclerView>(R.id.search_list).adapter = adapter
            adapter.itemCount
        }
    }
}
