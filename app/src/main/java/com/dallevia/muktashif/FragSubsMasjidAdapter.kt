/*
 * Shows a list of MasjidEntity items as RecyclerView rows, each inflated from
 * masjid_list_single_item with the name, area, city and a Picasso-loaded image. Tapping a row
 * opens MasjidDetails with the item's code, but only if ConnectionManger reports connectivity;
 * otherwise a short toast appears.
 */
package com.dallevia.muktashif

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

class FragSubsMasjidAdapter(
    val context: Context,
    val masjidList: List<MasjidEntity>
) : RecyclerView.Adapter<FragSubsMasjidAdapter.FragSubscribedViewHolder>() {

    /**
     * Looks up the row's views once, when the holder is created, so each rebind reuses them as
     * rows are recycled.
     */
    class FragSubscribedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val img_masjidListItem: ImageView = view.findViewById(R.id.img_masjidListItem)
        val txt_masjidList_name: TextView = view.findViewById(R.id.txt_masjidList_name)
        val txt_masjidList_areaname: TextView = view.findViewById(R.id.txt_masjidList_areaname)
        val txt_masjidList_cityname: TextView = view.findViewById(R.id.txt_masjidList_cityname)
        val linearlayout_masjidlistSingleItem: LinearLayout = view.findViewById(R.id.linearlayout_masjidlistSingleItem)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FragSubscribedViewHolder {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.masjid_list_single_item, parent, false)
        return FragSubscribedViewHolder(view) }
    override fun getItemCount(): Int {
        return masjidList.size }
    override fun onBindViewHolder(holder: FragSubscribedViewHolder, position: Int) {
        // position always lies in 0 until masjidList.size, the count that getItemCount reports.
        val masjid = masjidList[position]
        holder.txt_masjidList_name.text = masjid.masjidName
        holder.txt_masjidList_areaname.text = masjid.areaName
        holder.txt_masjidList_cityname.text = masjid.cityName
        Picasso.get()
            .load(masjid.masjidImage)
            .into(holder.img_masjidListItem)
        // Clips the image to the view's outline, which by default comes from its background, so a
        // shaped background also shapes the picture.
        holder.img_masjidListItem.clipToOutline = true


        holder.linearlayout_masjidlistSingleItem.setOnClickListener{

            // Connectivity is checked when the row is tapped, not when it is bound, so a row bound
            // while offline still opens once the connection returns.
            if (ConnectionManger().checkConnectivity(context)){
                //click on masjid single item
                val intent = Intent(context, MasjidDetails::class.java)
                // MasjidDetails reads the item's code under the "code" key.
                intent.putExtra("code", masjid.code)
                context.startActivity(intent)

            }else{
                //no internet
                Toast.makeText(context,"internet not found",Toast.LENGTH_SHORT).show()
            }


        } }
}
