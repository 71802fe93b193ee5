/*
 * Shows Coefficient entries in a RecyclerView, one row per entry with its module number and four
 * edge values, and hands a tapped entry to MainVM. setData replaces the list with a copy and
 * redraws every row. onCreateViewHolder inflates each row and binds it once, and onBindViewHolder
 * fills that binding for a position.
 */
package com.renroria.ledcalibration.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renroria.ledcalibration.R
import com.renroria.ledcalibration.bean.Coefficient
import com.renroria.ledcalibration.databinding.FactorInfoAdapterItemBinding
import com.renroria.ledcalibration.viewModel.MainVM

class FactorInfoAdapter(var dataList: MutableList<Coefficient>, var viewModel: MainVM) :
    RecyclerView.Adapter<FactorInfoAdapter.FactorItemViewHolder>() {

    fun setData(dataList: List<Coefficient>) {
        // toMutableList makes a new list, so later edits to the caller's list do not reach the
        // adapter.
        this.dataList = dataList.toMutableList()
        notifyDataSetChanged()
    }

    class FactorItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var binding: FactorInfoAdapterItemBinding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FactorItemViewHolder {
        return FactorItemViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(
                R.layout.factor_info_adapter_item, parent, false
            )
        ).apply {
            binding = FactorInfoAdapterItemBinding.bind(itemView)
        }
    }

    override fun onBindViewHolder(holder: FactorItemViewHolder, position: Int) {
        val binding = holder.binding
        binding.tvPosition.text = dataList[position].moduleNumber.toString()
        // Two decimal places in the default locale, so 0.456 shows as 0.46.
        binding.tvTop.text = String.format("%.2f", dataList[position].top)
        binding.tvBottom.text = String.format("%.2f", dataList[position].bottom)
        binding.tvLeft.text = String.format("%.2f", dataList[position].left)
        binding.tvRight.text = String.format("%.2f", dataList[position].right)

        holder.itemView.setOnClickListener {
            // Publishes the tapped row's entry through the view model.
            viewModel.itemClickItemLv.value = dataList[position]
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
