/*
 * Fetches a DynamicHeader through a DynamicHeaderResource and exposes the result and any error as
 * LiveData. Loading starts when the view model is created, retry() asks the resource to reload,
 * and clearing the view model cancels the resource.
 */
package com.galvobex.project.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import com.galvobex.project.network.ApiService
import com.galvobex.project.network.gson.DynamicHeader
import com.galvobex.project.repository.resource.DynamicHeaderResource

class DynamicHeaderViewModel(
    apiService: ApiService
) : ViewModel() {

    private val resource = DynamicHeaderResource(apiService)

    val dynamicHeader : LiveData<DynamicHeader> = resource.valueLiveData

    /**
     * A null error stays null, and anything else is wrapped in a new Exception.
     */
    val exception = resource.errorLiveData.map { if (it != null) Exception(it) else null }

    init {
        load()
    }

    fun load() = resource.load()

    fun retry(){
        resource.reload()
    }

    override fun onCleared() {
        resource.cancel()
        super.onCleared()
    }

    class Factory(private val apiService: ApiService) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds a DynamicHeaderViewModel whatever modelClass is requested.
            return DynamicHeaderViewModel(apiService) as T
        }
    }

}
