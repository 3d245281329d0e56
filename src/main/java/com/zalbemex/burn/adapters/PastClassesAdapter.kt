/*
 * Binds paged past-class records into RecyclerView rows. The PagedListAdapter base supplies the
 * record for each position from the current paged list. onCreateViewHolder inflates
 * item_past_class and keeps its three text views in ViewHolder. onBindViewHolder then fills those
 * views. DIFF lets the base match an old list to a new one by appointment id and redraw only the
 * rows whose records differ.
 */
package com.zalbemex.burn.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.zalbemex.burn.R
import com.zalbemex.burn.models.PastClassesModel
import com.zalbemex.burn.utils.CalendarUtils

/**
 * The member's past classes as they are paged in: name, date and, for a class with workout figures,
 * calories and points. retry is the owner's way to ask for the list again.
 */
class PastClassesAdapter(val retry: () -> Unit) :
    PagedListAdapter<PastClassesModel, PastClassesAdapter.ViewHolder>(DIFF) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(R.id.tv_past_class_name) as TextView
        val date = view.findViewById<TextView>(R.id.tv_past_class_date) as TextView
        val figures = view.findViewById<TextView>(R.id.tv_past_class_figures) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_past_class, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position whose item isn't loaded yet comes back null, and the row is left as it was.
        val pastClass = getItem(position) ?: return
        // Keeps the text before the first "@", so "Ride@Downtown" gives "Ride"; a name without "@"
        // is shown whole, and a null name leaves the view empty.
        holder.name.text = pastClass.NAME?.substringBefore("@")
        holder.date.text = CalendarUtils.getFormattedDate(pastClass.STARTDATETIME ?: "")
        val context = holder.itemView.context
        // A RANK of 0 is read as a class with no workout figures.
        holder.figures.text = if (pastClass.RANK == 0) context.getString(R.string.str_no_workout_data)
            else context.getString(R.string.str_past_class_figures, pastClass.CALORIES, pastClass.POINTS)
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<PastClassesModel>() {
            override fun areItemsTheSame(oldItem: PastClassesModel, newItem: PastClassesModel) =
                oldItem.APPOINTMENTID == newItem.APPOINTMENTID
            override fun areContentsTheSame(oldItem: PastClassesModel, newItem: PastClassesModel) = oldItem == newItem
        }
    }
}
