/*
 * Searches a Firestore collection as the user types. searchAsTyped runs a query on every edit of
 * search_field, shows the progress layout until the query ends, and shows the no-results layout
 * when the callback reports zero rows. SearchActivity takes the collection name from the
 * "whichSearch" extra, with "Areas" as the default. It loads each result set into its adapter and
 * passes itself to the adapter as a (SearchModel) -> Unit, whose invoke opens MasjidList with the
 * street as "areaCode".
 */
package com.dallevia.muktashif

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import java.util.Locale

class SearchActivity : AppCompatActivity(), (SearchModel) -> Unit {
    val searchListAdapter = NewSearchListAdapter(arrayListOf(), this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        findViewById<RecyclerView>(R.id.search_list).adapter = searchListAdapter

        searchAsTyped(intent.getStringExtra("whichSearch") ?: "Areas") {
            searchListAdapter.setSearchList(it.toObjects(SearchModel::class.java))
            searchListAdapter.notifyDataSetChanged()
            // The lambda's last expression is its result: the row count, which searchAsTyped
            // compares with 0 to toggle rlNoAreaFound.
            searchListAdapter.itemCount
        }
    }

    override fun invoke(search: SearchModel) {
        val intent = Intent(this, MasjidList::class.java)
        intent.putExtra("areaCode", search.street)
        startActivity(intent)
    }
}

// Queries the Firestore collection for each text typed into search_field; showResults lists what was found and returns how many rows it shows
fun AppCompatActivity.searchAsTyped(collection: String, showResults: (QuerySnapshot) -> Int) {
    val progressLayout = findViewById<RelativeLayout>(R.id.progressLayout)
    val rlNoAreaFound = findViewById<RelativeLayout>(R.id.rlNoAreaFound)
    findViewById<EditText>(R.id.search_field).doOnTextChanged { text, _, _, _ ->
        progressLayout.isVisible = true
        rlNoAreaFound.isVisible = false
        // Matches only documents whose searh_keywords array holds the whole lowercased text as one
        // element. For example, typing "Al" finds documents listing "al" but not ones listing only
        // "alam".
        FirebaseFirestore.getInstance().collection(collection)
            .whereArrayContains("searh_keywords", text.toString().lowercase(Locale.getDefault())).get()
            .addOnCompleteListener {
                progressLayout.isVisible = false
                if (it.isSuccessful) {
                    rlNoAreaFound.isVisible = showResults(it.result!!) == 0
                } else {
                    // On failure, only the toast appears and the no-results layout stays hidden.
                    Toast.makeText(this, "unable to load data", Toast.LENGTH_SHORT).show()
                }
            }
    }
}
